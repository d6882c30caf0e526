/*
 * A contract of four callbacks with no behaviour of its own; the attached flag is set through one
 * method and read back through another.
 */
package com.facebook.widget;

/**
 * A view that lists reuse: told when it shows, when it is recycled and whether it was attached.
 */
public interface RecyclableView {
    void onVisibilityChanged(boolean visible);

    void onRecycle();

    void setHasBeenAttached(boolean hasBeenAttached);

    boolean hasBeenAttached();
}
