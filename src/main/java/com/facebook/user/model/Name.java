/*
 * Holds the three name parts as given; only getDisplayName combines them.
 */
package com.facebook.user.model;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

/**
 * A person's or page's name: first and last name and the name to show, any of which may be null.
 */
public class Name {
    private final String firstName;
    private final String lastName;
    private final String displayName;

    public Name(String firstName, String lastName, String displayName) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
    }

    /**
     * The display name, else the first and last names joined.
     */
    public String getDisplayName() {
        // An empty display name counts as missing. The join skips nulls but not empty strings. A
        // null first name with last name Smith gives Smith, both null give an empty string, and an
        // empty first name gives a leading space.
        return !Strings.isNullOrEmpty(displayName) ? displayName : Joiner.on(' ').skipNulls().join(firstName, lastName);
    }
}
