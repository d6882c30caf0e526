/*
 * The contract that InterstitialManager drives: the manager reads the NUX id and the result class
 * to fetch, passes the fetched model to applyFetchResult, then starts the intent that createIntent
 * returns.
 */
package com.facebook.interstitial.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * An interstitial that the InterstitialManager can show: the NUX it fetches, what it makes of the
 * fetched result and the screen it then starts.
 */
public interface InterstitialController {
  enum InterstitialControllerState {
    ELIGIBLE,
    INELIGIBLE
  }

  String getNuxId();

  /** The model the fetched JSON is read into. */
  Class<? extends Parcelable> getResultClass();

  /** May block (it may fetch images): the manager calls it off the main thread. */
  void applyFetchResult(Parcelable result);

  Intent createIntent(Context context);
}
