package com.facebook.ufiservices.ui;

import android.view.View;

/**
 * A click on a comment, handled without the view.
 */
public abstract class FbCommentOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        a();
    }

    public abstract void a();
}
