/*
 * Shows a story's comment count as small plural text and hides itself when the count is zero.
 */
package com.facebook.feed.ui.footer;

import android.content.Context;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLStory;

/**
 * Below a story: how many comments it has, when it has any.
 */
public class StoryFooterCommentsSection extends TextView {
    public StoryFooterCommentsSection(Context context) {
        super(context);
        setTextAppearance(android.R.style.TextAppearance_Small);
    }

    public void bind(GraphQLStory story) {
        int comments = story.getCommentsCount();
        // The count serves as both the plural selector and the format argument; at 0 the text is
        // still set, but the view is then gone.
        setText(getResources().getQuantityString(R.plurals.feed_view_comments, comments, comments));
        setVisibility(comments > 0 ? VISIBLE : GONE);
    }
}
