package com.facebook.intent.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.content.SecureContextHelper;

import javax.inject.Inject;

public class DefaultFeedIntentBuilder implements IFeedIntentBuilder {
    private final DefaultUriIntentMapper uriIntentMapper;
    private final SecureContextHelper secureContextHelper;

    @Inject
    public DefaultFeedIntentBuilder(DefaultUriIntentMapper uriIntentMapper, SecureContextHelper secureContextHelper) {
        this.uriIntentMapper = uriIntentMapper;
        this.secureContextHelper = secureContextHelper;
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
        Intent intent = uriIntentMapper.getIntentForUri(context, url);
        secureContextHelper.startActivity(intent != null ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse(url)), context);
        return true;
    }
}
