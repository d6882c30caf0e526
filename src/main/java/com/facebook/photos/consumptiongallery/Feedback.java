/*
 * Wraps the photo itself, not a copy, so canInteract and the bar always read the photo's current
 * flags.
 */
package com.facebook.photos.consumptiongallery;

/**
 * A photo's likes and comments, as its like and comment bar shows them.
 */
public class Feedback {
    public final ConsumptionPhoto photo;

    public Feedback(ConsumptionPhoto photo) {
        this.photo = photo;
    }

    /** Whether the viewer may like or comment on the photo. */
    public boolean canInteract() {
        return photo.canViewerLike() || photo.canViewerComment();
    }
}
