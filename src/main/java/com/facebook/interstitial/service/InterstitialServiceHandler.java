/*
 * The service-side end of the interstitial fetch. It accepts only the fetch type, takes the params
 * out of the operation bundle, runs FetchInterstitialMethod through a SingleMethodRunner, and
 * wraps the parsed model as a successful OperationResult. InterstitialModule registers it for
 * FETCH_INTERSTITIAL_TYPE.
 */
package com.facebook.interstitial.service;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.interstitial.protocol.FetchInterstitialMethod;
import com.facebook.interstitial.protocol.FetchInterstitialParams;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Fetches interstitials from the server, by FetchInterstitialParams under PARAMS_KEY.
 */
@Singleton
public class InterstitialServiceHandler implements BlueServiceHandler {
  /**
   * The same constant is used by the module's registration, by the manager's operation and by this
   * handler's type check.
   */
  public static final OperationType FETCH_INTERSTITIAL_TYPE = new OperationType("fetch_interstitial");
  public static final String PARAMS_KEY = "fetchInterstitialParams";

  /**
   * This is a Provider, so the singleton asks for a runner on every operation instead of holding
   * one.
   */
  private final Provider<SingleMethodRunner> methodRunnerProvider;
  private final FetchInterstitialMethod fetchInterstitialMethod;

  @Inject
  public InterstitialServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
      FetchInterstitialMethod fetchInterstitialMethod) {
    this.methodRunnerProvider = methodRunnerProvider;
    this.fetchInterstitialMethod = fetchInterstitialMethod;
  }

  @Override
  public final OperationResult handleOperation(OperationParams params) {
    if (!FETCH_INTERSTITIAL_TYPE.equals(params.getType())) {
      throw new IllegalArgumentException("unknown operation type: " + params.getType());
    }
    FetchInterstitialParams fetchParams = params.getBundle().getParcelable(PARAMS_KEY);
    // Any exception from run propagates to the caller; no failure result is built here.
    return OperationResult.forSuccess(methodRunnerProvider.get().run(fetchInterstitialMethod, fetchParams));
  }
}
