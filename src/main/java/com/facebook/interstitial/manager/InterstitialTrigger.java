/*
 * A value holder that names, by an action string, where an interstitial may be shown.
 */
package com.facebook.interstitial.manager;

/**
 * Where in the app an interstitial may be shown.
 */
public class InterstitialTrigger {
  public final String action;

  public InterstitialTrigger(String action) {
    this.action = action;
  }
}
