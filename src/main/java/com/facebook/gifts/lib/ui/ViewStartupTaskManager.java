/*
 * Builds the futures that gate the gifts screens. loadOrder starts the recipient and sender
 * lookups, plus the product and coupon lookups when their ids are given, and stores each result
 * into the shared order on the main thread; the combined future fails if any one of them fails.
 * run asks a screen for its keyed requests, waits for all of them, and gives the screen a map with
 * the same keys on the main thread.
 */
package com.facebook.gifts.lib.ui;

import android.content.Context;
import android.os.Handler;

import com.facebook.gifts.lib.GiftsClient;
import com.facebook.gifts.lib.GiftsOrder;
import com.facebook.gifts.lib.views.BaseGiftsFragment;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLGiftCoupon;
import com.facebook.graphql.model.GraphQLGiftProduct;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runs what the gifts screens need before they can show anything: the flow's order, loaded once
 * when it starts, and each screen's own requests, whose results the screen gets on the main
 * thread all together.
 */
public class ViewStartupTaskManager {
  /**
   * Width and height passed with the user-picture and product-image requests.
   */
  public static final int PICTURE_SIZE = 100;
  public static final int PRODUCT_IMAGE_SIZE = 200;

  private final GiftsOrder order;
  private final GiftsClient client;
  private final Executor mainExecutor;

  public ViewStartupTaskManager(Context context, GiftsOrder order, GiftsClient client) {
    this.order = order;
    this.client = client;
    // Posting to a handler on the main looper makes every transform and callback given this
    // executor run on the main thread.
    final Handler handler = new Handler(context.getMainLooper());
    this.mainExecutor = handler::post;
  }

  /**
   * Loads the recipient and the sender, and the product and the coupon when given, into the order.
   * An id the server does not know fails the load.
   */
  public ListenableFuture<List<Object>> loadOrder(String recipientId, String productId, String couponId) {
    List<ListenableFuture<?>> tasks = new ArrayList<ListenableFuture<?>>();
    // The order is written inside the transform, so only on the main thread; a null lookup makes
    // checkFound throw, which fails this task and the combined future.
    tasks.add(Futures.transform(client.getBasicUserInfo(recipientId, PICTURE_SIZE, PICTURE_SIZE),
        (GraphQLCatchallNode recipient) -> {
          order.setRecipient(checkFound(recipient, "recipient " + recipientId));
          return recipient;
        }, mainExecutor));
    tasks.add(Futures.transform(client.getMyBasicUserInfo(PICTURE_SIZE, PICTURE_SIZE),
        (GraphQLCatchallNode sender) -> {
          order.setSender(checkFound(sender, "sender"));
          return sender;
        }, mainExecutor));
    if (productId != null) {
      tasks.add(Futures.transform(client.getProduct(productId, PRODUCT_IMAGE_SIZE, PRODUCT_IMAGE_SIZE),
          (GraphQLGiftProduct product) -> {
            order.setProduct(checkFound(product, "product " + productId));
            return product;
          }, mainExecutor));
    }
    if (couponId != null) {
      tasks.add(Futures.transform(client.getCouponInfo(couponId), (GraphQLGiftCoupon coupon) -> {
        order.setCoupon(checkFound(coupon, "coupon " + couponId));
        return coupon;
      }, mainExecutor));
    }
    // allAsList fails as soon as any task fails, though setters of tasks that already finished
    // stay applied; on success the list holds recipient, sender, then product and coupon when
    // requested.
    return Futures.allAsList(tasks);
  }

  private static <T> T checkFound(T value, String what) {
    if (value == null) {
      throw new IllegalArgumentException("Unknown " + what);
    }
    return value;
  }

  /**
   * Starts the screen's requests and gives it their results, keyed as it keyed the requests, or
   * the first failure.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void run(final BaseGiftsFragment fragment) {
    // The key list fixes one order, and allAsList returns results in input order, so they can be
    // matched back: keys [account, addresses] with results [A, B] give {account=A, addresses=B}.
    Map<String, ListenableFuture> requests = fragment.buildRequests();
    final List<String> keys = new ArrayList<String>(requests.keySet());
    List<ListenableFuture<?>> futures = new ArrayList<ListenableFuture<?>>();
    for (String key : keys) {
      futures.add(requests.get(key));
    }
    Futures.addCallback(Futures.allAsList(futures), new FutureCallback<List<Object>>() {
      @Override
      public void onSuccess(List<Object> results) {
        // A fragment no longer added gets no data.
        if (fragment.isAdded()) {
          Map<String, Object> data = new HashMap<String, Object>();
          for (int i = 0; i < keys.size(); i++) {
            data.put(keys.get(i), results.get(i));
          }
          fragment.onData(data);
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        // Gets the first failure among the requests.
        fragment.onError(throwable);
      }
    }, mainExecutor);
  }
}
