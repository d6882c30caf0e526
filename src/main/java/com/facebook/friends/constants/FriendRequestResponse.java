/*
 * CONFIRM and REJECT carry fixed lower-case values, so value, not name(), is the text that stays
 * stable when a constant is renamed.
 */
package com.facebook.friends.constants;

/**
 * The answer to a friend request, sent as its confirm parameter. The value is what the server is sent.
 */
public enum FriendRequestResponse {
    CONFIRM("confirm"),
    REJECT("reject");

    public final String value;

    FriendRequestResponse(String value) {
        this.value = value;
    }
}
