/*
 * Decodes a photo into a bitmap and applies its stored crop when there is one. An uncropped photo
 * is decoded whole at the requested minimum size. For a cropped photo, the code reads the file's
 * pixel dimensions and turns the normalized crop points into a pixel rectangle through
 * CropDatabaseHelper. It then passes that rectangle and the rotation to the cropped decoder, and
 * rethrows IOException as BitmapIOException carrying the path.
 */
package com.facebook.photos.crop.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.facebook.bitmaps.BitmapIOException;
import com.facebook.bitmaps.BitmapStaticUtils;
import com.facebook.bitmaps.Dimension;
import com.facebook.photos.base.data.CropInfo;
import com.facebook.photos.base.media.PhotoItem;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;

public class CroppedImageGenerator {

  public static Bitmap generateCroppedBitmap(PhotoItem photo, int minWidth, int minHeight) {
    Bitmap result;
    if (!photo.hasCrop()) {
      result = BitmapStaticUtils.decodeBitmap(photo.getPath(), minWidth, minHeight);
    } else  {
      Dimension dimension = BitmapStaticUtils.getImageDimension(photo.getPath());
      RectF crop = computeCropRect(dimension, photo.getCropInfo(), photo.getRotation());
      try {
        Rect rectCrop = toRect(crop);
        result = BitmapStaticUtils.decodeCroppedBitmap(Uri.parse(photo.getPath()), rectCrop, photo.getRotation(), minWidth, minHeight);
      }
      catch (IOException e) {
        throw new BitmapIOException(photo.getPath(), e);
      }
    }
    return result;
  }

  private static Rect toRect(RectF rectF) {
    // The casts truncate any fractional edges toward zero.
    return new Rect((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
  }

  @VisibleForTesting
  static private RectF computeCropRect(Dimension imageSize, CropInfo cropInfo, int rotateDegrees) {
    RectF imageBounds = new RectF(0, 0, imageSize.width, imageSize.height);

    float[] array = cropInfo.getPoints();
    // Entries 0, 1 and 4, 5 are taken as opposite corners, so the points array needs at least six
    // values.
    RectF crop = new RectF(array[0], array[1], array[4], array[5]);

    // The rotation is negated, so a photo rotated 90 degrees takes rotatePoint's 270 case and
    // turns the crop opposite to the photo's rotation before scaling.
    return CropDatabaseHelper.transformCropRect(crop, imageBounds, -rotateDegrees);
  }
}
