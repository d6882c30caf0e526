/*
 * Unchecked wrapper that saveBitmap throws, keeping the IOException as its cause and the path in
 * its message.
 */
package com.facebook.bitmaps;

import java.io.IOException;

/**
 * An image file that could not be read or written, with its path.
 */
public class BitmapIOException extends RuntimeException {
    public BitmapIOException(String path, IOException cause) {
        super("Cannot read or write image " + path, cause);
    }
}
