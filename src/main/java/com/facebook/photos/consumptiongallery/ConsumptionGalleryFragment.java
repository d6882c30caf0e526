/*
 * Builds a ViewPager whose pages are inflated per position, tagged with that position and filled
 * by bind from the launcher's photo source; every later refresh goes back through bind. The pager
 * starts at the launcher's current index and reports each later page change to the launcher, so
 * the launcher always knows which photo is shown. Between onCreateView and onDestroyView the
 * fragment is both the data adapter's listener and a feed bus subscriber. onDestroyView undoes
 * both and calls launcher.showCurrent() before the view goes away.
 */
package com.facebook.photos.consumptiongallery;

import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents.LikeUpdatedUIEvent;
import com.facebook.inject.FbInjector;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.LaunchableGalleryFragment;
import com.facebook.widget.images.UrlImage;

/**
 * The gallery that the host's GalleryLauncher opens: the launcher's photos in a pager, each with
 * its caption (whose links work) and, when the UX adapter shows feedback, its likes and comments,
 * Like (through the data adapter) and Comment (through the UX adapter). A photo is shown anew when
 * the data adapter says it changed or a like shown in the feed changes.
 */
public class ConsumptionGalleryFragment extends LaunchableGalleryFragment
        implements ConsumptionDataAdapter.ConsumptionDataAdapterListener {
    /**
     * Set from the host activity in onCreateView; bind and the click handlers reach the photo
     * source and fragment factory through it, so they rely on onCreateView having run first.
     */
    private GalleryLauncher launcher;
    private ViewPager pager;
    /**
     * Any like change posted on the feed bus rebinds every live page. It is registered in
     * onCreateView and unregistered in onDestroyView.
     */
    private final FbEventSubscriber likeUpdates = new FbEventSubscriber() {
        @Override
        public void onEvent(FbEvent event) {
            // The 0 is never read: onPhotoChanged rebinds all live pages whatever id it is given.
            onPhotoChanged(0);
        }

        @Override
        public Class<? extends FbEvent> getEventClass() {
            return LikeUpdatedUIEvent.class;
        }
    };

    /**
     * The activity must be a GalleryLauncherHost, or the cast throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        launcher = ((GalleryLauncherHost) getActivity()).getGalleryLauncher();
        pager = new ViewPager(getActivity());
        pager.setId(R.id.consumption_gallery_pager);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per id in the source; the cache is consulted only when a page is bound.
                return launcher.getPhotoSource().getPhotoIds().size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.consumption_gallery_page, container, false);
                // bind looks the photo up by this Integer tag, so the tag must be set before bind
                // and must stay the page's position.
                page.setTag(position);
                bind(page);
                // The page is added and returned as the page object, so isViewFromObject can match
                // it by identity against the pager's children.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        // Jumps without animation, after the adapter is set so the index refers to real pages. The
        // page-change listener is attached only afterwards, so this first jump is not echoed back
        // to the launcher.
        pager.setCurrentItem(launcher.getCurrentIndex(), false);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the launcher's index in step with swipes.
                launcher.select(position);
            }
        });
        // From here on the data adapter's changes arrive in onPhotoChanged.
        launcher.getPhotoSource().dataAdapter.setListener(this);
        FeedEventBus.getInstance(FbInjector.get(getActivity())).register(likeUpdates);
        return pager;
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView's registrations, so neither the bus nor the data adapter calls into
        // the fragment once its view is gone.
        FeedEventBus.getInstance(FbInjector.get(getActivity())).unregister(likeUpdates);
        launcher.getPhotoSource().dataAdapter.clearListener();
        launcher.showCurrent();
        super.onDestroyView();
    }

    /** Shows each page anew. */
    @Override
    public void onPhotoChanged(long photoId) {
        // Only the pages the pager currently holds are children; pages created later are bound
        // when instantiated, so none is missed. The null check covers calls before onCreateView
        // has built the pager.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            bind(pager.getChildAt(i));
        }
    }

    /**
     * Sets every text, state and listener of the page each time, so it can be called again at any
     * moment to refresh a page in place.
     */
    private void bind(final View page) {
        final ConsumptionPhoto photo = launcher.getPhotoSource().getPhotoAt((Integer) page.getTag());
        // The UX adapter of the launcher's fragment factory decides whether feedback shows and
        // handles Comment taps.
        final ConsumptionUxAdapter uxAdapter = launcher.getFragmentFactory().uxAdapter;
        ((UrlImage) page.findViewById(R.id.consumption_gallery_photo)).setImageParams(
                photo.getUri() == null ? null : Uri.parse(photo.getUri()));
        TextView caption = (TextView) page.findViewById(R.id.consumption_gallery_caption);
        caption.setText(photo.getCaption());
        // Without LinkMovementMethod the caption's link spans would show but not respond to taps.
        caption.setMovementMethod(LinkMovementMethod.getInstance());
        // GONE hides the feedback block without keeping its space, though its buttons are still
        // bound below. The counts line then picks plural forms by number: 1 like and 3 comments
        // use the singular and plural strings, each formatted with its count.
        page.findViewById(R.id.consumption_gallery_feedback).setVisibility(uxAdapter.canShowFeedback() ? View.VISIBLE : View.GONE);
        ((TextView) page.findViewById(R.id.consumption_gallery_counts)).setText(getString(R.string.feed_bling_bar,
                getResources().getQuantityString(R.plurals.feed_likes, photo.getLikeCount(), photo.getLikeCount()),
                getResources().getQuantityString(R.plurals.feed_comments, photo.getCommentCount(), photo.getCommentCount())));
        TextView like = (TextView) page.findViewById(R.id.consumption_gallery_like);
        // The label names the action a tap takes: Unlike while the viewer likes the photo.
        like.setText(photo.doesViewerLike() ? R.string.feed_unlike : R.string.feed_like);
        like.setEnabled(photo.canViewerLike());
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the current state: a photo the viewer likes (true) sends
                // false.
                launcher.getPhotoSource().dataAdapter.onLikeClicked(photo.getId(), !photo.doesViewerLike());
                // Rebinding at once shows the photo as it stands after onLikeClicked returns,
                // without waiting for onPhotoChanged.
                bind(page);
            }
        });
        View comment = page.findViewById(R.id.consumption_gallery_comment);
        comment.setEnabled(photo.canViewerComment());
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anchor is the top centre of the Comment view in window coordinates: a view
                // at (100, 800) that is 60 wide gives Point(130, 800).
                int[] at = new int[2];
                view.getLocationInWindow(at);
                uxAdapter.onFeedbackClicked(photo.getId(), new Point(at[0] + view.getWidth() / 2, at[1]));
            }
        });
    }
}
