/*
 * Any nonzero int reads as true; reads must follow the order of writes, as with every Parcel
 * value.
 */
package com.facebook.common.parcels;

import android.os.Parcel;

/**
 * Booleans in parcels, as ints.
 */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static boolean readBool(Parcel source) {
        return source.readInt() != 0;
    }

    public static void writeBool(Parcel dest, boolean value) {
        dest.writeInt(value ? 1 : 0);
    }
}
