/*
 * Wraps a screen's request futures so their results are delivered through AndroidThreadUtil's
 * callback, and drops them once cancel has been called. BaseGiftsFragment makes one for each view
 * it creates and cancels it when that view is destroyed.
 */
package com.facebook.gifts.lib.ui;

import com.facebook.common.executors.AndroidThreadUtil;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * The requests of one screen: their results arrive on the main thread, and not at all once the
 * screen is gone.
 */
public class RequestContext {
  private final AndroidThreadUtil threadUtil;
  /**
   * Volatile because it is set by cancel and may be read by a callback on another thread.
   */
  private volatile boolean cancelled;

  public RequestContext(AndroidThreadUtil threadUtil) {
    this.threadUtil = threadUtil;
  }

  public <T> ListenableFuture<T> track(ListenableFuture<T> future) {
    final SettableFuture<T> result = SettableFuture.create();
    threadUtil.addCallback(future, new FutureCallback<T>() {
      @Override
      public void onSuccess(T value) {
        // After cancel, the returned future never completes, so callbacks added to it never fire.
        if (!cancelled) {
          result.set(value);
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        if (!cancelled) {
          result.setException(throwable);
        }
      }
    });
    return result;
  }

  public void cancel() {
    cancelled = true;
  }
}
