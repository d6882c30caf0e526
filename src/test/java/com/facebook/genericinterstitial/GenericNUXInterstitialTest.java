/*
 * Robolectric tests run a generic NUX through the interstitial manager as the app would, open the
 * activity it starts, and check each NUX's text, image and result, plus the parcel form of an
 * empty fetch result. showNux is the shared entry point. It waits for the manager, takes the
 * intent the application was asked to start, and builds GenericNUXInterstitialActivity from it.
 */
package com.facebook.genericinterstitial;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.interstitial.manager.InterstitialManager;
import com.facebook.testing.StandInRule;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.widget.images.UrlImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GenericNUXInterstitialTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Runs the interstitial manager for the NUX as the app does and opens the screen it starts. */
    private Activity showNux(String nuxId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FbInjector injector = FbInjector.get(app);
        // Waits at most 10 seconds for showInterstitial's future. A longer wait fails the test
        // with a TimeoutException, and a failure inside the manager surfaces from get.
        injector.getInstance(InterstitialManager.class).showInterstitial(app,
                injector.getInstance(GenericNUXInterstitial.class).createController(nuxId, null)).get(10, TimeUnit.SECONDS);
        // A one-element array lets the lambda store the intent, since a lambda may not assign a
        // local. getNextStartedActivity removes the intent from the queue, so the wait polls until
        // one appears.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(GenericNUXInterstitialActivity.class, started[0]).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFetchedNuxWithItsCachedImage() throws Exception {
        Activity activity = showNux("4001");
        assertEquals("Find friends nearby", text(activity, R.id.generic_nux_title));
        assertEquals("See which friends are close by and say hello.", text(activity, R.id.generic_nux_subtitle));
        assertEquals("Turn on", text(activity, R.id.generic_nux_positive_button));
        assertEquals("Not now", text(activity, R.id.generic_nux_negative_button));
        // The image URL is built from the server's base URL, and the cache must already hold it
        // once the screen is up.
        String imageUrl = standIn.server().getBaseUrl() + "images/orange.png";
        assertTrue(FbInjector.get(activity).getInstance(ImageCache.class).contains(imageUrl));
        UrlImage image = (UrlImage) activity.findViewById(R.id.generic_nux_image);
        assertTrue(image.getImageView().getDrawable() instanceof BitmapDrawable);

        // The positive button finishes the screen with RESULT_OK.
        activity.findViewById(R.id.generic_nux_positive_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aNuxWithoutAnImageHidesTheImage() throws Exception {
        Activity activity = showNux("4002");
        assertEquals("Answer your friend requests", text(activity, R.id.generic_nux_title));
        assertEquals(View.GONE, activity.findViewById(R.id.generic_nux_image).getVisibility());
        // The negative button reports RESULT_CANCELED instead.
        activity.findViewById(R.id.generic_nux_negative_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Writes a default fetch result, rewinds to position 0 so reading starts at the first byte
        // written, and reads it back through CREATOR. An image that was never set comes back null.
        Parcel parcel = Parcel.obtain();
        new GenericNUXInterstitialNUXFetchResult().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(GenericNUXInterstitialNUXFetchResult.CREATOR.createFromParcel(parcel).image);
    }
}
