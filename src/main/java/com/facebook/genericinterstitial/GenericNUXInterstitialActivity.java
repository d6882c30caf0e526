/*
 * Fills its views from the launching intent's extras: title, subtitle, two button labels and an
 * optional image URL. Each button goes through closeWith, which sets its result code and finishes.
 * The image is drawn straight from the shared ImageCache when it is there, and otherwise handed to
 * UrlImage to load.
 */
package com.facebook.genericinterstitial;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FbFragmentActivity;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.widget.images.UrlImage;

/**
 * A generic NUX: title, subtitle, image (from the image cache when its controller fetched it) and
 * two buttons, each of which closes it: the positive one with RESULT_OK.
 */
public class GenericNUXInterstitialActivity extends FbFragmentActivity {
  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setContentView(R.layout.generic_nux_interstitial_activity);
    Bundle extras = getIntent().getExtras();
    ((TextView) findViewById(R.id.generic_nux_title)).setText(extras.getString("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_TITLE"));
    ((TextView) findViewById(R.id.generic_nux_subtitle)).setText(extras.getString("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_SUBTITLE"));
    closeWith((Button) findViewById(R.id.generic_nux_positive_button),
        extras.getString("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_POSITIVE"), RESULT_OK);
    closeWith((Button) findViewById(R.id.generic_nux_negative_button),
        extras.getString("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_NEGATIVE"), RESULT_CANCELED);

    UrlImage image = (UrlImage) findViewById(R.id.generic_nux_image);
    String imageUrl = extras.getString("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_IMAGE");
    // With no image URL the view is hidden, and the return skips the cache lookup entirely.
    if (imageUrl == null) {
      image.setVisibility(View.GONE);
      return;
    }
    FetchImageParams params = FetchImageParams.newBuilder(Uri.parse(imageUrl)).build();
    // The key comes from params built on the same URL, so a hit happens only when the image was
    // cached under that URL's key.
    CachedImage cached = getInjector().getInstance(ImageCache.class).get(params.getCacheKey());
    if (cached != null) {
      image.setImage(new BitmapDrawable(getResources(), cached.getBitmap()), params);
    } else {
      // On a miss, the UrlImage gets only the params and loads the image itself.
      image.setImageParams(params);
    }
  }

  private void closeWith(Button button, String text, final int resultCode) {
    button.setText(text);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The result is set before finish so that the caller receives it.
        setResult(resultCode);
        finish();
      }
    });
  }
}
