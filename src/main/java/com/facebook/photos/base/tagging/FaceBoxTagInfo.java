/*
 * Bundles everything needed to tag one face. It holds the photo's id and path, the face box, a
 * bitmap of the face and the suggested profiles, plus the profiles the user picks.
 * setTaggingProfiles records the picks, and getTags turns them into Tag objects placed at the
 * face's centre. release frees the bitmap once it is no longer shown.
 */
package com.facebook.photos.base.tagging;

import android.graphics.Bitmap;

import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * One face of a photo being tagged: the photo (its id and file), the face, the face cut out of the
 * photo, the people suggested for it and the people tagged on it.
 */
public class FaceBoxTagInfo {
    private final long photoId;
    private final String photoPath;
    private final FaceBox faceBox;
    private final List<TaggingProfile> suggestions;
    /**
     * Not final, because release clears it.
     */
    private Bitmap faceCrop;
    /**
     * Starts empty, so getTags returns an empty list until profiles are set.
     */
    private List<TaggingProfile> taggingProfiles = ImmutableList.of();

    public FaceBoxTagInfo(long photoId, String photoPath, FaceBox faceBox, Bitmap faceCrop, List<TaggingProfile> suggestions) {
        this.photoId = photoId;
        this.photoPath = photoPath;
        this.faceBox = faceBox;
        this.faceCrop = faceCrop;
        this.suggestions = suggestions;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public FaceBox getFaceBox() {
        return faceBox;
    }

    /**
     * Null once released, or when the face could not be cut out.
     */
    public Bitmap getFaceCrop() {
        return faceCrop;
    }

    public List<TaggingProfile> getSuggestions() {
        return suggestions;
    }

    public List<TaggingProfile> getTaggingProfiles() {
        return taggingProfiles;
    }

    public void setTaggingProfiles(List<TaggingProfile> taggingProfiles) {
        // The list is copied, so later changes to the caller's list do not reach this face.
        // ImmutableList.copyOf throws on null elements.
        this.taggingProfiles = ImmutableList.copyOf(taggingProfiles);
    }

    /**
     * The tags of the people tagged on this face, at the face's centre.
     */
    public ImmutableList<Tag> getTags() {
        ImmutableList.Builder<Tag> tags = ImmutableList.builder();
        for (TaggingProfile profile : taggingProfiles) {
            // Every person gets the same point, the box centre. A box of (0.2, 0.3, 0.4, 0.5)
            // places each tag at (0.3, 0.4).
            tags.add(new Tag(profile.getId(), profile.getName().getDisplayName(), faceBox.getBox().centerX(), faceBox.getBox().centerY()));
        }
        return tags.build();
    }

    /**
     * Frees the face's bitmap.
     */
    public void release() {
        // The null check lets release run more than once, and it also skips faces whose crop was
        // never made.
        if (faceCrop != null) {
            faceCrop.recycle();
            faceCrop = null;
        }
    }
}
