/*
 * The constant's value is fixed lower-case text held apart from its name, so renaming FEED leaves
 * the sent text unchanged.
 */
package com.facebook.friends.constants;

/**
 * Which control cancelled a friend request. The value is what the server is sent.
 */
public enum FriendRequestCancelRef {
    FEED("feed");

    public final String value;

    FriendRequestCancelRef(String value) {
        this.value = value;
    }
}
