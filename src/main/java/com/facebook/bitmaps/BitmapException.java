/*
 * Checked failure that decodeScaledBitmap throws for files it cannot decode.
 */
package com.facebook.bitmaps;

/**
 * An image file that could not be decoded.
 */
public class BitmapException extends Exception {
    public BitmapException(String message) {
        super(message);
    }
}
