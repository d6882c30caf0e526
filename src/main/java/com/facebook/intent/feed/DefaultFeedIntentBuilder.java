/*
 * Builds the intents that feed items open: a fragment-hosting activity for permalinks and for
 * profile lists, a video viewer intent, and URL opening that prefers the app's own URI mapping.
 * The injected context is used only by getProfileListIntent; getPermalinkIntent and openUrl use
 * the context they are passed, and createVideoIntent uses no context.
 */
package com.facebook.intent.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.content.SecureContextHelper;
import com.facebook.graphql.model.GraphQLActor;

import java.util.ArrayList;

import javax.inject.Inject;

public class DefaultFeedIntentBuilder implements IFeedIntentBuilder {
    private final DefaultUriIntentMapper uriIntentMapper;
    private final SecureContextHelper secureContextHelper;
    private final Context context;

    @Inject
    public DefaultFeedIntentBuilder(DefaultUriIntentMapper uriIntentMapper, SecureContextHelper secureContextHelper, Context context) {
        this.uriIntentMapper = uriIntentMapper;
        this.secureContextHelper = secureContextHelper;
        this.context = context;
    }

    @Override
    public Intent getPermalinkIntent(Context context, String storyId, String feedbackId) {
        // Both ids go in as extras even when one is null; FragmentChromeActivity picks the
        // fragment to show from EXTRA_FRAGMENT_TYPE.
        return new Intent(context, FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.PERMALINK_FRAGMENT)
                .putExtra("story_id", storyId).putExtra("feedback_id", feedbackId);
    }

    @Override
    public Intent getProfileListIntent(ArrayList<GraphQLActor> people) {
        // Uses the injected context, not a caller's, and puts the people list in as the "profiles"
        // extra.
        return new Intent(context, FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.PROFILE_LIST_FRAGMENT)
                .putExtra("profiles", people);
    }

    @Override
    public Intent createVideoIntent(String url) {
        return url == null ? null : new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
    }

    @Override
    public boolean openUrl(Context context, String url) {
        if (url == null) {
            return false;
        }
        // The mapper's intent wins; when the mapper returns null, an ACTION_VIEW intent for the
        // raw URL is started instead. The method returns true once it has started something, and
        // false only for a null URL.
        Intent intent = uriIntentMapper.getIntentForUri(context, url);
        secureContextHelper.startActivity(intent != null ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse(url)), context);
        return true;
    }
}
