/*
 * The single constant's value is its name in lower case, held in a final field, so a rename keeps
 * the sent text.
 */
package com.facebook.friends.constants;

/**
 * Which control made a friend request. The value is what the server is sent.
 */
public enum FriendRequestMakeRef {
    PYMK_JEWEL("pymk_jewel");

    public final String value;

    FriendRequestMakeRef(String value) {
        this.value = value;
    }
}
