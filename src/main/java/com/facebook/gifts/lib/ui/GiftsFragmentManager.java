/*
 * Keeps one fragment at a time in the activity's container and uses the support fragment manager's
 * back stack as the history. push records the previous screen so back returns to it, restart
 * clears the history, and pop goes back one. attach must run first, since every method reads the
 * activity and container it stores.
 */
package com.facebook.gifts.lib.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows the gifts flow's screens one at a time in the activity's container; back returns to the
 * screen before.
 */
public class GiftsFragmentManager {
  private static final String TAG = "gifts:content:fragment:tag";

  private FragmentActivity activity;
  private int containerId;

  public void attach(FragmentActivity activity, int containerId) {
    this.activity = activity;
    this.containerId = containerId;
  }

  public void push(Fragment fragment) {
    FragmentManager manager = activity.getSupportFragmentManager();
    // All screens share one tag, since only one is ever shown.
    FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, TAG);
    // The first screen is not added to the back stack, so back from it leaves the activity instead
    // of showing an empty container.
    if (manager.findFragmentById(containerId) != null) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }

  /**
   * Drops every screen shown so far and shows the fragment as the first one.
   */
  public void restart(Fragment fragment) {
    FragmentManager manager = activity.getSupportFragmentManager();
    if (manager.getBackStackEntryCount() > 0) {
      // Popping synchronously empties the stack before the new replace is committed, so that
      // fragment becomes the bottom screen with no entry of its own.
      manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    manager.beginTransaction().replace(containerId, fragment, TAG).commit();
  }

  public void pop() {
    // Asynchronous: the screen changes when the pending transaction runs, not on return.
    activity.getSupportFragmentManager().popBackStack();
  }
}
