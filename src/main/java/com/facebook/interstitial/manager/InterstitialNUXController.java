/*
 * A contract for an interstitial that supplies its NUX as a list of steps.
 */
package com.facebook.interstitial.manager;

import com.facebook.ipc.model.NuxStep;

import java.util.List;

/**
 * An interstitial that is a NUX, in steps.
 */
public interface InterstitialNUXController {
  List<NuxStep> getNuxSteps();
}
