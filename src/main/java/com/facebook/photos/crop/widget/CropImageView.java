/*
 * Builds one matrix that turns the image by its rotation, scales it to fit inside the view and
 * centres it, and draws the image through that matrix. The square crop box is drawn over it in
 * view coordinates. layoutImage reruns whenever the image or the view size changes, which
 * recentres the box. Moves clamp the box to the image's on-screen bounds, and getCropRect maps the
 * box back through the inverse matrix.
 */
package com.facebook.photos.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image turned upright and fitted to the view, with a square crop box over it that a
 * drag moves. The crop is read back in the pixels of the image as stored (before turning).
 */
public class CropImageView extends View {
    /**
     * The box side is this share of the shorter side of the image as shown.
     */
    private static final float BOX_FRACTION = 0.8f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF cropBox = new RectF();
    private final Paint boxPaint = new Paint();
    private Drawable drawable;
    /**
     * Degrees passed to postRotate; positive values turn the image clockwise on screen.
     */
    private int rotation;
    private int imageWidth;
    private int imageHeight;
    /**
     * Position of the previous touch event, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3);
        boxPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the drawable turned clockwise by the rotation, with the crop box centred on it.
     */
    public void setImage(Drawable drawable, int rotation) {
        this.drawable = drawable;
        this.rotation = rotation;
        // A bitmap is measured in its own pixels, whatever the screen density.
        boolean bitmap = drawable instanceof BitmapDrawable;
        imageWidth = bitmap ? ((BitmapDrawable) drawable).getBitmap().getWidth() : drawable.getIntrinsicWidth();
        imageHeight = bitmap ? ((BitmapDrawable) drawable).getBitmap().getHeight() : drawable.getIntrinsicHeight();
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        // Both an image and a measured view are needed; setImage and onSizeChanged each call this,
        // so whichever comes last does the layout.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        imageMatrix.reset();
        imageMatrix.postRotate(rotation);
        RectF turned = new RectF(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(turned);
        // Example: a 400x300 image turned 90 degrees maps to a rectangle 300 wide and 400 tall
        // starting at x = -300; in a 600x800 view the scale is min(2, 2) = 2, the shift by 300
        // brings it to the origin, and the centring offset is 0.
        float scale = Math.min(getWidth() / turned.width(), getHeight() / turned.height());
        imageMatrix.postTranslate(-turned.left, -turned.top);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - turned.width() * scale) / 2, (getHeight() - turned.height() * scale) / 2);
        imageBounds.set(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(imageBounds);
        // For that example imageBounds is 600x800 and the box is 480 pixels, from (60, 160) to
        // (540, 640).
        float side = Math.min(imageBounds.width(), imageBounds.height()) * BOX_FRACTION;
        cropBox.set(imageBounds.centerX() - side / 2, imageBounds.centerY() - side / 2,
                imageBounds.centerX() + side / 2, imageBounds.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageMatrix);
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        drawable.draw(canvas);
        canvas.restore();
        canvas.drawRect(cropBox, boxPaint);
    }

    /**
     * A drag moves the crop box, which stays on the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each delta is clamped so the box edges stay within imageBounds; with box left 60 and
            // image left 0, a move of -100 becomes -60.
            float dx = Math.max(imageBounds.left - cropBox.left, Math.min(imageBounds.right - cropBox.right, event.getX() - lastX));
            float dy = Math.max(imageBounds.top - cropBox.top, Math.min(imageBounds.bottom - cropBox.bottom, event.getY() - lastY));
            cropBox.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The crop box in the pixels of the image as stored, before turning.
     */
    public Rect getCropRect() {
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF crop = new RectF(cropBox);
        inverse.mapRect(crop);
        Rect rect = new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
        // Rounding can push an edge just past the image, so the rect is clipped to the stored
        // size.
        rect.intersect(0, 0, imageWidth, imageHeight);
        return rect;
    }
}
