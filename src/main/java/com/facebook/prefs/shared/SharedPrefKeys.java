/*
 * Holds the root key that other preference keys extend from.
 */
package com.facebook.prefs.shared;

public final class SharedPrefKeys {
    public static final PrefKey ROOT = new PrefKey("/");

    private SharedPrefKeys() {
    }
}
