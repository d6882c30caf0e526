/*
 * Converts design sizes to pixels for the current screen.
 */
package com.facebook.common.util;

import android.content.Context;

public final class SizeUtil {
    private SizeUtil() {
    }

    /**
     * Density-independent pixels to pixels on this screen, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Scales by display density and rounds to nearest: 10 dp at density 1.5 gives 15 px, and 1
        // dp at 1.5 gives 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
