/*
 * Inflates its layout in the constructor, caches the thumbnail, title and subtitle views, and
 * exposes setters for them. The layout id comes from an overridable method called during
 * construction, so a subclass override runs before the subclass's own fields are set and must not
 * read them. setLine is shared with subclasses to hide empty lines.
 */
package com.facebook.fbui.widget.contentview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.images.UrlImage;

/**
 * A list row: a thumbnail on the left, then a title line and a subtitle line. Subclasses give
 * another layout through getContentViewResourceId, holding at least the same views.
 */
public class ContentViewTW2L extends CustomRelativeLayout {
    private final UrlImage thumbnail;
    private final TextView title;
    private final TextView subtitle;

    public ContentViewTW2L(Context context) {
        this(context, null, 0);
    }

    public ContentViewTW2L(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentViewTW2L(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called from the constructor, so a subclass's override runs before that subclass's
        // constructor body.
        setContentView(getContentViewResourceId());
        // The casts fail if a subclass layout lacks these ids or uses other view types for them.
        thumbnail = (UrlImage) getView(R.id.thumbnail);
        title = (TextView) getView(R.id.title);
        subtitle = (TextView) getView(R.id.subtitle);
    }

    protected int getContentViewResourceId() {
        return R.layout.fbui_content_view_tw2l;
    }

    public void setThumbnailUri(Uri uri) {
        // Loads the image from the URI; setThumbnailResource instead sets a drawable directly.
        thumbnail.setImageParams(uri);
    }

    public void setThumbnailResource(int resourceId) {
        thumbnail.setImage(getResources().getDrawable(resourceId), null);
    }

    public void setTitleText(CharSequence text) {
        // The title stays visible even when empty, unlike the subtitle.
        title.setText(text);
    }

    /**
     * Null or empty hides the subtitle line.
     */
    public void setSubtitleText(CharSequence text) {
        setLine(subtitle, text);
    }

    protected static void setLine(TextView line, CharSequence text) {
        line.setText(text);
        // GONE rather than INVISIBLE, so an empty line takes no space.
        line.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
