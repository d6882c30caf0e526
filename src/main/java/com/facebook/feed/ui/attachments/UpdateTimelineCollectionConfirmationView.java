/*
 * Tells the viewer that an object was added to or removed from a collection, or that the change
 * failed. The view starts hidden and becomes visible when either message is shown.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.Action;
import com.facebook.graphql.model.GraphQLTimelineAppCollection;

/**
 * Says that an object was added to (or removed from) a timeline collection, or that it failed.
 */
public class UpdateTimelineCollectionConfirmationView extends TextView {
    public UpdateTimelineCollectionConfirmationView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void showConfirmation(GraphQLTimelineAppCollection collection, Action action) {
        // The success message is built from the action and the collection's name.
        setText(getContext().getString(action == Action.ADD ? R.string.feed_collection_added : R.string.feed_collection_removed,
                collection.name));
        setVisibility(VISIBLE);
    }

    public void showFailure(Action action) {
        setText(action == Action.ADD ? R.string.feed_collection_add_failed : R.string.feed_collection_remove_failed);
        setVisibility(VISIBLE);
    }
}
