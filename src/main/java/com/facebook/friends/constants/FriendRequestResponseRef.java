/*
 * The one constant's value is fixed at construction and independent of its name, so a rename
 * leaves it unchanged.
 */
package com.facebook.friends.constants;

/**
 * Which screen answered a friend request. The value is what the server is sent.
 */
public enum FriendRequestResponseRef {
    FRIENDS_JEWEL("friends_jewel");

    public final String value;

    FriendRequestResponseRef(String value) {
        this.value = value;
    }
}
