/*
 * Feature gate whose isEnabled always returns false.
 */
package com.facebook.fbui.tinyclicks;

/**
 * Says whether one controller widens the small touch targets of the whole screen, in which case
 * views leave their own touch delegates off. The app has no such controller.
 */
public class MasterTouchDelegateController {
    public boolean isEnabled() {
        return false;
    }
}
