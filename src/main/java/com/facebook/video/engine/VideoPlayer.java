/*
 * Holds only the PlayerType enum; the private constructor keeps the class from being instantiated.
 */
package com.facebook.video.engine;

/**
 * The players a video plays in.
 */
public final class VideoPlayer {
    private VideoPlayer() {
    }

    public enum PlayerType {
        INLINE_PLAYER("inline"),
        FULL_SCREEN_PLAYER("full_screen");

        /**
         * Short lowercase name of the player type, such as inline.
         */
        public final String value;

        PlayerType(String value) {
            this.value = value;
        }
    }
}
