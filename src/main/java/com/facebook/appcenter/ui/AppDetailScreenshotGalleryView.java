/*
 * Builds the detail screen's horizontal screenshot gallery with a page indicator. setScreenshots
 * derives a padding unit from a dimension resource, scales every screenshot to a common width and,
 * if the tallest would exceed a height cap, shrinks the width and recomputes the unit. It then
 * inflates one sized image item per screenshot into the gallery and attaches the indicator. The
 * view's context must be an Activity, because it is cast to read the display metrics.
 */
package com.facebook.appcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;
import com.facebook.widget.CustomViewGroup;
import com.facebook.widget.HorizontalImageGallery;
import com.facebook.widget.HorizontalImageGalleryItemIndicator;
import com.facebook.widget.images.UrlImage;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

public class AppDetailScreenshotGalleryView extends CustomViewGroup {
    private HorizontalImageGallery screenshotGallery;
    private HorizontalImageGalleryItemIndicator itemIndicator;
    
    private int itemWidthPercentage;
    
    public int getItemWidthPercentage() {
        return itemWidthPercentage;
    }

    public void setItemWidthPercentage(int mItemWidthPercentage) {
        this.itemWidthPercentage = mItemWidthPercentage;
    }
    
    public AppDetailScreenshotGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailScreenshotGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContentView(R.layout.app_detail_screenshot_card);

        screenshotGallery = (HorizontalImageGallery) getView(R.id.screenshot_gallery);
        itemIndicator = (HorizontalImageGalleryItemIndicator) getView(R.id.item_indicator);
        context.obtainStyledAttributes(attrs, R.styleable.AppDetailScreenshotGalleryView).recycle();
        
    }
    
    public void setScreenshots(ImmutableList<? extends FetchAppListGraphQLInterfaces.DefaultImage> screenshots) {
        int itemWidthPadding;
        int appDetailContentSizePadding;
        // With no screenshots, the gallery and indicator are hidden and the existing items are not
        // cleared; a later list with screenshots shows them again.
        if(screenshots == null || screenshots.size() == 0 ){
            screenshotGallery.setVisibility(View.GONE);
            itemIndicator.setVisibility(View.GONE);
            return;
          
        } 
        screenshotGallery.setVisibility(View.VISIBLE);
        itemIndicator.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls from stacking items from an earlier list.
        screenshotGallery.clearItems();
        itemWidthPadding = getContext().getResources()
                .getDimensionPixelSize(R.dimen.appcenter_half_screenshot_padding);
        // The content area is eight padding units narrower than the screen; with a 10px unit that
        // is 80px.
        appDetailContentSizePadding = itemWidthPadding * 8;
        int maxImageHeight    = 0; 
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Preconditions.checkNotNull(((Activity)getContext()).getWindowManager());
        Preconditions.checkNotNull(((Activity)getContext()).getWindowManager().getDefaultDisplay());
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        //portrait mode 
        int maxViewHeight = (int) Math.floor(displaymetrics.heightPixels*0.75f);
        //landscape mode
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxViewHeight = (int) Math.floor(displaymetrics.heightPixels*1.50f);
        }
        // Example: a 720px wide screen minus 80px padding gives a 640px screenshot width.
        int screenShotWidth  = displaymetrics.widthPixels - appDetailContentSizePadding;
        for(FetchAppListGraphQLInterfaces.DefaultImage screenshot: screenshots) {
            // Height scales with each image's aspect ratio; a 720x1280 screenshot at 640px wide
            // gives 1137px.
            int scaledHeight = (int) ((((float)screenshot.getHeight()/(float)screenshot.getWidth()))*(float)screenShotWidth);
            maxImageHeight = (scaledHeight>maxImageHeight)?scaledHeight:maxImageHeight;
        }
        if(maxImageHeight > maxViewHeight) {
            // shrink the screenshot width so the tallest image fits the view height
            screenShotWidth = (int) (screenShotWidth / ((float) maxImageHeight / maxViewHeight));
            itemWidthPadding = (displaymetrics.widthPixels - screenShotWidth)/8;
            
        }
        // Three units of side padding and two on top around the item row; with a 22px unit that is
        // 66px and 44px.
        screenshotGallery.getItemsContainer().setPadding(itemWidthPadding * 3, 
                itemWidthPadding * 2, 
                itemWidthPadding * 3, 
                0);
        // Item width is the screen minus six units, e.g. 720 - 132 = 588px.
        screenshotGallery.setItemWidth(displaymetrics.widthPixels - (itemWidthPadding * 6));
        for (FetchAppListGraphQLInterfaces.DefaultImage screenshot: screenshots) {
            LinearLayout imageLayout = (LinearLayout)inflate(this.getContext(), 
                    R.layout.app_detail_screenshot_layout, null);
            UrlImage screenshotImage = (UrlImage) imageLayout.findViewById(R.id.screenshot_image);
            screenshotImage.setPlaceHolderDrawable(null);
            screenshotImage.getImageView().setAdjustViewBounds(true);
            screenshotImage.setProgressBarMode(UrlImage.ProgressBarMode.PROGRESS_BAR_INDETERMINATE);
            screenshotImage.setImageParams(Uri.parse(screenshot.getUri()));
            screenshotImage.setVisibility(View.VISIBLE);      
            // Image width is the screen minus eight units (544px in the example), so with one unit
            // of padding per side each item fills the 588px item width exactly.
            int imageWidth = displaymetrics.widthPixels - itemWidthPadding * 8;
            // Each image keeps its own aspect ratio, so the 720x1280 screenshot at 544px wide is
            // 967px tall.
            int scaledHeight = (int) ((((float)screenshot.getHeight()/(float)screenshot.getWidth()))*(float)imageWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,
                    scaledHeight);
            screenshotImage.setLayoutParams(params);
            screenshotImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLayout.setPadding(itemWidthPadding, 0, itemWidthPadding, 0);
            screenshotGallery.addItem(imageLayout);
        }
        // The indicator is attached only after every item has been added.
        screenshotGallery.setItemIndicator(itemIndicator);
    }
}
