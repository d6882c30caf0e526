/*
 * Turns a view click into a call to onCommentClick; onClick is final, so subclasses handle only
 * that.
 */
package com.facebook.ufiservices.ui;

import android.view.View;

/**
 * A click on a comment, handled without the view.
 */
public abstract class FbCommentOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        onCommentClick();
    }

    public abstract void onCommentClick();
}
