/*
 * Adds itself, transparent, to the activity's content view. After the next layout it measures the
 * view it opens from and drives a spring to 1; each spring step maps the value to scale,
 * translation and alpha between that view's rectangle and the full content. close drives the
 * spring back to 0, and at rest there the view removes itself, which detaches it and drops its
 * event subscription. As the rows' listener it turns taps into gallery launches, like and comment
 * calls through the injected adapters, and profile opens.
 */
package com.facebook.photos.consumptiongallery.snowscope;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.facebook.content.event.FbEvent;
import com.facebook.inject.FbInjector;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.photos.consumptiongallery.ConsumptionDataAdapter;
import com.facebook.photos.consumptiongallery.ConsumptionPhoto;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoGalleryFragmentFactory;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSource;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSourceFactory;
import com.facebook.photos.consumptiongallery.ConsumptionUxAdapter;
import com.facebook.photos.consumptiongallery.Feedback;
import com.facebook.photos.consumptiongallery.PhotoGalleryMenuDelegate;
import com.facebook.photos.consumptiongallery.events.ConsumptionPhotoEventBus;
import com.facebook.photos.consumptiongallery.events.ConsumptionPhotoEventSubscriber;
import com.facebook.photos.consumptiongallery.snowflake.SnowflakeListAdapter;
import com.facebook.photos.consumptiongallery.snowflake.SnowflakePhotoView$SnowflakePhotoViewListener;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.photoviewcontrollers.ViewPhotoViewController;
import com.facebook.photos.photogallery.ui.BackgroundViewHost;
import com.facebook.photos.photogallery.util.GlobalOnLayoutHelper;
import com.facebook.photos.photogallery.util.Measuring;
import com.facebook.springs.Spring;

import java.util.ArrayList;
import java.util.List;

/**
 * The snowflake list of a story's photos over the activity's content (a GalleryLauncherHost and
 * BackgroundViewHost). It grows out of the view it opens from on a spring and shrinks back into
 * it when closed, by Back or a tap beside a photo. A photo opens the gallery at it; likes,
 * comments and profiles go where the gallery's go, and the rows show each change of a like.
 */
public class Snowscope extends FrameLayout implements Spring.SpringListener, SnowflakePhotoView$SnowflakePhotoViewListener {
    /**
     * Calls back this view's onSpringUpdate and onSpringAtRest; the end value 1 means open and 0
     * closed.
     */
    private final Spring spring = new Spring(this);
    private final FbInjector injector;
    private final View from;
    /**
     * The story's photos in row order; the same list backs the adapter and gives the gallery its
     * ids.
     */
    private final List<ConsumptionPhoto> photos;
    private final SnowflakeListAdapter adapter;
    private final Snowscope$SnowscopeListener listener;
    /**
     * Set only after layout in open; onSpringUpdate reads it, and the spring gets its first end
     * value only once this is set.
     */
    private Rect fromRect;
    /**
     * Any photo change redraws the rows from the shared photo objects; the event's id is not read.
     */
    private final ConsumptionPhotoEventSubscriber photoChanged = new ConsumptionPhotoEventSubscriber() {
        @Override
        public void onEvent(FbEvent event) {
            adapter.notifyDataSetChanged();
        }
    };

    private Snowscope(View from, List<ConsumptionPhoto> photos, Snowscope$SnowscopeListener listener) {
        // Uses the context of the view it opens from, which open and onPhotoClicked cast to
        // Activity, so that view must live in an activity.
        super(from.getContext());
        this.injector = FbInjector.get(getContext());
        this.from = from;
        this.photos = photos;
        this.listener = listener;
        adapter = new SnowflakeListAdapter(photos);
        // Makes this view the listener the adapter stores and hands out.
        adapter.setPhotoViewListener(this);
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        addView(list);
        setBackgroundColor(0xEE000000);
        // Starts transparent, so nothing shows before the first spring step sets alpha.
        setAlpha(0);
        // Lets the view take focus in touch mode, so requestFocus in open succeeds and Back
        // reaches dispatchKeyEvent.
        setFocusableInTouchMode(true);
    }

    /** Opens the list of the photos out of the view. */
    public static Snowscope open(View from, List<ConsumptionPhoto> photos, Snowscope$SnowscopeListener listener) {
        final Snowscope snowscope = new Snowscope(from, photos, listener);
        ((ViewGroup) ((Activity) from.getContext()).findViewById(android.R.id.content)).addView(snowscope);
        snowscope.requestFocus();
        listener.onOpening();
        // This view's size and the source rectangle are known only after layout; setting the end
        // value earlier would run onSpringUpdate with fromRect still null.
        GlobalOnLayoutHelper.runAfterLayout(snowscope, () -> {
            snowscope.fromRect = Measuring.getViewRect(((Activity) snowscope.getContext()).getWindow(), snowscope.from);
            snowscope.spring.setEndValue(1);
        });
        return snowscope;
    }

    public void close() {
        // Closing finishes in onSpringAtRest, which removes the view and reports onClosed.
        listener.onClosing();
        spring.setEndValue(0);
    }

    /** At 0 it covers the view it opens from; at 1 the whole content. */
    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        // A top-left pivot lets scale and translation together put the view's top-left corner on
        // the source rectangle's corner.
        setPivotX(0);
        setPivotY(0);
        // Blends the source's share of this view with 1: a 200-wide source in a 1000-wide view
        // gives 0.2 at value 0, 0.6 at 0.5 and 1 at value 1.
        setScaleX(fromRect.width() / (float) getWidth() * (1 - value) + value);
        setScaleY(fromRect.height() / (float) getHeight() * (1 - value) + value);
        // The offset falls to 0 as the value reaches 1: a source at left 50 gives 50, 25 and 0 for
        // values 0, 0.5 and 1.
        setTranslationX(fromRect.left * (1 - value));
        setTranslationY(fromRect.top * (1 - value));
        // Transparent at 0 and opaque at 1, so a closed list is already invisible when it is
        // removed.
        setAlpha(value);
        listener.onSpringUpdated(spring);
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        listener.onSpringAtRest(spring);
        // Opening ends at 1; any other end value means the list closed, so it leaves the
        // hierarchy, which runs onDetachedFromWindow.
        if (spring.getEndValue() == 1) {
            listener.onOpened();
        } else {
            ((ViewGroup) getParent()).removeView(this);
            listener.onClosed();
        }
    }

    /** Back closes it unless something (the gallery) lies over it. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ViewGroup parent = (ViewGroup) getParent();
        // Other keys, and Back while another view lies over this one as the parent's last child,
        // are dispatched normally.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || parent.getChildAt(parent.getChildCount() - 1) != this) {
            return super.dispatchKeyEvent(event);
        }
        // Both the down and the up event of Back are consumed, but closing happens only once, on
        // the up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            close();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed only while attached, so a removed Snowscope stops refreshing its rows.
        ConsumptionPhotoEventBus.getInstance(injector).register(photoChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        ConsumptionPhotoEventBus.getInstance(injector).unregister(photoChanged);
        super.onDetachedFromWindow();
    }

    /** Opens the gallery of the photos at the photo, hiding its row's photo while it shows it. */
    @Override
    public void onPhotoClicked(long photoId) {
        Activity activity = (Activity) getContext();
        final GalleryLauncher launcher = ((GalleryLauncherHost) activity).getGalleryLauncher();
        // Ids in row order, so the gallery pages in the same order as the list.
        List<Long> ids = new ArrayList<Long>();
        for (ConsumptionPhoto photo : photos) {
            ids.add(photo.getId());
        }
        // The source asks the launcher for the current index, so it follows the gallery's
        // position.
        ConsumptionPhotoSource source = ConsumptionPhotoSourceFactory.getInstance(injector).create(ids, launcher::getCurrentIndex);
        // The activity must also be a BackgroundViewHost. The view controller gets the image found
        // by the tag SnowflakeListAdapter set to the id; the long photoId boxes to a Long equal to
        // that tag.
        launcher.prepare(((BackgroundViewHost) activity).getBackgroundView(),
                new ViewPhotoViewController(activity.getWindow(), findViewWithTag(photoId), photoId), source,
                new ConsumptionPhotoGalleryFragmentFactory(activity, source, injector.getInstance(ConsumptionUxAdapter.class),
                        PhotoGalleryMenuDelegate.getInstance(injector)));
        // prepare must come first; launch then opens the gallery at this photo.
        launcher.launch(photoId);
    }

    @Override
    public void onLikeChanged(Feedback feedback, boolean liked) {
        // Sends the like by photo id to the injected data adapter; the rows refresh only when a
        // ConsumptionPhotoEvent arrives, not here.
        injector.getInstance(ConsumptionDataAdapter.class).onLikeClicked(feedback.photo.getId(), liked);
    }

    @Override
    public void onFeedbackClicked(Feedback feedback, View view) {
        // Same anchor as the gallery's Comment button, the top centre in window coordinates: a
        // view at (40, 300) that is 80 wide gives Point(80, 300).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        injector.getInstance(ConsumptionUxAdapter.class).onFeedbackClicked(feedback.photo.getId(),
                new Point(at[0] + view.getWidth() / 2, at[1]));
    }

    @Override
    public void onProfileClicked(long profileId) {
        // Opens the profile url built from the id through the injected feed intent builder.
        injector.getInstance(IFeedIntentBuilder.class).openUrl(getContext(), "fb://profile/" + profileId);
    }

    @Override
    public void onDismissed() {
        // A tap beside a row's photo and owner closes the list, just as Back does.
        close();
    }
}
