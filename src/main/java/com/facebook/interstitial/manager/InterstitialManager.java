/*
 * Chains a background service fetch into the controller's own processing and then into an activity
 * start. The fetch future is transformed on the background executor, and the resulting intent is
 * started from a callback registered through threadUtil. The returned future is the same one that
 * this callback watches.
 */
package com.facebook.interstitial.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.content.SecureContextHelper;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.interstitial.protocol.FetchInterstitialParams;
import com.facebook.interstitial.service.InterstitialServiceHandler;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;

/**
 * Shows interstitials: fetches the controller's NUX from the server, lets the controller apply it
 * in the background, then starts the controller's screen.
 */
public class InterstitialManager {
  private static final String TAG = "InterstitialManager";

  private final BlueServiceOperationFactory operationFactory;
  private final ListeningExecutorService backgroundExecutor;
  private final AndroidThreadUtil threadUtil;
  private final SecureContextHelper secureContextHelper;

  @Inject
  public InterstitialManager(BlueServiceOperationFactory operationFactory, ListeningExecutorService backgroundExecutor,
      AndroidThreadUtil threadUtil, SecureContextHelper secureContextHelper) {
    this.operationFactory = operationFactory;
    this.backgroundExecutor = backgroundExecutor;
    this.threadUtil = threadUtil;
    this.secureContextHelper = secureContextHelper;
  }

  /**
   * The future gives the intent that was started from the context; a failed fetch starts nothing.
   */
  public ListenableFuture<Intent> showInterstitial(final Context context, final InterstitialController controller) {
    // The handler reads FetchInterstitialParams back from this bundle under PARAMS_KEY, so the key
    // must match InterstitialServiceHandler's.
    Bundle params = new Bundle();
    params.putParcelable(InterstitialServiceHandler.PARAMS_KEY,
        new FetchInterstitialParams(controller.getNuxId(), controller.getResultClass()));
    // Running the function on backgroundExecutor keeps applyFetchResult, which may block, on that
    // executor. A failed fetch, or an exception from either controller call, fails the future
    // instead of producing an intent.
    ListenableFuture<Intent> intent = Futures.transform(
        operationFactory.newOperation(InterstitialServiceHandler.FETCH_INTERSTITIAL_TYPE, params).start(),
        new Function<OperationResult, Intent>() {
          @Override
          public Intent apply(OperationResult result) {
            controller.applyFetchResult(result.<Parcelable>getResultData());
            return controller.createIntent(context);
          }
        }, backgroundExecutor);
    // The activity starts only when the fetch and both controller calls succeed; any failure is
    // only logged, together with the NUX id.
    threadUtil.addCallback(intent, new FutureCallback<Intent>() {
      @Override
      public void onSuccess(Intent result) {
        secureContextHelper.startActivity(result, context);
      }

      @Override
      public void onFailure(Throwable t) {
        Log.w(TAG, "Could not show interstitial " + controller.getNuxId(), t);
      }
    });
    // The returned future yields the intent that is started, or fails with the fetch or controller
    // error.
    return intent;
  }
}
