/*
 * Registers the photo bindings with the injector in one configure pass. They are a WindowManager
 * looked up from the Context, a singleton flow logger for the tagging after an upload, and the
 * default typeahead source. Five photo operation types are routed to PhotosServiceHandler, and a
 * fragment factory builds PostPostTaggingFragment.
 */
package com.facebook.photos.module;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.fbservice.service.OperationType;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;
import com.facebook.photos.base.analytics.PhotoFlowLogger;
import com.facebook.photos.data.PhotosServiceHandler;
import com.facebook.photos.postposttagging.analytics.PostPostTaggingPhotoFlowLogger;
import com.facebook.photos.postposttagging.dialog.PostPostTaggingFragment;
import com.facebook.tagging.data.DefaultTagTypeaheadDataSource;
import com.facebook.tagging.data.TagTypeaheadDataSource;

import javax.inject.Singleton;

/**
 * The photos and tagging bindings: the photo operations, the tagging after an upload, the tagging
 * typeahead's profiles, and the window manager the crop screen sizes photos by.
 */
public class PhotosModule implements Module {
    @Override
    public void configure(Binder binder) {
        binder.bind(WindowManager.class).toProvider(new AbstractProvider<WindowManager>() {
            @Override
            public Object get() {
                // The provider asks the injected Context for the window service on every call;
                // this binding has no scope.
                return getInstance(Context.class).getSystemService(Context.WINDOW_SERVICE);
            }
        });
        // Bound under the PostPostTaggingPhotoFlowLogger qualifier, so only injection points
        // marked with it get this logger; the Singleton scope makes them share one instance tagged
        // post_post_tagging.
        binder.bind(PhotoFlowLogger.class, PostPostTaggingPhotoFlowLogger.class).toProvider(new AbstractProvider<PhotoFlowLogger>() {
            @Override
            public Object get() {
                return new PhotoFlowLogger(getInstance(AnalyticsLogger.class), "post_post_tagging");
            }
        }).inScope(Singleton.class);
        // PostPostTaggingFragment takes its TagTypeaheadDataSource from the injector, so this
        // binding decides which profiles it can match suggestions against.
        binder.bind(TagTypeaheadDataSource.class).to(DefaultTagTypeaheadDataSource.class);
        for (OperationType type : new OperationType[] {PhotosServiceHandler.UPDATE_PROFILE_PIC, PhotosServiceHandler.FETCH_ALBUM_LIST,
                PhotosServiceHandler.PHOTO_TAG_UPLOAD, PhotosServiceHandler.DELETE_PHOTO, PhotosServiceHandler.FETCH_PHOTOS_METADATA}) {
            // All five operation types go to the same handler class.
            binder.registerHandler(type, PhotosServiceHandler.class);
        }
        binder.registerFragmentFactory(new IFragmentFactory() {
            @Override
            public Fragment createFragment(Intent intent) {
                // The intent's extras become the fragment's arguments, so whoever starts it must
                // put the EXTRA_ keys that PostPostTaggingFragment reads.
                return PostPostTaggingFragment.newInstance(intent.getExtras());
            }

            @Override
            public int getFragmentType() {
                return FragmentConstants.POST_POST_TAGGING_FRAGMENT;
            }
        });
    }
}
