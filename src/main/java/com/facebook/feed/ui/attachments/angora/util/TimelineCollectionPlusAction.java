/*
 * Adds a timeline collection plus button to an attachment's action area and sends the button's add
 * and remove requests through the timeline post service. bind makes a fresh button each time and
 * appends it to the action container, so reset has to run first on a reused container or the
 * buttons pile up. Each request carries the parent story's id when there is one. Its outcome goes
 * back to the same button: success confirms the change, and a service exception reverts it.
 */
package com.facebook.feed.ui.attachments.angora.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.Action;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.CurationMechanism;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.CurationSurface;
import com.facebook.feed.server.TimelineGraphPostService;
import com.facebook.feed.ui.attachments.TimelineCollectionPlusButton;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.graphql.model.GraphQLTimelineAppCollection;
import com.facebook.inject.FbInjector;

/**
 * Puts a timeline collection button into an attachment's action area; its changes are written
 * through the timeline service.
 */
public class TimelineCollectionPlusAction {
    private final Context context;
    private final TimelineGraphPostService graphPostService;
    private final AndroidThreadUtil threadUtil;

    /**
     * Gets the post service and the thread util from the injector of the given context.
     */
    public TimelineCollectionPlusAction(Context context) {
        this.context = context;
        FbInjector injector = FbInjector.get(context);
        graphPostService = TimelineGraphPostService.getInstance(injector);
        threadUtil = injector.getInstance(AndroidThreadUtil.class);
    }

    /** Hides the button a reused container may still show. */
    public void reset(AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container) {
        ((ViewGroup) container.actionButton).removeAllViews();
    }

    /**
     * Without a target no button is added and the action area's visibility is left untouched.
     */
    public void bind(AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container, final GraphQLStoryAttachment attachment) {
        if (attachment.target == null) {
            return;
        }
        // A new button on every bind; an earlier one is removed only by reset.
        TimelineCollectionPlusButton button = new TimelineCollectionPlusButton(context);
        ((ViewGroup) container.actionButton).addView(button);
        container.actionButton.setVisibility(View.VISIBLE);
        // Both the action area and its divider are made visible; nothing in this class hides them
        // again.
        container.actionIconDivider.setVisibility(View.VISIBLE);
        // Tracking codes come from the parent story, or are null when the attachment has no parent
        // story.
        button.bind(attachment.target, new TimelineCollectionPlusButton.UpdateCollectionListener() {
            @Override
            public void onAddToCollection(TimelineCollectionPlusButton button, GraphQLTimelineAppCollection collection,
                    String collectionCurationMethod, String timelineShareCurationMethod) {
                write(button, collection, collectionCurationMethod, Action.ADD, timelineShareCurationMethod, attachment);
            }

            @Override
            public void onRemoveFromCollection(TimelineCollectionPlusButton button, GraphQLTimelineAppCollection collection,
                    String collectionCurationMethod) {
                // A removal has no share curation method, so null is passed in its place.
                write(button, collection, collectionCurationMethod, Action.REMOVE, null, attachment);
            }
        }, attachment.getParentStory() == null ? null : attachment.getParentStory().getTrackingCodes());
    }

    private void write(final TimelineCollectionPlusButton button, final GraphQLTimelineAppCollection collection,
            String curationMethod, final Action action, String shareCurationMethod, GraphQLStoryAttachment attachment) {
        // Sends the change with a fixed native-story surface and add-button mechanism; the parent
        // story's id, or null, goes last.
        threadUtil.addCallback(graphPostService.updateTimelineAppCollection(collection, curationMethod, action,
                CurationSurface.NATIVE_STORY, CurationMechanism.ADD_BUTTON, shareCurationMethod,
                attachment.getParentStory() == null ? null : attachment.getParentStory().id),
                new OperationResultFutureCallback() {
                    @Override
                    protected void onSuccessfulResult(Object result) {
                        button.confirmUpdate();
                    }

                    @Override
                    protected void onServiceException(ServiceException exception) {
                        // Only a service exception reverts the button, and it gets back the exact
                        // collection and action that were sent.
                        button.revertUpdate(collection, action);
                    }
                });
    }
}
