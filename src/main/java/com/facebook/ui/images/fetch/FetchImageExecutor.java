/*
 * Opens a stream for the params' URI, decodes it into a Bitmap and, when a target size is set,
 * shrinks it to fit inside that size while keeping its proportions. http and https go through
 * java.net.URL; every other scheme goes to the content resolver of the context given at
 * construction. fetch reports failure as IOException, and fetchImage wraps it for callers that
 * cannot take checked exceptions.
 */
package com.facebook.ui.images.fetch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.inject.InjectorLike;
import com.google.common.base.Throwables;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Singleton;

/**
 * Fetches an image over HTTP (or from a file or content URI) and decodes it, scaled down to the
 * target size when one is given.
 */
@Singleton
public class FetchImageExecutor {
    private final Context context;

    public FetchImageExecutor(Context context) {
        this.context = context;
    }

    public static FetchImageExecutor getInstance(InjectorLike injector) {
        return new FetchImageExecutor(injector.getApplicationInjector().getInstance(Context.class));
    }

    public FetchedImage fetch(FetchImageParams params) throws IOException {
        String scheme = params.getUri().getScheme();
        // Any scheme other than http or https, such as content or file, is opened by the content
        // resolver.
        InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(params.getUri().toString()).openStream()
                : context.getContentResolver().openInputStream(params.getUri());
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        // decodeStream returns null for data it cannot decode, and that becomes an IOException so
        // callers see one failure type.
        if (bitmap == null) {
            throw new IOException("Not an image: " + params.getUri());
        }
        FetchImageParams.TargetSize size = params.getTargetSize();
        // Scales only down: an image already within both limits is kept as it is. For 1000x500
        // into 200x200, scale is min(0.2, 0.4) = 0.2, giving 200x100.
        if (size != null && (bitmap.getWidth() > size.width || bitmap.getHeight() > size.height)) {
            float scale = Math.min((float) size.width / bitmap.getWidth(), (float) size.height / bitmap.getHeight());
            // Math.max keeps each side at least one pixel when the scale would round it to zero.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return new FetchedImage(bitmap);
    }

    /**
     * As fetch, with a failure thrown unchecked.
     */
    public FetchedImage fetchImage(FetchImageParams params) {
        try {
            return fetch(params);
        } catch (IOException e) {
            // Throwables.propagate wraps the IOException in a RuntimeException.
            throw Throwables.propagate(e);
        }
    }

    public static final class FetchedImage {
        private final Bitmap bitmap;

        FetchedImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getImage() {
            return bitmap;
        }

        /**
         * Returns the same bitmap as getImage.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
