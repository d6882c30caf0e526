/*
 * Draws a horizontal row of indicator dots as image views inside a LinearLayout, with one dot
 * shown selected. setGalleryDots builds the row, giving the first dot the dot_selected drawable
 * and the rest the dot drawable, and records index 0 in selectedIndex. setActiveDot then moves the
 * selected drawable from the recorded child to the new index, so it reads children by index and
 * needs setGalleryDots to have run first. A dot count of zero adds nothing and leaves
 * selectedIndex unchanged.
 */
package com.facebook.photos.postposttagging.dialog;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.common.util.SizeUtil;

public class GalleryDots extends LinearLayout {
    /**
     * Child index of the dot that currently shows the selected drawable; setActiveDot reads it to
     * know which dot to turn back to plain.
     */
    private int selectedIndex;

    public GalleryDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGalleryDots(int dotCount) {
        for (int dotIndex = 0; dotIndex < dotCount; ++dotIndex) {
            ImageView dot = new ImageView(this.getContext());
            if (dotIndex == 0) {
                // dotIndex is always 0 here, so building the row resets the selection to the first
                // dot.
                this.selectedIndex = dotIndex;
                this.setDotSelected(dot);
            } else {
                this.setDotUnselected(dot);
            }
            // The 5dp margin on each side leaves a 10dp gap between
            // neighbouring dots.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(SizeUtil.dpToPx(this.getContext(), 5.0f), 0, SizeUtil.dpToPx(this.getContext(), 5.0f), 0);
            dot.setLayoutParams(layoutParams);
            // Inserting at dotIndex keeps child order equal to dot order, which is what getChildAt
            // in setActiveDot relies on.
            this.addView(dot, dotIndex);
        }
    }

    public void setActiveDot(int activeIndex) {
        // The old dot is cleared before the new one is set, so when activeIndex equals
        // selectedIndex the same dot is unselected and then reselected, ending selected.
        this.setDotUnselected((ImageView)this.getChildAt(this.selectedIndex));
        this.selectedIndex = activeIndex;
        this.setDotSelected((ImageView)this.getChildAt(activeIndex));
    }

    private void setDotSelected(ImageView dot) {
        // setBackground only exists from API level 16, so older releases fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < 16) {
            dot.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.dot_selected));
            return;
        }
        dot.setBackground(this.getContext().getResources().getDrawable(R.drawable.dot_selected));
    }

    private void setDotUnselected(ImageView dot) {
        if (Build.VERSION.SDK_INT < 16) {
            dot.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.dot));
            return;
        }
        dot.setBackground(this.getContext().getResources().getDrawable(R.drawable.dot));
    }
}
