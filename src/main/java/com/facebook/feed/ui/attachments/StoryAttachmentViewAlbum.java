/*
 * Shows an album attachment's photos in a horizontal pager under the album's title, and remembers
 * for each album which page was last shown so that a rebound view reopens there. The constructor
 * wires the pager to the injected adapter and listens for page changes and taps. bindAttachment
 * fills the adapter from photos() and restores the saved page. openGallery turns the same photo
 * list into ids, seeds the photo cache with them and hands them to the host's gallery launcher.
 * Because pager and gallery both draw on photos(), a page index and a gallery id index always name
 * the same photo.
 */
package com.facebook.feed.ui.attachments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.InteractionLogger;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.feed.photos.AlbumIndexCache;
import com.facebook.feed.prefs.FeedRendererOptions;
import com.facebook.feed.ui.NewsFeedImagePagerAdapter;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.photos.consumptiongallery.ConsumptionDataAdapter;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCache;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCacheAddOrUpdateUtil;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoGalleryFragmentFactory;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSource;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSourceFactory;
import com.facebook.photos.consumptiongallery.ConsumptionUxAdapter;
import com.facebook.photos.consumptiongallery.GalleryMenuDelegate;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.photoviewcontrollers.NestedViewPagerPhotoViewController;
import com.facebook.photos.photogallery.ui.BackgroundViewHost;
import com.facebook.ui.images.fetch.FetchImageParams;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's photos, paged, opening where the album was left. With quick view, a tap opens the
 * photos in the gallery at the tapped one.
 */
public class StoryAttachmentViewAlbum extends StoryAttachmentView {
    private final ViewPager pager;
    private final TextView title;
    private AnalyticsLogger analyticsLogger;
    /**
     * Maps an album key to the page last shown in it; written on every swipe and read on every
     * bind.
     */
    private AlbumIndexCache albumIndexCache;
    private InteractionLogger interactionLogger;
    private FeedImageLoader imageLoader;
    /**
     * When false, taps on a photo do nothing.
     */
    private boolean isQuickViewEnabled;
    private ConsumptionPhotoCache photoCache;
    private ConsumptionPhotoCacheAddOrUpdateUtil addOrUpdateUtil;
    private ConsumptionUxAdapter uxAdapter;
    private GalleryMenuDelegate menuDelegate;
    private ConsumptionPhotoSourceFactory photoSourceFactory;
    private NewsFeedImagePagerAdapter pagerAdapter;
    /**
     * The attachment last bound; it stays null until bindAttachment runs, and then albumKey
     * returns null.
     */
    private GraphQLStoryAttachment attachment;

    public StoryAttachmentViewAlbum(Context context) {
        super(context, null);
        // Comes before everything else, because the pager adapter and the caches read below are
        // fields that only inject sets.
        getInjector().injectComponent(StoryAttachmentViewAlbum.class, this);
        setContentView(R.layout.feed_story_attachment_style_album);
        pager = (ViewPager) getView(R.id.album_pager);
        title = (TextView) getView(R.id.album_title);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Storing the page on every selection is what lets an album that was scrolled away
                // and bound again open at the same photo.
                albumIndexCache.put(albumKey(), position);
                interactionLogger.logEvent(new HoneyClientEvent("album_swipe").addParameter("index", position));
            }
        });
        pagerAdapter.setOnImageClickListener(new NewsFeedImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int index) {
                if (isQuickViewEnabled) {
                    openGallery(index);
                }
            }
        });
    }

    /**
     * The pager adapter stored here is the one the constructor attaches, so it must be set before
     * the constructor reaches setAdapter.
     */
    public final void inject(AnalyticsLogger analyticsLogger, AlbumIndexCache albumIndexCache,
            InteractionLogger interactionLogger, FeedImageLoader imageLoader, FeedRendererOptions rendererOptions,
            Boolean isQuickViewEnabled, ConsumptionPhotoCache photoCache, ConsumptionPhotoCacheAddOrUpdateUtil addOrUpdateUtil,
            ConsumptionDataAdapter dataAdapter, ConsumptionUxAdapter uxAdapter, GalleryMenuDelegate menuDelegate,
            ConsumptionPhotoSourceFactory photoSourceFactory, NewsFeedImagePagerAdapter pagerAdapter) {
        this.analyticsLogger = analyticsLogger;
        this.albumIndexCache = albumIndexCache;
        this.interactionLogger = interactionLogger;
        this.imageLoader = imageLoader;
        this.isQuickViewEnabled = isQuickViewEnabled;
        this.photoCache = photoCache;
        this.addOrUpdateUtil = addOrUpdateUtil;
        this.uxAdapter = uxAdapter;
        this.menuDelegate = menuDelegate;
        this.photoSourceFactory = photoSourceFactory;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    protected void bindAttachment(GraphQLStoryAttachment attachment) {
        this.attachment = attachment;
        title.setText(attachment.title);
        List<FetchImageParams> images = new ArrayList<FetchImageParams>();
        // Only photos kept by photos() get a page, so page i is the i-th entry of that filtered
        // list.
        for (GraphQLStoryAttachment photo : photos()) {
            images.add(imageLoader.getImageParams(photo.media, FeedImageLoader.FeedImageType.Album));
        }
        pagerAdapter.setImages(images);
        // Passing false skips the scroll animation, so the restored page shows at once.
        pager.setCurrentItem(albumIndexCache.get(albumKey()), false);
    }

    /**
     * Keeps, in order, the subattachments that have both a media image and a media id. For
     * example, [A without an image, B, C] gives [B, C]. With no subattachments the list is empty.
     */
    private List<GraphQLStoryAttachment> photos() {
        List<GraphQLStoryAttachment> photos = new ArrayList<GraphQLStoryAttachment>();
        if (attachment.subattachments != null) {
            for (GraphQLStoryAttachment photo : attachment.subattachments) {
                if (photo.hasMediaImage() && photo.media.id != null) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    private String albumKey() {
        // Keys the album by its target's id, falling back to the attachment url when there is no
        // target.
        return attachment == null ? null : attachment.target != null ? attachment.target.id : attachment.url;
    }

    final void openGallery(int index) {
        List<Long> ids = new ArrayList<Long>();
        for (GraphQLStoryAttachment photo : photos()) {
            // Media ids must be decimal numbers, or parseLong throws.
            long id = Long.parseLong(photo.media.id);
            // Puts the feed's image into the photo cache so the gallery has it for that id.
            addOrUpdateUtil.addOrUpdate(photoCache, id, photo.media.image);
            ids.add(id);
        }
        // The host context must implement GalleryLauncherHost and BackgroundViewHost and be an
        // Activity, or the casts here and below throw.
        final GalleryLauncher launcher = ((GalleryLauncherHost) hostContext).getGalleryLauncher();
        // The source asks the launcher for the current index each time it needs it, so it follows
        // the gallery's paging.
        ConsumptionPhotoSource source = photoSourceFactory.create(ids, new ConsumptionPhotoSource.CurrentIndexProvider() {
            @Override
            public int getCurrentIndex() {
                return launcher.getCurrentIndex();
            }
        });
        launcher.prepare(((BackgroundViewHost) hostContext).getBackgroundView(),
                new NestedViewPagerPhotoViewController(((Activity) hostContext).getWindow(), pager, null), source,
                new ConsumptionPhotoGalleryFragmentFactory(hostContext, source, uxAdapter, menuDelegate));
        analyticsLogger.logEvent(new HoneyClientEvent("album_photo_click").addParameter("index", index));
        // ids follows the same photos() order as the pager. In the example above, tapping page 1
        // launches C.
        launcher.launch(ids.get(index));
    }
}
