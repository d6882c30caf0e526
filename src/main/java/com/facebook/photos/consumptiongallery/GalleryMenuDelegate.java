/*
 * The callbacks the gallery menu makes on saving, writing and url changes; each implementer
 * decides which of them do anything, and writeToJpegFile returns the file it wrote.
 */
package com.facebook.photos.consumptiongallery;

import com.facebook.menu.ExportMenuToFbHostActivity;
import com.google.common.io.ByteSource;

import java.io.File;
import java.util.List;

/**
 * The gallery menu's actions on the shown photo: saving it, and the items a caller adds.
 */
public interface GalleryMenuDelegate {
    List<ExportMenuToFbHostActivity.CustomFbHostMenuItem> getCustomMenuItems();

    File writeToJpegFile(ByteSource source);

    void onFileAdded(String path, long size, String mimeType);

    void onStreamWritten(ByteSource source, long totalSize);

    void onRangeWritten(ByteSource source, long totalSize, long offset);

    void onUrlChanged(String url);
}
