/*
 * Inflates the comment edit layout, binds a comment's text and author picture into it, and hands
 * Save and Cancel clicks to the subclass. Subclasses read getComment and getTextView inside
 * onSaveEdit to get the comment and the edited text. bind must run first, or getComment gives
 * null.
 */
package com.facebook.ufiservices.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.widget.CustomLinearLayout;
import com.facebook.widget.images.UrlImage;

/**
 * Edits a comment in place: its author's picture, its text in a field, Save and Cancel, whose
 * handling subclasses give.
 */
public abstract class CommentEditView extends CustomLinearLayout {
    private final EditText textView;
    private GraphQLComment comment;

    public CommentEditView(Context context) {
        super(context);
        // The layout must be set before the getView lookups below, which find their views in it.
        setContentView(R.layout.ufiservices_comment_edit);
        textView = (EditText) getView(R.id.ufiservices_comment_edit_text);
        getView(R.id.ufiservices_comment_edit_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveEdit();
            }
        });
        getView(R.id.ufiservices_comment_edit_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelEdit();
            }
        });
    }

    public void bind(GraphQLComment comment) {
        this.comment = comment;
        // A comment without a body shows an empty field.
        textView.setText(comment.body == null ? null : comment.body.text);
        UrlImage picture = (UrlImage) getView(R.id.ufiservices_flyout_profile_image_view);
        // Without an author or profile picture, the image gets null params.
        picture.setImageParams(comment.author == null || comment.author.profilePicture == null
                ? null : Uri.parse(comment.author.profilePicture.uriString));
    }

    public GraphQLComment getComment() {
        return comment;
    }

    public EditText getTextView() {
        return textView;
    }

    protected abstract void onSaveEdit();

    protected abstract void onCancelEdit();
}
