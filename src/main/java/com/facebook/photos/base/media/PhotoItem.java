/*
 * Holds a picked photo's file path, its rotation and an optional crop. A null crop means none was
 * saved, and hasCrop reports exactly that.
 */
package com.facebook.photos.base.media;

import com.facebook.photos.base.data.CropInfo;

/**
 * A photo picked from the device: its file, the clockwise rotation that shows it upright, and the
 * crop the user saved for it, if any.
 */
public class PhotoItem {
    private final String path;
    /**
     * The constructor takes the rotation as given and does not check its range.
     */
    private final int rotation;
    private final CropInfo cropInfo;

    public PhotoItem(String path, int rotation, CropInfo cropInfo) {
        this.path = path;
        this.rotation = rotation;
        this.cropInfo = cropInfo;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * getCropInfo returns null whenever this is false.
     */
    public boolean hasCrop() {
        return cropInfo != null;
    }

    public CropInfo getCropInfo() {
        return cropInfo;
    }
}
