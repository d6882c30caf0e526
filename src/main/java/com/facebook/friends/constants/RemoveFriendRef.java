/*
 * Each constant holds the string the server receives; UNKNOWN is the only constant here.
 */
package com.facebook.friends.constants;

/**
 * Which control removed a friend. The value is what the server is sent.
 */
public enum RemoveFriendRef {
    UNKNOWN("unknown");

    public final String value;

    RemoveFriendRef(String value) {
        this.value = value;
    }
}
