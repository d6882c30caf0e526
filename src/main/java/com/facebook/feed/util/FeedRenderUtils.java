/*
 * Computes feed story layout sizes from dimension resources and picks the sponsored label string.
 * Every method is static and reads only the resources of the Context it is passed.
 */
package com.facebook.feed.util;

import android.content.Context;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.graphql.model.SponsoredData;
import com.facebook.inject.InjectorLike;

/**
 * Sizes and labels of the feed's story views.
 */
public class FeedRenderUtils {
    /**
     * One shared instance, returned by getInstance whatever injector is passed.
     */
    private static final FeedRenderUtils INSTANCE = new FeedRenderUtils();

    public static FeedRenderUtils getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    /**
     * The horizontal margins of a story at the depth (0 for a top-level story), both sides.
     */
    public static int getHorizontalMargin(Context context, int depth) {
        // The margin is counted on both sides at every nesting level: with a 12px margin, depth 0
        // gives 2*1*12 = 24 and depth 1 gives 48.
        return 2 * (depth + 1) * context.getResources().getDimensionPixelSize(R.dimen.feed_story_margin);
    }

    /**
     * The width left for content in a view of the width; the screen width when none is known yet.
     */
    public static int getContentWidth(Context context, int layoutWidth) {
        int width = layoutWidth > 0 ? layoutWidth : context.getResources().getDisplayMetrics().widthPixels;
        // Padding is subtracted once per side and the result is clamped at zero: a width of 1080
        // with 16px padding gives 1048, and any width under 32 gives 0.
        return Math.max(0, width - 2 * context.getResources().getDimensionPixelSize(R.dimen.feed_story_attachment_padding));
    }

    /**
     * Keeps the text view within the width, less the padding.
     */
    public static void fitTextViewWidth(Context context, TextView textView, int width, int padding) {
        // A width of 0 or less leaves the current max width untouched.
        if (width > 0) {
            textView.setMaxWidth(Math.max(0, width - padding));
        }
    }

    public static CharSequence getSponsoredLabel(Context context, SponsoredData sponsoredData) {
        // sponsoredData must not be null, since isDemoAd is read directly.
        return context.getString(sponsoredData.isDemoAd ? R.string.feed_sponsored_demo : R.string.feed_sponsored);
    }
}
