/*
 * Holds one image fetch executor and one image cache and hands both to every controller it
 * creates, so all controllers made here share them. createController passes the NUX id and the
 * possibly null trigger list through unchanged.
 */
package com.facebook.genericinterstitial;

import com.facebook.interstitial.manager.InterstitialTrigger;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.fetch.FetchImageExecutor;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Makes the controllers of generic NUXes, which fetch their image into the app's image cache.
 */
public class GenericNUXInterstitial {
  private final FetchImageExecutor fetchImageExecutor;
  private final ImageCache imageCache;

  public GenericNUXInterstitial(FetchImageExecutor fetchImageExecutor, ImageCache imageCache) {
    this.fetchImageExecutor = fetchImageExecutor;
    this.imageCache = imageCache;
  }

  public GenericNUXInterstitialController createController(String nuxId, @Nullable List<InterstitialTrigger> triggers) {
    return new GenericNUXInterstitialController(nuxId, triggers, fetchImageExecutor, imageCache);
  }
}
