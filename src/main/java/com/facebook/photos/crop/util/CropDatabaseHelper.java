/*
 * Maps a crop rectangle given in normalized 0..1 coordinates onto a pixel region after turning it
 * by a multiple of 90 degrees. transformCropRect has rotateCropRect rotate the crop's two corners
 * inside the unit square with rotatePoint, then uses boundingRect to put the corners back in
 * order. Finally it interpolates each edge into the target region and drops the fractions.
 */
package com.facebook.photos.crop.util;

import android.graphics.PointF;
import android.graphics.RectF;

import com.google.common.annotations.VisibleForTesting;

public class CropDatabaseHelper {

  /**
   * For example, crop (0.25, 0, 0.5, 1) with subsection (0, 0, 400, 200) at rotation 0 gives left
   * 0 + 0.25 * 400 = 100, right 200, top 0 and bottom 200, so the result is (100, 0, 200, 200).
   */
  public static RectF transformCropRect(RectF crop, RectF subsection, int rotation) {
    RectF displayedCrop = rotateCropRect(crop, rotation);

    PointF cropUpperLeft = new PointF();
    PointF cropLowerRight = new PointF();

    // |lerp()| is used to map from normalized coordinates to pixel coordinates.
    cropUpperLeft.x = (int)lerp(displayedCrop.left, subsection.left, subsection.right);
    cropUpperLeft.y = (int)lerp(displayedCrop.top, subsection.top, subsection.bottom);
    cropLowerRight.x = (int)lerp(displayedCrop.right, subsection.left, subsection.right);
    cropLowerRight.y = (int)lerp(displayedCrop.bottom, subsection.top, subsection.bottom);

    // The int casts above truncate each edge to a whole pixel, so 0.333 across 400 gives 133.2,
    // which becomes 133.
    return new RectF(cropUpperLeft.x, cropUpperLeft.y, cropLowerRight.x, cropLowerRight.y);
  }

  @VisibleForTesting
  static private RectF rotateCropRect(final RectF crop, final int rotation) {
    // The container is the unit square because the crop is normalized, so width() and height() are
    // both 1 in rotatePoint.
    RectF unit = new RectF(0.0f, 0.0f, 1.0f, 1.0f);

    PointF upperLeft = new PointF(crop.left, crop.top);
    PointF lowerRight = new PointF(crop.right, crop.bottom);

    PointF rotatedUpperLeft = rotatePoint(upperLeft, unit, rotation);
    PointF rotatedLowerRight = rotatePoint(lowerRight, unit, rotation);

    // Rotation can swap which corner is upper-left. At 90 degrees, (0.2, 0.1) becomes (0.9, 0.2)
    // and (0.6, 0.5) becomes (0.5, 0.6), and the bounding box restores the order as (0.5, 0.2,
    // 0.9, 0.6).
    return boundingRect(rotatedUpperLeft, rotatedLowerRight);
  }

  @VisibleForTesting
  static private RectF boundingRect(final PointF a, final PointF b) {
    PointF topLeft = new PointF();
    PointF bottomRight = new PointF();

    topLeft.x = Math.min(a.x, b.x);
    topLeft.y = Math.min(a.y, b.y);

    bottomRight.x = Math.max(a.x, b.x);
    bottomRight.y = Math.max(a.y, b.y);

    return new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
  }

  @VisibleForTesting
  static private PointF rotatePoint(final PointF point, final RectF container, final int rotation) {
    PointF rotatedPoint = new PointF();

    // Adding 360 turns -90 into 270, but -450 still leaves -90. That value, and any angle that is
    // not a multiple of 90, reaches the default case and throws.
    switch ((rotation + 360) % 360) {
      case 0:
        rotatedPoint.x = point.x;
        rotatedPoint.y = point.y;
        break;

      case 90:
        // At 90 degrees the old y, measured from the far side, becomes x and the old x becomes y.
        rotatedPoint.x = container.width() - point.y;
        rotatedPoint.y = point.x;
        break;

      case 180:
        rotatedPoint.x = container.width() - point.x;
        rotatedPoint.y = container.height() - point.y;
        break;

      case 270:
        rotatedPoint.x = point.y;
        rotatedPoint.y = container.height() - point.x;
        break;

      default:
        throw new IllegalArgumentException("Angle must be a multiple of 90");
    }

    return rotatedPoint;
  }

  // Linear interpolation: returns a + t*(b-a).
  static private float lerp(float t, float a, float b) {
    return a + t*(b-a);
  }
}
