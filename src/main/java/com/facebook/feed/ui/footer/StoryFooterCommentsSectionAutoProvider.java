/*
 * Builds a new comments section for each request, using the Context that the injector supplies.
 */
package com.facebook.feed.ui.footer;

import android.content.Context;

import com.facebook.inject.AbstractProvider;

public class StoryFooterCommentsSectionAutoProvider extends AbstractProvider<StoryFooterCommentsSection> {
    @Override
    public Object get() {
        return new StoryFooterCommentsSection(getInstance(Context.class));
    }
}
