/*
 * Builds the page for one detected face: it inflates the page layout, shows the face crop, and
 * wires a suggestion button and a typeahead that both report a chosen profile through
 * OnTagPickedListener. The view never changes the tags itself. It reads them from the shared
 * FaceBoxTagInfo, so whoever handles a pick and updates that object must call refresh() afterwards
 * to redraw the tagged line and the suggestion button. The constructor calls refresh() once, so
 * the page starts out matching the current tags.
 */
package com.facebook.photos.postposttagging.facecrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.photos.base.tagging.FaceBoxTagInfo;
import com.facebook.tagging.adapter.BaseTagTypeaheadAdapter;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.base.Joiner;

/**
 * The page of one face: the face cut out of its photo, who is tagged on it, the first person the
 * server suggests for it (while untagged) and a typeahead to tag someone.
 */
public class FaceFrameLayout extends FrameLayout {
    /**
     * Called with this page's face and the chosen profile, which is either the suggested one or a
     * typeahead pick.
     */
    public interface OnTagPickedListener {
        void onTagPicked(FaceBoxTagInfo faceBoxTagInfo, TaggingProfile profile);
    }

    private final FaceBoxTagInfo faceBoxTagInfo;
    private final TextView tagged;
    private final Button suggestion;

    public FaceFrameLayout(Context context, final FaceBoxTagInfo faceBoxTagInfo, final BaseTagTypeaheadAdapter adapter,
            final OnTagPickedListener listener) {
        super(context);
        this.faceBoxTagInfo = faceBoxTagInfo;
        LayoutInflater.from(context).inflate(R.layout.post_post_face_page, this);
        ((ImageView) findViewById(R.id.post_post_face)).setImageBitmap(faceBoxTagInfo.getFaceCrop());
        tagged = (TextView) findViewById(R.id.post_post_face_tagged);
        suggestion = (Button) findViewById(R.id.post_post_face_suggestion);
        suggestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same lookup that refresh() used to decide visibility, so the profile
                // passed is suggestion 0 as long as the face is still untagged.
                listener.onTagPicked(faceBoxTagInfo, firstUntaggedSuggestion());
            }
        });
        final AutoCompleteTextView typeahead = (AutoCompleteTextView) findViewById(R.id.post_post_face_typeahead);
        typeahead.setAdapter(adapter);
        typeahead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onTagPicked(faceBoxTagInfo, adapter.getItem(position));
                // Clears the typed text after reporting the pick, so the field is empty for the
                // next tag.
                typeahead.setText("");
            }
        });
        refresh();
    }

    public FaceBoxTagInfo getFaceBoxTagInfo() {
        return faceBoxTagInfo;
    }

    /**
     * Shows the face's tags and suggestion anew.
     */
    public void refresh() {
        // With no tags it shows the untagged string. Otherwise it joins each tag's toString with
        // ", ", so two tags give "A, B".
        tagged.setText(faceBoxTagInfo.getTaggingProfiles().isEmpty() ? getResources().getString(R.string.post_post_tagging_untagged)
                : Joiner.on(", ").join(faceBoxTagInfo.getTaggingProfiles()));
        TaggingProfile suggested = firstUntaggedSuggestion();
        // GONE rather than INVISIBLE, so the button takes no space once the face is tagged or has
        // no suggestions.
        suggestion.setVisibility(suggested == null ? GONE : VISIBLE);
        if (suggested != null) {
            suggestion.setText(getResources().getString(R.string.post_post_tagging_suggestion, suggested.getName().getDisplayName()));
        }
    }

    /**
     * Null when the face already has any tag or has no suggestions; otherwise suggestion 0. A
     * tagged face is never offered a suggestion.
     */
    private TaggingProfile firstUntaggedSuggestion() {
        if (!faceBoxTagInfo.getTaggingProfiles().isEmpty()) {
            return null;
        }
        return faceBoxTagInfo.getSuggestions().isEmpty() ? null : faceBoxTagInfo.getSuggestions().get(0);
    }
}
