/*
 * Builds a new GenericNUXInterstitial on each get(), handing it a FetchImageExecutor instance and
 * the injected ImageCache.
 */
package com.facebook.genericinterstitial;

import com.facebook.inject.AbstractProvider;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.fetch.FetchImageExecutor;

public final class GenericNUXInterstitialAutoProvider extends AbstractProvider<GenericNUXInterstitial> {
  @Override
  public final GenericNUXInterstitial get() {
    return create();
  }
  private GenericNUXInterstitial create() {
    return new GenericNUXInterstitial(FetchImageExecutor.getInstance(this), getInstance(ImageCache.class));
  }
}
