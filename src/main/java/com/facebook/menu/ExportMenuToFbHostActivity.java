/*
 * A holder that cannot be instantiated, for the menu item type a screen hands to its host
 * activity.
 */
package com.facebook.menu;

/**
 * What a screen adds to its host activity's menu.
 */
public final class ExportMenuToFbHostActivity {
    private ExportMenuToFbHostActivity() {
    }

    /**
     * An id and title pair, both fixed at construction.
     */
    public static class CustomFbHostMenuItem {
        public final int id;
        public final CharSequence title;

        public CustomFbHostMenuItem(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }
    }
}
