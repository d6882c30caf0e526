/*
 * Covers tagging faces after a photo upload. PostPostTaggingFragment, hosted in
 * FragmentChromeActivity, shows one ViewPager page per face. The chosen tags go to
 * TagsUploadScheduler, which holds them until an upload-result broadcast supplies photo fbids for
 * the same local id. uploadEnded sends that broadcast through LocalBroadcastManager, and taggedIn
 * reads the tag ids the StandInRule server recorded for one fbid. Native graphics lets the copied
 * JPEG be decoded for the face crops.
 */
package com.facebook.photos;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.inject.FbInjector;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.postposttagging.dialog.PostPostTaggingFragment;
import com.facebook.photos.postposttagging.facecrop.FaceFrameLayout;
import com.facebook.photos.postposttagging.tagupload.MediaUploadEventListener;
import com.facebook.photos.postposttagging.tagupload.TagsUploadScheduler;
import com.facebook.testing.StandInRule;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.Resources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostPostTaggingTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private static String copyPhoto(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each call copies the same group_photo.jpg resource under a new name, giving distinct
        // paths with the same content. The scheduler pairs tags and fbids by path.
        Files.write(file.toPath(), Resources.toByteArray(PostPostTaggingTest.class.getResource("/stubs/images/group_photo.jpg")));
        return file.getPath();
    }

    /**
     * success picks the action. The fbids bundle maps each local file path to its fbid, and
     * failure passes null.
     */
    private static void uploadEnded(boolean success, String localId, Bundle fbids) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent(success ? MediaUploadEventListener.ACTION_UPLOAD_SUCCESS : MediaUploadEventListener.ACTION_UPLOAD_FAILED)
                        .putExtra(MediaUploadEventListener.EXTRA_LOCAL_ID, localId).putExtra(MediaUploadEventListener.EXTRA_FBIDS, fbids));
    }

    private static Bundle fbids(String path, long fbid) {
        Bundle bundle = new Bundle();
        bundle.putLong(path, fbid);
        return bundle;
    }

    private List<String> taggedIn(String fbid) {
        List<String> ids = new ArrayList<>();
        for (JsonNode upload : standIn.server().getRecords("photo_tags")) {
            // For uploads of other photos, path("none") gives a missing node that iterates as
            // empty. Only the matching upload's tag ids are collected, in record order.
            for (JsonNode tag : upload.get("photo").asText().equals(fbid) ? upload.get("tags") : upload.path("none")) {
                ids.add(tag.get("tag_uid").asText());
            }
        }
        return ids;
    }

    private static FaceFrameLayout page(ViewPager pager, String faceId) {
        // Pages are matched by face box id because the pager's children need not follow adapter
        // order. A page not yet created makes this throw.
        for (int i = 0; i < pager.getChildCount(); i++) {
            FaceFrameLayout page = (FaceFrameLayout) pager.getChildAt(i);
            if (page.getFaceBoxTagInfo().getFaceBox().getId().equals(faceId)) {
                return page;
            }
        }
        throw new AssertionError("No page for " + faceId);
    }

    /** Taps the row of the typeahead's drop-down list. */
    public static void pick(AutoCompleteTextView typeahead, int row) throws Exception {
        typeahead.showDropDown();
        waitUntil(typeahead::isPopupShowing);
        // The drop-down list is reached by reading AutoCompleteTextView's private mPopup field
        // through reflection.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(typeahead, "mPopup")).getListView();
        // The row index serves as both position and id for the click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void tagsReachTheServerAfterTheUpload() throws Exception {
        String path = copyPhoto("beach.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.POST_POST_TAGGING_FRAGMENT)
                .putExtra(PostPostTaggingFragment.EXTRA_LOCAL_ID, "upload-1")
                .putExtra(PostPostTaggingFragment.EXTRA_PHOTO_IDS, new long[] {11, 12})
                .putExtra(PostPostTaggingFragment.EXTRA_PHOTO_PATHS, new String[] {path, copyPhoto("empty.jpg")});
        // The pager and dot counts below are both 2, one page per detected face, with face ids
        // f11a and f11b.
        final FragmentChromeActivity activity = Robolectric.buildActivity(FragmentChromeActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.post_post_pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.post_post_dots)).getChildCount());

        FaceFrameLayout first = page(pager, "f11a");
        assertEquals(40, first.getFaceBoxTagInfo().getFaceCrop().getWidth());
        TextView suggestion = (TextView) first.findViewById(R.id.post_post_face_suggestion);
        assertEquals("Is this Chen Wei?", suggestion.getText().toString());
        // Accepting the suggestion fills in the tagged name, hides the suggestion and moves the
        // pager on to page 1.
        suggestion.performClick();
        assertEquals("Chen Wei", ((TextView) first.findViewById(R.id.post_post_face_tagged)).getText().toString());
        assertEquals(View.GONE, suggestion.getVisibility());
        assertEquals(1, pager.getCurrentItem());

        final AutoCompleteTextView typeahead = (AutoCompleteTextView) page(pager, "f11b").findViewById(R.id.post_post_face_typeahead);
        typeahead.requestFocus();
        typeahead.setText("Be");
        // The pick happens only after "Be" has produced three typeahead rows, so row 0 is a real
        // match.
        waitUntil(() -> typeahead.getAdapter().getCount() == 3);
        assertEquals("Ben Okafor", typeahead.getAdapter().getItem(0).toString());
        pick(typeahead, 0);
        assertEquals("Ben Okafor", ((TextView) page(pager, "f11b").findViewById(R.id.post_post_face_tagged)).getText().toString());

        // Done finishes the activity at once, before any upload result. Tags leave only after the
        // success broadcast for upload-1.
        activity.findViewById(R.id.post_post_done).performClick();
        assertTrue(activity.isFinishing());
        uploadEnded(true, "upload-1", fbids(path, 9001));
        waitUntil(() -> !taggedIn("9001").isEmpty());
        // Both tags land on fbid 9001: first the accepted suggestion's 503, then the typeahead
        // pick's 502.
        assertEquals(Arrays.asList("503", "502"), taggedIn("9001"));
    }

    /** Fbids first or tags first, the tags go up once both are there; a photo without an fbid is skipped. */
    @Test
    public void pairsTagsWithFbidsInEitherOrder() throws Exception {
        TagsUploadScheduler scheduler = TagsUploadScheduler.getInstance(FbInjector.get(RuntimeEnvironment.getApplication()));
        uploadEnded(true, "ids-first", fbids("a.jpg", 9002));
        waitUntil(() -> true);
        // The fbids for ids-first were sent before any tags existed, so this addTags must pair
        // with fbids already held.
        scheduler.addTags("ids-first", ImmutableMap.of("a.jpg", Arrays.asList(new Tag(502, "Ben Okafor", .5f, .5f))));
        waitUntil(() -> !taggedIn("9002").isEmpty());

        // Here the tags come first and cover two paths. The broadcast carries an fbid only for
        // b.jpg, so tag 711 for no-fbid.jpg is never sent.
        scheduler.addTags("tags-first", ImmutableMap.of("b.jpg", Arrays.asList(new Tag(503, "Chen Wei", .5f, .5f)),
                "no-fbid.jpg", Arrays.asList(new Tag(711, "Bea Novak", .5f, .5f))));
        uploadEnded(true, "tags-first", fbids("b.jpg", 9003));
        waitUntil(() -> !taggedIn("9003").isEmpty());
        assertEquals(Arrays.asList("503"), taggedIn("9003"));
        // One record per paired upload, for 9002 and 9003, and none for the path without an fbid.
        assertEquals(2, standIn.server().getRecords("photo_tags").size());
    }

    /** A failed upload drops the tags waiting for it. */
    @Test
    public void failedUploadDropsTags() throws Exception {
        TagsUploadScheduler scheduler = TagsUploadScheduler.getInstance(FbInjector.get(RuntimeEnvironment.getApplication()));
        scheduler.addTags("fails", ImmutableMap.of("c.jpg", Arrays.asList(new Tag(502, "Ben Okafor", .5f, .5f))));
        // The failure for fails drops the waiting tag 502. The success that follows therefore
        // finds no tags, and only its fbid for c.jpg is kept.
        uploadEnded(false, "fails", null);
        uploadEnded(true, "fails", fbids("c.jpg", 9001));
        waitUntil(() -> true);
        scheduler.addTags("fails", ImmutableMap.of("c.jpg", Arrays.asList(new Tag(503, "Chen Wei", .5f, .5f))));
        waitUntil(() -> !taggedIn("9001").isEmpty());
        // Only 503, added after the success, goes up with 9001. The dropped 502 never reaches the
        // server.
        assertEquals(Arrays.asList("503"), taggedIn("9001"));
    }
}
