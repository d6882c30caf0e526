/*
 * Reads a fragment type from the intent, has the factory that the injected FragmentFactoryMap
 * holds for that type build the fragment from the same intent, and places it in the layout's
 * container under a fixed tag. The gallery launcher and the video overlay are made on first
 * request and then reused, and back closes a showing video before anything else.
 */
package com.facebook.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.common.fragmentfactory.FragmentFactoryMap;
import com.facebook.feed.ui.ExpandableVideoContainer;
import com.facebook.feed.ui.attachments.ExpandableVideoContainerHost;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.ui.BackgroundViewHost;

/**
 * Hosts the fragment that the registered factory for the intent's fragment type makes from the
 * intent. Over it, it can open a photo gallery and play a video full screen.
 */
public class FragmentChromeActivity extends FbFragmentActivity
        implements GalleryLauncherHost, BackgroundViewHost, ExpandableVideoContainerHost {
    public static final String EXTRA_FRAGMENT_TYPE = "target_fragment";

    private GalleryLauncher galleryLauncher;
    private ExpandableVideoContainer videoContainer;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Must come before the transaction, since the fragment goes into this layout's
        // fragment_container.
        setContentView(R.layout.fragment_host_layout);
        // A missing extra gives -1, which has no factory, so FragmentFactoryMap.get throws
        // IllegalArgumentException during creation.
        int fragmentType = getIntent().getIntExtra(EXTRA_FRAGMENT_TYPE, -1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        getInjector().getInstance(FragmentFactoryMap.class).get(fragmentType).createFragment(getIntent()),
                        "chromed:content:fragment:tag")
                .commit();
    }

    @Override
    public GalleryLauncher getGalleryLauncher() {
        if (galleryLauncher == null) {
            galleryLauncher = new GalleryLauncher();
        }
        return galleryLauncher;
    }

    @Override
    public View getBackgroundView() {
        return findViewById(R.id.fragment_container);
    }

    @Override
    public ExpandableVideoContainer getExpandableVideoContainer() {
        if (videoContainer == null) {
            // Added once over the whole content view at full size, so the video covers the hosted
            // fragment.
            videoContainer = new ExpandableVideoContainer(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(videoContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return videoContainer;
    }

    @Override
    public void onBackPressed() {
        // Back closes only an overlay that exists and is showing; otherwise the default handling
        // runs.
        if (videoContainer != null && videoContainer.isShowing()) {
            videoContainer.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
