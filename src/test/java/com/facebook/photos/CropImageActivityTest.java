/*
 * Runs CropImageActivity under Robolectric with native graphics, so JPEGs are really encoded,
 * decoded and measured. writePhoto saves a source image in the cache dir and intent passes its
 * path. profilePicIntent adds a photo id and a profile id, which turns the activity into a
 * profile-picture update through the StandInRule server. Each flow waits for a toast before
 * tapping done, then waits for the activity to finish and checks the result code, the latest toast
 * and the server records. The last test drives CropImageView on its own.
 */
package com.facebook.photos;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.R;
import com.facebook.photos.crop.activity.CropImageActivity;
import com.facebook.photos.crop.widget.CropImageView;
import com.facebook.testing.StandInRule;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** A 400 x 300 JPEG, red on the left half and blue on the right. */
    private static String writePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Blue covers x from 200 to 400, leaving the left half red.
        new android.graphics.Canvas(bitmap).drawRect(200, 0, 400, 300, new android.graphics.Paint() {{ setColor(Color.BLUE); }});
        // Each call writes to the same source.jpg and overwrites it, so a test gets a fresh file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    private static CropImageActivity open(Intent intent) {
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    private static Intent intent(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra(CropImageActivity.EXTRA_IMAGE_PATH, path);
    }

    @Test
    public void cropsToFile() throws Exception {
        String path = writePhoto();
        final CropImageActivity activity = open(intent(path));
        // Done is tapped only after the hint toast appears, which the activity shows once the
        // image has loaded.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.crop_picture_hint), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.crop_done).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra image_crop_file_extra holds the path of the cropped file. The crop is
        // square and wider than 100 px.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("image_crop_file_extra"));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() > 100);
        // A plain crop leaves the source file in place. In the profile-picture flow it is gone
        // even before done is tapped.
        assertTrue(new File(path).exists());
    }

    @Test
    public void photoThatDoesNotLoadCancels() throws Exception {
        // A path that does not exist makes the activity cancel on its own, with the load-error
        // toast and no tap needed.
        CropImageActivity activity = open(intent("/no/such/photo.jpg"));
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.profile_pic_load_error), ShadowToast.getTextOfLatestToast());
    }

    private static Intent profilePicIntent(String path, String photoId) {
        return intent(path).putExtra(CropImageActivity.EXTRA_PHOTO_ID, photoId).putExtra(CropImageActivity.EXTRA_PROFILE_ID, 701L);
    }

    @Test
    public void setsProfilePicture() throws Exception {
        String path = writePhoto();
        final CropImageActivity activity = open(profilePicIntent(path, "701_9001"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(new File(path).exists());
        activity.findViewById(R.id.crop_done).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.profile_pic_update_success), ShadowToast.getTextOfLatestToast());
        // The record stores the profile id 701 from the extra, and as photo the part of the photo
        // id after the underscore: 9001 from 701_9001.
        JsonNode update = standIn.server().getRecords("profile_picture").get(0);
        assertEquals("701", update.get("profile").asText());
        assertEquals("9001", update.get("photo").asText());
        assertEquals(update.get("width").asInt(), update.get("height").asInt());
    }

    @Test
    public void serverErrorCancels() throws Exception {
        // With photo id 701_4242 the update fails. The activity cancels with the error toast and
        // the server stores no record.
        final CropImageActivity activity = open(profilePicIntent(writePhoto(), "701_4242"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        activity.findViewById(R.id.crop_done).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.profile_pic_update_error), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server().getRecords("profile_picture").isEmpty());
    }

    /** A 200 x 100 image turned 90 degrees in a 300 x 300 view: the crop comes back in stored pixels. */
    @Test
    public void cropRectMapsBackThroughRotation() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // The view is given its 300 x 300 bounds before setImage, because the crop rect is
        // computed against them.
        view.layout(0, 0, 300, 300);
        view.setImage(new BitmapDrawable(null, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), 90);
        // The first crop is an 80 x 80 square centred in the 200 x 100 stored image: left (200 −
        // 80) / 2 = 60, top (100 − 80) / 2 = 10.
        assertEquals(new Rect(60, 10, 140, 90), view.getCropRect());
        view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 150, 150, 0));
        // A 30 px horizontal drag on screen becomes a vertical shift in stored pixels because of
        // the 90 degree turn. The rect keeps its 80 px size and moves from top 10 to top 0, the
        // image's edge.
        view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 180, 150, 0));
        assertEquals(new Rect(60, 0, 140, 80), view.getCropRect());
    }
}
