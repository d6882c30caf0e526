/*
 * Registers InterstitialServiceHandler as the handler for the fetch-interstitial operation type,
 * so that the operations InterstitialManager starts reach it.
 */
package com.facebook.interstitial.module;

import com.facebook.inject.Binder;
import com.facebook.inject.Module;
import com.facebook.interstitial.service.InterstitialServiceHandler;

public class InterstitialModule implements Module {
  @Override
  public void configure(Binder binder) {
    binder.registerHandler(InterstitialServiceHandler.FETCH_INTERSTITIAL_TYPE, InterstitialServiceHandler.class);
  }
}
