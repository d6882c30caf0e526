/*
 * Both constants carry fixed lower-case values separate from their names, so any new constant
 * needs its own value string.
 */
package com.facebook.friends.constants;

/**
 * Where the viewer found the person a friend request goes to. The value is what the server is sent.
 */
public enum FriendRequestHowFound {
    NEWSFEED("newsfeed"),
    PYMK("pymk");

    public final String value;

    FriendRequestHowFound(String value) {
        this.value = value;
    }
}
