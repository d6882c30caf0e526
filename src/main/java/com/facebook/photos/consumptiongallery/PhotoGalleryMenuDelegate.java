/*
 * Adds no custom menu items and ignores every callback except writeToJpegFile, which copies the
 * bytes to a new file in the context's cache directory.
 */
package com.facebook.photos.consumptiongallery;

import android.content.Context;

import com.facebook.inject.InjectorLike;
import com.facebook.menu.ExportMenuToFbHostActivity;
import com.google.common.io.ByteSource;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The gallery menu of feed photos: saving a photo writes it to a file of the app's cache.
 */
public class PhotoGalleryMenuDelegate implements GalleryMenuDelegate {
    private final Context context;

    public PhotoGalleryMenuDelegate(Context context) {
        this.context = context;
    }

    public static PhotoGalleryMenuDelegate getInstance(InjectorLike injector) {
        return new PhotoGalleryMenuDelegate(injector.getInstance(Context.class));
    }

    public static PhotoGalleryMenuDelegate fromInjector(InjectorLike injector) {
        return getInstance(injector);
    }

    @Override
    public List<ExportMenuToFbHostActivity.CustomFbHostMenuItem> getCustomMenuItems() {
        // An empty, unmodifiable list, so no custom items show.
        return Collections.emptyList();
    }

    @Override
    public File writeToJpegFile(ByteSource source) {
        try {
            // createTempFile picks a unique name that starts with photo and ends in .jpg, so saves
            // never overwrite each other.
            File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
            source.copyTo(com.google.common.io.Files.asByteSink(file));
            return file;
        } catch (IOException e) {
            // Turns the checked IOException from creating or copying into an unchecked one, so the
            // interface method need not declare it.
            throw new IllegalStateException("Could not save the photo", e);
        }
    }

    /**
     * This and the callbacks below are no-ops here.
     */
    @Override
    public void onFileAdded(String path, long size, String mimeType) {
    }

    @Override
    public void onStreamWritten(ByteSource source, long totalSize) {
    }

    @Override
    public void onRangeWritten(ByteSource source, long totalSize, long offset) {
    }

    @Override
    public void onUrlChanged(String url) {
    }
}
