/*
 * Adds an object to the collection it can be added to, or takes it out again. toggle changes the
 * target's containing collections at once through the info helper, refreshes the button and hands
 * the change to the listener to write. While the write is pending, the button is disabled and taps
 * are ignored. The listener's owner then calls confirmUpdate, which keeps the change, or
 * revertUpdate, which undoes it in the helper, and both clear the pending flag.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.common.util.SizeUtil;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.Action;
import com.facebook.graphql.model.FeedStoryAttachmentTarget;
import com.facebook.graphql.model.GraphQLTimelineAppCollection;
import com.facebook.inject.FbInjector;

/**
 * Adds an object to the timeline collection it is offered for, or takes it out again. The change
 * shows at once, in the object's containing collections; the listener writes it, and the button
 * is confirmed or reverted when the write ends.
 */
public class TimelineCollectionPlusButton extends TextView {
    public static final String CURATION_METHOD = "plus_button";
    public static final String SHARE_CURATION_METHOD = "native_story_share";

    /** Writes a change of the button. */
    public interface UpdateCollectionListener {
        void onAddToCollection(TimelineCollectionPlusButton button, GraphQLTimelineAppCollection collection,
                String collectionCurationMethod, String timelineShareCurationMethod);

        void onRemoveFromCollection(TimelineCollectionPlusButton button, GraphQLTimelineAppCollection collection,
                String collectionCurationMethod);
    }

    private final TimelineAppCollectionInfoHelper infoHelper;
    private FeedStoryAttachmentTarget target;
    private GraphQLTimelineAppCollection collection;
    private UpdateCollectionListener listener;
    /**
     * True from a tap until confirmUpdate or revertUpdate, and reset on bind; it blocks a second
     * toggle while a write is outstanding.
     */
    private boolean pending;

    public TimelineCollectionPlusButton(Context context) {
        super(context);
        infoHelper = TimelineAppCollectionInfoHelper.getInstance(FbInjector.get(context));
        setBackgroundResource(R.drawable.feed_collection_button);
        setTextColor(getResources().getColor(R.color.white));
        // Padding is 8dp at the sides and half that, 4dp, at the top and bottom.
        int padding = SizeUtil.dpToPx(context, 8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
    }

    public void bind(FeedStoryAttachmentTarget target, UpdateCollectionListener listener, String trackingCodes) {
        this.target = target;
        this.listener = listener;
        // An object with no collection to add to hides the button.
        this.collection = target.getAddableCollection();
        // Clears any pending state from an earlier object this button showed.
        pending = false;
        setVisibility(collection == null ? GONE : VISIBLE);
        refresh();
    }

    /**
     * A save collection (one the object can be kept in) sits behind a divider.
     */
    public boolean showsDivider() {
        return target != null && target.hasSaveCollection();
    }

    public boolean isInCollection() {
        if (collection != null) {
            // Ids are compared ignoring case. The method is false when there is no addable
            // collection.
            for (GraphQLTimelineAppCollection containing : target.getContainingTimelineCollections()) {
                if (collection.id.equalsIgnoreCase(containing.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void confirmUpdate() {
        pending = false;
        refresh();
    }

    /**
     * Undoes the shown change of the action that failed.
     */
    public void revertUpdate(GraphQLTimelineAppCollection failed, Action action) {
        // An add that failed is undone by removing the collection, and a failed remove by adding
        // it back.
        if (action == Action.ADD) {
            infoHelper.removeCollection(target, failed);
        } else {
            infoHelper.addCollection(target, failed);
        }
        pending = false;
        refresh();
    }

    private void toggle() {
        if (collection == null || pending) {
            return;
        }
        // Set before the helper change and refresh, so the button shows as disabled along with its
        // new state.
        pending = true;
        if (isInCollection()) {
            infoHelper.removeCollection(target, collection);
            refresh();
            // The listener is called after the shown change, so it gets a button that already
            // reflects the intended state.
            listener.onRemoveFromCollection(this, collection, CURATION_METHOD);
        } else {
            infoHelper.addCollection(target, collection);
            refresh();
            listener.onAddToCollection(this, collection, CURATION_METHOD, SHARE_CURATION_METHOD);
        }
    }

    private void refresh() {
        // Text, selection and enabled state are all derived from the containing collections and
        // the pending flag, so calling refresh again gives the same result.
        boolean added = isInCollection();
        setText(added ? R.string.feed_collection_button_added : R.string.feed_collection_button_add);
        setSelected(added);
        setEnabled(!pending);
    }
}
