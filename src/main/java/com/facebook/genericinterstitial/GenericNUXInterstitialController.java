/*
 * Holds the display content for one generic NUX interstitial and turns it into a launch Intent.
 * applyFetchResult copies the header, content, image URL and button texts from a fetched result
 * into mutable fields, and pre-loads the image into the shared ImageCache. createIntent then packs
 * those same fields as extras for GenericNUXInterstitialActivity, so it must run after
 * applyFetchResult or every content extra is null. Eligibility, priority, activity-result handling
 * and extra params are fixed answers that ignore their inputs.
 */
package com.facebook.genericinterstitial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.facebook.interstitial.manager.InterstitialController;
import com.facebook.interstitial.manager.InterstitialNUXController;
import com.facebook.interstitial.manager.InterstitialTrigger;
import com.facebook.ipc.model.NuxStep;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.fetch.FetchImageExecutor;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

/**
 * Interstitial controller that shows a generic NUX built from a fetched header,
 * content, image and button texts.
 */
public class GenericNUXInterstitialController
    implements InterstitialController, InterstitialNUXController {

  private final String nuxId;
  private final String nuxName;
  /**
   * Never null: a null trigger list passed to the constructor becomes an empty list.
   */
  private final ImmutableList<InterstitialTrigger> triggers;
  private final FetchImageExecutor fetchImageExecutor;
  private final ImageCache imageCache;

  /**
   * These five fields stay null until applyFetchResult runs, and each call overwrites all of them.
   */
  private String header;
  private String content;
  private String imageUrl;
  private String positiveButtonText;
  private String negativeButtonText;

  private List<NuxStep> nuxSteps;

  public GenericNUXInterstitialController(
      String nuxId,
      List<InterstitialTrigger> interstitialTriggers,
      FetchImageExecutor fetchImageExecutor,
      ImageCache imageCache) {
    this.nuxId = nuxId;
    if (interstitialTriggers != null) {
      this.triggers = ImmutableList.copyOf(interstitialTriggers);
    } else {
      this.triggers = ImmutableList.of();
    }
    this.fetchImageExecutor = fetchImageExecutor;
    // For example, nuxId "42" gives the name "generic_nux_42", which is sent as the NUX name
    // extra.
    this.nuxName = "generic_nux_" + nuxId;
    this.nuxSteps = Lists.newArrayList();
    this.imageCache = imageCache;
  }

  public final String getNuxId() {
    return nuxId;
  }

  public final Class<? extends Parcelable> getResultClass() {
    return GenericNUXInterstitialNUXFetchResult.class;
  }

  public final void applyFetchResult(Parcelable result) {
    // The cast throws ClassCastException for any other Parcelable; getResultClass names the type
    // the caller is expected to supply.
    GenericNUXInterstitialNUXFetchResult model = (GenericNUXInterstitialNUXFetchResult) result;
    header = model.header;
    content = model.content;
    imageUrl = model.image == null ? null : model.image.url;
    positiveButtonText = model.positiveButtonText;
    negativeButtonText = model.negativeButtonText;

    // A result without an image leaves imageUrl null and skips the pre-load entirely.
    if (imageUrl == null) {
      return;
    }
    // pre-load the image
    FetchImageParams imageParams = FetchImageParams
        .newBuilder(Uri.parse(imageUrl))
        .build();
    // The image is fetched and stored only when its cache key is absent, so applying the same URL
    // again does not fetch it again.
    if (!imageCache.contains(imageParams.getCacheKey())) {
      try {
        imageCache.put(
            imageParams.getCacheKey(),
            CachedImage.create(fetchImageExecutor.fetch(imageParams).getImage()));
      } catch (IOException io) {
        // a failed pre-load is ignored; the image is simply not cached
      }
    }
  }

  /**
   * Always ELIGIBLE for every trigger, so showing the NUX depends only on the caller matching one
   * of the triggers.
   */
  public final InterstitialControllerState checkEligibility(InterstitialTrigger trigger) {
    return InterstitialControllerState.ELIGIBLE;
  }

  public final long getPriority() {
    return 0;
  }

  public final ImmutableList<InterstitialTrigger> getTriggers() {
    return triggers;
  }

  @Override
  public final Intent createIntent(Context context) {
    // Extras reflect the most recent applyFetchResult, and any field the result left null is sent
    // as a null extra.
    Intent intent = new Intent(context, GenericNUXInterstitialActivity.class);
    intent.putExtra("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_NAME", nuxName);
    intent.putExtra("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_TITLE", header);
    intent.putExtra("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_SUBTITLE", content);
    intent.putExtra("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_IMAGE", imageUrl);
    intent.putExtra("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_POSITIVE", positiveButtonText);
    intent.putExtra("GENERIC_NUX_INTERSTITIAL_ACTIVITY_NUX_NEGATIVE", negativeButtonText);

    return intent;
  }

  public final Optional<Intent> resolveActivityResult(int resultCode, Intent data) {
    return Optional.absent();
  }

  public final ImmutableMap<String, String> getExtraParams() {
    return ImmutableMap.of();
  }

  @Override
  public final List<NuxStep> getNuxSteps() {
    // Returns the internal list itself rather than a copy; nothing in this class ever adds to it,
    // so it stays empty.
    return nuxSteps;
  }
}
