/*
 * Boolean.getBoolean reads the JVM system property and is true only for the text "true" in any
 * case; an absent property gives false.
 */
package com.facebook.common.build;

/**
 * What kind of build this is. A beta build is asked for with the system property app.beta.
 */
public final class BuildConstants {
    private BuildConstants() {
    }

    public static boolean isBetaBuild() {
        return Boolean.getBoolean("app.beta");
    }
}
