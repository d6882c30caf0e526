package com.facebook.widget.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.google.common.base.Objects;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Drawable placeHolder;
    private ProgressBarMode progressBarMode = ProgressBarMode.PROGRESS_BAR_HIDDEN;
    private Uri uri;

    public UrlImage(Context context) {
        this(context, null);
    }

    public UrlImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        placeHolder = new ColorDrawable(getResources().getColor(R.color.url_image_placeholder));
        imageView.setImageDrawable(placeHolder);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setPlaceHolderDrawable(Drawable placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setProgressBarMode(ProgressBarMode progressBarMode) {
        this.progressBarMode = progressBarMode;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Shows the placeholder and starts fetching the image; null clears it. The same URI again
     * keeps what is shown.
     */
    public void setImageParams(final Uri newUri) {
        if (Objects.equal(newUri, uri)) {
            return;
        }
        uri = newUri;
        imageView.setImageDrawable(placeHolder);
        progressBar.setVisibility(newUri != null && progressBarMode == ProgressBarMode.PROGRESS_BAR_INDETERMINATE
                ? VISIBLE : GONE);
        if (newUri == null) {
            return;
        }
        ListeningExecutorService executor = FbInjector.get(getContext()).getInstance(ListeningExecutorService.class);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(newUri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newUri.equals(uri)) {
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

    private Bitmap fetch(Uri imageUri) {
        try {
            String scheme = imageUri.getScheme();
            InputStream in = "http".equals(scheme) || "https".equals(scheme)
                    ? new URL(imageUri.toString()).openStream()
                    : getContext().getContentResolver().openInputStream(imageUri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not fetch " + imageUri, e);
            return null;
        }
    }
}
