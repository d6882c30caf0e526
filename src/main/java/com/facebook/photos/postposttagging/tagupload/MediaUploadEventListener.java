/*
 * Turns the uploader's local broadcasts into calls on registered handlers. A single instance,
 * created lazily, registers one receiver for both actions. Each broadcast is rebuilt into an
 * UploadOperation plus a success or failure event, and is delivered to every handler in
 * registration order. Handlers stay registered once added.
 */
package com.facebook.photos.postposttagging.tagupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.inject.InjectorLike;
import com.facebook.photos.upload.event.MediaUploadFailedEvent;
import com.facebook.photos.upload.event.MediaUploadSuccessEvent;
import com.facebook.photos.upload.operation.UploadOperation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the photo uploader's results to the registered handlers, on the main thread. The uploader
 * tells them with a local broadcast: ACTION_UPLOAD_SUCCESS or ACTION_UPLOAD_FAILED, with the
 * upload's local id, whether to ignore its result, and on success the photos' fbids by file path.
 */
public class MediaUploadEventListener {
    public static final String ACTION_UPLOAD_SUCCESS = "com.facebook.photos.upload.UPLOAD_SUCCESS";
    public static final String ACTION_UPLOAD_FAILED = "com.facebook.photos.upload.UPLOAD_FAILED";
    public static final String EXTRA_LOCAL_ID = "upload_local_id";
    public static final String EXTRA_IGNORE_RESULT = "upload_ignore_result";
    public static final String EXTRA_FBIDS = "upload_fbids";

    /**
     * Created on the first getInstance call and guarded by the class lock that getInstance holds.
     */
    private static MediaUploadEventListener instance;

    /**
     * Copy-on-write, so registerHandler may run while dispatch is iterating. A handler added
     * mid-dispatch is not called for that broadcast, because the loop walks a snapshot.
     */
    private final List<MediaUploadEventListener$MediaUploadEventHandler> handlers =
            new CopyOnWriteArrayList<MediaUploadEventListener$MediaUploadEventHandler>();

    private MediaUploadEventListener(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_UPLOAD_SUCCESS);
        filter.addAction(ACTION_UPLOAD_FAILED);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatch(intent);
            }
        }, filter);
    }

    public static synchronized MediaUploadEventListener getInstance(InjectorLike injector) {
        if (instance == null) {
            // The Context comes from the application injector, not from the caller's injector.
            instance = new MediaUploadEventListener(injector.getApplicationInjector().getInstance(Context.class));
        }
        return instance;
    }

    public void registerHandler(MediaUploadEventListener$MediaUploadEventHandler handler) {
        handlers.add(handler);
    }

    private void dispatch(Intent intent) {
        // A missing ignore flag defaults to false, and a missing local id gives a null id. One
        // operation object is shared by all handlers of this broadcast.
        UploadOperation operation = new UploadOperation(intent.getStringExtra(EXTRA_LOCAL_ID), intent.getBooleanExtra(EXTRA_IGNORE_RESULT, false));
        for (MediaUploadEventListener$MediaUploadEventHandler handler : handlers) {
            // The filter admits only two actions, so anything other than success is
            // ACTION_UPLOAD_FAILED and becomes a failure event.
            if (ACTION_UPLOAD_SUCCESS.equals(intent.getAction())) {
                Bundle fbids = intent.getBundleExtra(EXTRA_FBIDS);
                // Each handler gets its own event object, but all of them share the same operation
                // and the same fbids Bundle.
                handler.onUploadSuccess(new MediaUploadSuccessEvent(operation, fbids));
            } else {
                handler.onUploadFailed(new MediaUploadFailedEvent(operation));
            }
        }
    }
}
