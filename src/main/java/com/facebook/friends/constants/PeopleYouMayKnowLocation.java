/*
 * An enum whose constant carries the fixed string the server receives to name where a suggested
 * person appeared.
 */
package com.facebook.friends.constants;

/**
 * Where a person the viewer may know was shown. The value is what the server is sent.
 */
public enum PeopleYouMayKnowLocation {
    FRIENDS_JEWEL("friends_jewel");

    public final String value;

    PeopleYouMayKnowLocation(String value) {
        this.value = value;
    }
}
