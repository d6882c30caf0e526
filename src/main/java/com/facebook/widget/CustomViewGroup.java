/*
 * Adds self-inflation, child lookup and injector access to FrameLayout, so children stack as in
 * any FrameLayout. The three-argument constructor passes the style through.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.inject.FbInjector;

/**
 * A view group that inflates its own content, laid out as in a FrameLayout, and reaches the app's
 * injector.
 */
public class CustomViewGroup extends FrameLayout {
    public CustomViewGroup(Context context) {
        super(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void setContentView(int layoutResId) {
        // Inflates with this group as the root, so the resource's top-level views become direct
        // children.
        LayoutInflater.from(getContext()).inflate(layoutResId, this);
    }

    /**
     * Returns null when no child has the id.
     */
    protected View getView(int id) {
        return findViewById(id);
    }

    public FbInjector getInjector() {
        // Looks the injector up from the context on every call rather than keeping it.
        return FbInjector.get(getContext());
    }
}
