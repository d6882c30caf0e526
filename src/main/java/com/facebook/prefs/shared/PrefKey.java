/*
 * Immutable key; extend makes a new key and leaves this one unchanged.
 */
package com.facebook.prefs.shared;

/**
 * A hierarchical preference key: "/" plus one segment per extend call.
 */
public final class PrefKey {
    private final String key;

    public PrefKey(String key) {
        this.key = key;
    }

    public PrefKey extend(String segment) {
        // Appends the segment with no separator added, so ROOT.extend("a/") gives "/a/".
        return new PrefKey(key + segment);
    }

    @Override
    public String toString() {
        return key;
    }
}
