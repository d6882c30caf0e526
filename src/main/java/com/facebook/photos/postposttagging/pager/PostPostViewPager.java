/*
 * A ViewPager that handles paging gestures only for touch events nearer the top than 314 dp,
 * leaving lower events to its children. onInterceptTouchEvent sets touchEnabled from the event's y
 * position and onTouchEvent reads it, so the most recent intercepted event decides whether the
 * pager's own touch handling runs. refreshMatchingFace redraws the one attached face view that
 * belongs to a given photo and face box.
 */
package com.facebook.photos.postposttagging.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.common.util.SizeUtil;
import com.facebook.photos.postposttagging.facecrop.FaceFrameLayout;

public class PostPostViewPager extends ViewPager {
    private boolean touchEnabled;
    private int minTouchY;

    public PostPostViewPager(Context context) {
        this(context, null);
    }

    public PostPostViewPager(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.touchEnabled = true;
        // The threshold is converted to pixels once; at a density of 2.0 it comes to about 628 px.
        this.minTouchY = SizeUtil.dpToPx(context, 314.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning false declines the event, so the pager neither scrolls nor consumes it.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only touches above the threshold are handled by the pager
        if (event.getY() < this.minTouchY) {
            this.touchEnabled = true;
            return super.onInterceptTouchEvent(event);
        }
        // Clearing the flag makes later onTouchEvent calls return false until an event above the
        // threshold arrives.
        this.touchEnabled = false;
        return false;
    }

    public final void refreshMatchingFace(long photoId, String faceBoxId) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            FaceFrameLayout faceFrameLayout = (FaceFrameLayout)this.getChildAt(i);
            // Matches on both photo id and face box id; only the first matching child is
            // refreshed.
            if (faceFrameLayout.getFaceBoxTagInfo().getPhotoId() != photoId
                    || !faceFrameLayout.getFaceBoxTagInfo().getFaceBox().getId().equals(faceBoxId)) continue;
            faceFrameLayout.refresh();
            break;
        }
    }
}
