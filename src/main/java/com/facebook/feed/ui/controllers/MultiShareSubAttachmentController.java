/*
 * Binds each page of a horizontally scrolled multi-share item and sets how the pager lays those
 * pages out. bindSubAttachment fills one page's image, title and source text from its attachment
 * and makes a tap open the attachment's URL. The width, margin and offscreen-limit methods shape
 * the pager around the pages.
 */
package com.facebook.feed.ui.controllers;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.feed.ui.HScrollFeedItem;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.widget.CustomViewPager;
import com.facebook.widget.images.UrlImage;

import javax.inject.Inject;

/**
 * Binds the pages of a multi-share carousel: each shared link's image, title and source, opening
 * the link on a tap.
 */
public class MultiShareSubAttachmentController {
    private final FeedImageLoader imageLoader;
    private final IFeedIntentBuilder intentBuilder;

    @Inject
    public MultiShareSubAttachmentController(FeedImageLoader imageLoader, IFeedIntentBuilder intentBuilder) {
        this.imageLoader = imageLoader;
        this.intentBuilder = intentBuilder;
    }

    public HScrollFeedItem.ViewType getViewType() {
        return HScrollFeedItem.ViewType.MULTI_SHARE_ITEM;
    }

    public void bindSubAttachment(View page, final GraphQLStoryAttachment attachment, int index,
            HScrollFeedItem.PositionType positionType) {
        UrlImage image = (UrlImage) page.findViewById(R.id.multi_share_item_image);
        // The params are null when the attachment's media has no image, as getImageParams returns.
        image.setImageParams(imageLoader.getImageParams(attachment.media, FeedImageLoader.FeedImageType.Share));
        ((TextView) page.findViewById(R.id.multi_share_item_title)).setText(attachment.title);
        ((TextView) page.findViewById(R.id.multi_share_item_subtitle))
                .setText(attachment.source == null ? null : attachment.source.text);
        // A page without a URL gets a null listener, which clears any listener a reused page still
        // holds.
        page.setOnClickListener(attachment.url == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentBuilder.openUrl(view.getContext(), attachment.url);
            }
        });
    }

    /**
     * Every page but the last leaves the next one peeking in.
     */
    public float getPageWidth(HScrollFeedItem.PositionType positionType) {
        // A fraction of the pager's width: 0.85 leaves 15 percent of the width for the next page,
        // while LAST and ONLY take the full width.
        return positionType == HScrollFeedItem.PositionType.LAST || positionType == HScrollFeedItem.PositionType.ONLY
                ? 1.0f : 0.85f;
    }

    public void configurePager(CustomViewPager pager, Resources resources) {
        // The gap between pages comes from a dimension resource, converted to whole pixels.
        pager.setPageMargin(resources.getDimensionPixelSize(R.dimen.multi_share_page_margin));
    }

    public int getOffscreenPageLimit() {
        return 1;
    }
}
