/*
 * Viewport asks shouldSkip before every enter or leave call, and when it returns true that
 * listener is skipped for that item.
 */
package com.facebook.feed.viewport;

/**
 * Told when the units of a list come onto the screen and leave it.
 */
public interface ViewportEventListener {
    boolean shouldSkip(Object feedModel);

    void onEnterViewport(Object feedModel);

    void onLeaveViewport(Object feedModel);

    void onPositionChanged(Object feedModel, int indexDelta);
}
