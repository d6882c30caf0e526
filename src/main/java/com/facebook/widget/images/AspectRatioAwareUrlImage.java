/*
 * Derives its height from the width it is given, so the image keeps a fixed shape at whatever
 * width the parent allows.
 */
package com.facebook.widget.images;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A UrlImage whose height follows its width at a given aspect ratio (width over height).
 */
public class AspectRatioAwareUrlImage extends UrlImage {
    private float aspectRatio;

    public AspectRatioAwareUrlImage(Context context) {
        this(context, null);
    }

    public AspectRatioAwareUrlImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A new ratio changes the measured height, so layout has to run again.
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only when a ratio above zero is set and the width is bounded; otherwise the view
        // measures as a plain UrlImage. Width 400 with ratio 1.5 gives an exact height of 267.
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
