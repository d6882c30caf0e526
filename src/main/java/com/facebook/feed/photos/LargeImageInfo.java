/*
 * Pairs a photo id with its attachment. The id is final, and only the attachment field can be
 * reassigned.
 */
package com.facebook.feed.photos;

import com.facebook.graphql.model.GraphQLStoryAttachment;

/**
 * A large image of the gallery: its photo id and the attachment that shows it, which a like
 * replaces with the changed copy.
 */
class LargeImageInfo {
    final long photoId;
    GraphQLStoryAttachment attachment;

    LargeImageInfo(long photoId, GraphQLStoryAttachment attachment) {
        this.photoId = photoId;
        this.attachment = attachment;
    }
}
