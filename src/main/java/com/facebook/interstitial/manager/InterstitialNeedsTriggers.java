package com.facebook.interstitial.manager;

/**
 * Marks a fetched interstitial result that is shown only at the triggers its controller names.
 */
public interface InterstitialNeedsTriggers {
}
