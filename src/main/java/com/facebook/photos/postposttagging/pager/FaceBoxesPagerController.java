package com.facebook.photos.postposttagging.pager;

import android.support.v4.view.ViewPager;

import com.facebook.photos.base.tagging.FaceBoxTagInfo;
import com.facebook.photos.postposttagging.facecrop.FaceFrameLayout;
import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

/**
 * Drives a ViewPager of face crops from a list of FaceBoxTagInfo entries, exposing entries by
 * index and count and using the list size as the page limit when advancing. The list is held by
 * reference, so updateTags and clearAll change the caller's list as well. refreshFaces and
 * clearAll act on separate things: the first redraws the attached page views, the second releases
 * and empties the data.
 */
public class FaceBoxesPagerController {
    private final List<FaceBoxTagInfo> tagInfos;
    private final ViewPager viewPager;

    public FaceBoxesPagerController(ViewPager viewPager,
            List<FaceBoxTagInfo> tagInfos) {
        this.viewPager = viewPager;
        this.tagInfos = tagInfos;
    }

    public final FaceBoxTagInfo getTagInfo(int position) {
        return this.tagInfos.get(position);
    }

    public final int getCount() {
        return this.tagInfos.size();
    }

    public final void showNextPage() {
        int position = this.viewPager.getCurrentItem();
        // Stops at the last page: with 4 entries and current item 3, 3 + 1 equals 4 so nothing
        // moves; otherwise the pager scrolls one page with animation.
        if (position + 1 != this.tagInfos.size()) {
            this.viewPager.setCurrentItem(position + 1, true);
        }
    }

    public final void focus() {
        this.viewPager.requestFocus();
    }

    public final void updateTags(long photoId, String faceBoxId, List<TaggingProfile> taggingProfiles) {
        for (FaceBoxTagInfo faceBoxTagInfo : this.tagInfos) {
            // Only the first entry whose photo id and face box id both match receives the
            // profiles; the break stops the search there, and no match changes nothing.
            if (faceBoxTagInfo.getPhotoId() != photoId || !faceBoxTagInfo
                    .getFaceBox().getId().equals(faceBoxId)) continue;
            faceBoxTagInfo.setTaggingProfiles(taggingProfiles);
            break;
        }
    }

    public final void refreshFaces() {
        // Only the views the pager currently has attached are refreshed, and each is cast to
        // FaceFrameLayout.
        for (int i = 0; i < this.viewPager.getChildCount(); ++i) {
            ((FaceFrameLayout)this.viewPager.getChildAt(i)).refresh();
        }
    }

    public final void clearAll() {
        // Each entry is released before the list is emptied, after which getCount returns 0.
        for (FaceBoxTagInfo faceBoxTagInfo : this.tagInfos) {
            faceBoxTagInfo.release();
        }
        this.tagInfos.clear();
    }
}
