/*
 * Swaps in a three-line layout through the overridden resource id, then caches the extra meta view
 * once the base has inflated it.
 */
package com.facebook.fbui.widget.contentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.R;

/**
 * A two-line row with a third, meta line.
 */
public class ContentViewTW3L extends ContentViewTW2L {
    private final TextView meta;

    public ContentViewTW3L(Context context) {
        this(context, null, 0);
    }

    public ContentViewTW3L(Context context, int defStyle) {
        this(context, null, defStyle);
    }

    public ContentViewTW3L(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Looked up only after super returns, since the base constructor does the inflating.
        meta = (TextView) getView(R.id.meta);
    }

    @Override
    protected int getContentViewResourceId() {
        // Called from the base constructor, before meta is assigned; this layout must hold
        // thumbnail, title and subtitle as well as meta.
        return R.layout.fbui_content_view_tw3l;
    }

    /**
     * Null or empty hides the meta line.
     */
    public void setMetaText(CharSequence text) {
        // Goes through the base's setLine, so empty text hides the line.
        setLine(meta, text);
    }
}
