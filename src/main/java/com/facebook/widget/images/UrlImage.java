/*
 * Shows a placeholder in an ImageView, fetches the requested image through FetchImageExecutor on
 * an executor taken from the injector, and posts the result back to the main thread. params holds
 * the current request. It lets setImageParams skip a repeat of the same cache key, and it lets a
 * finished fetch check whether it is still wanted before touching the view. setImage shows a
 * drawable already at hand and takes over params, so a fetch still running for another request is
 * then ignored.
 */
package com.facebook.widget.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.ui.images.fetch.FetchImageExecutor;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.IOException;

/**
 * An image loaded from a URI: the placeholder shows until the image has been fetched in the
 * background, and stays if the fetch fails.
 */
public class UrlImage extends FrameLayout {
    private static final String TAG = "UrlImage";

    public enum ProgressBarMode {
        PROGRESS_BAR_HIDDEN,
        PROGRESS_BAR_INDETERMINATE
    }

    private final ImageView imageView;
    private final ProgressBar progressBar;
    /**
     * Background fetches post through this handler because the views may be changed only on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Drawable placeHolder;
    private ProgressBarMode progressBarMode = ProgressBarMode.PROGRESS_BAR_HIDDEN;
    /**
     * Null when no image is requested; compared by identity when a fetch finishes.
     */
    private FetchImageParams params;

    public UrlImage(Context context) {
        this(context, null);
    }

    public UrlImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Hidden until a request is made in indeterminate mode.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The default placeholder is a plain colour from resources.
        placeHolder = new ColorDrawable(getResources().getColor(R.color.url_image_placeholder));
        imageView.setImageDrawable(placeHolder);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setPlaceHolderDrawable(Drawable placeHolder) {
        // Only stored; it appears on the next setImageParams or setImage.
        this.placeHolder = placeHolder;
    }

    /**
     * The colour resource behind the image while it loads.
     */
    public void setPlaceholderBackgroundResourceId(int colorResId) {
        imageView.setBackgroundResource(colorResId);
    }

    /**
     * Takes the placeholder from a drawable resource and shows it while no image has loaded.
     */
    public void setPlaceHolderResourceId(int resourceId) {
        placeHolder = getResources().getDrawable(resourceId, getContext().getTheme());
        // Once a request is set, the image view may already hold a fetched bitmap, so it is left
        // alone.
        if (params == null) {
            imageView.setImageDrawable(placeHolder);
        }
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        imageView.setAdjustViewBounds(adjustViewBounds);
    }

    public void setProgressBarMode(ProgressBarMode progressBarMode) {
        this.progressBarMode = progressBarMode;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setImageParams(Uri newUri) {
        // A null URI clears the image; any other URI gets params with no target size and no
        // prefetch.
        setImageParams(newUri == null ? null : FetchImageParams.newBuilder(newUri).build());
    }

    /**
     * Shows the placeholder and starts fetching the image; null clears it. The same image again
     * keeps what is shown.
     */
    public void setImageParams(final FetchImageParams newParams) {
        // Returns early when both are null or both share a cache key. The same URI with a
        // different target size still counts as a new request.
        if (newParams == null ? params == null : params != null && newParams.getCacheKey().equals(params.getCacheKey())) {
            return;
        }
        params = newParams;
        imageView.setImageDrawable(placeHolder);
        // The spinner shows only for a real request in indeterminate mode.
        progressBar.setVisibility(newParams != null && progressBarMode == ProgressBarMode.PROGRESS_BAR_INDETERMINATE
                ? VISIBLE : GONE);
        if (newParams == null) {
            return;
        }
        final FetchImageExecutor fetcher = FetchImageExecutor.getInstance(FbInjector.get(getContext()));
        ListeningExecutorService executor = FbInjector.get(getContext()).getInstance(ListeningExecutorService.class);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap fetched = null;
                try {
                    fetched = fetcher.fetch(newParams).getImage();
                } catch (IOException e) {
                    Log.w(TAG, "Could not fetch " + newParams.getUri(), e);
                }
                final Bitmap bitmap = fetched;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared by identity, not by key. A later setImageParams or setImage
                        // replaces params, so the older fetch's result is dropped. A repeat of the
                        // same key returns early and keeps the old object, so the fetch already
                        // running still applies.
                        if (newParams == params) {
                            progressBar.setVisibility(GONE);
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the given image (the placeholder when null), which came from the given params.
     */
    public void setImage(Drawable drawable, FetchImageParams fromParams) {
        // Replacing params makes any running fetch for another params object discard its result.
        params = fromParams;
        progressBar.setVisibility(GONE);
        // A null drawable falls back to the current placeholder.
        imageView.setImageDrawable(drawable != null ? drawable : placeHolder);
    }
}
