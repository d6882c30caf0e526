/*
 * Hosts the gifts flow. On a fresh start it logs the opening, loads the recipient, the sender and
 * any product and coupon into the shared order through ViewStartupTaskManager, and only then shows
 * the first screen through GiftsFragmentManager. While that load runs, the progress view is shown;
 * if the load fails, the server's message or a general one replaces it. The order and the fragment
 * manager are injected and shared with the screens, which call back through the GiftsNavigator
 * methods to push, pop or restart screens. On recreation, an order that restores from the bundle
 * skips the load, leaving the fragments the system restored in place.
 */
package com.facebook.gifts.lib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FbFragmentActivity;
import com.facebook.gifts.lib.AnalyticsWrapper;
import com.facebook.gifts.lib.GiftsOrder;
import com.facebook.gifts.lib.util.Utils;
import com.facebook.gifts.lib.views.CardPickerView;
import com.facebook.gifts.lib.views.CreditsPaymentView;
import com.facebook.gifts.lib.views.GiftsNavigator;
import com.facebook.gifts.lib.views.OrderReviewView;
import com.facebook.gifts.lib.views.PaymentInformationView;
import com.facebook.gifts.lib.views.ProductPickerView;
import com.facebook.graphql.error.GraphQLError;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

/**
 * The gifts flow: sends a gift to the recipient named in the intent, starting at the product pick,
 * or at the order review when the intent names the product too.
 */
public class GiftsActivity extends FbFragmentActivity implements GiftsNavigator {
  public static final String EXTRA_RECIPIENT_ID = "recipient_id";
  public static final String EXTRA_PRODUCT_ID = "product_id";
  public static final String EXTRA_COUPON_ID = "coupon_id";
  public static final String EXTRA_ENTRY_POINT = "entry_point";

  /**
   * Every navigator method goes through this, so it is attached in onActivityCreate before
   * anything can navigate.
   */
  private GiftsFragmentManager fragmentManager;
  private GiftsOrder order;

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setContentView(R.layout.gifts_activity);
    // Attached before the load starts, so the load callback has a container to show its first
    // screen in.
    fragmentManager = getInjector().getInstance(GiftsFragmentManager.class);
    fragmentManager.attach(this, R.id.gifts_fragment_container);
    order = getInjector().getInstance(GiftsOrder.class);
    // When the order restores, the system has already recreated the shown fragments, so loading
    // and restarting again would lose the user's place; if restoring fails, the flow starts over
    // as on a first launch.
    if (savedInstanceState != null && order.restoreState(savedInstanceState)) {
      return;
    }
    // The recipient is required: without it the activity fails here with a NullPointerException
    // carrying "No recipient".
    String recipientId = Preconditions.checkNotNull(getIntent().getStringExtra(EXTRA_RECIPIENT_ID), "No recipient");
    // Final because the load callback reads it to choose the first screen.
    final String productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
    AnalyticsWrapper analytics = getInjector().getInstance(AnalyticsWrapper.class);
    analytics.setRecipientId(recipientId);
    analytics.setEntryPoint(getIntent().getStringExtra(EXTRA_ENTRY_POINT));
    // productId is null here when the flow starts at the product pick.
    analytics.createEvent("Opened Gifts").addParam("product_id", productId).send();
    findViewById(R.id.gifts_progress).setVisibility(View.VISIBLE);
    // Each loaded piece completes through the manager's main-thread executor, so with the direct
    // executor these callbacks also run on the main thread and may touch views.
    Futures.addCallback(
        getInjector().getInstance(ViewStartupTaskManager.class)
            .loadOrder(recipientId, productId, getIntent().getStringExtra(EXTRA_COUPON_ID)),
        new FutureCallback<List<Object>>() {
          @Override
          public void onSuccess(List<Object> loaded) {
            findViewById(R.id.gifts_progress).setVisibility(View.GONE);
            // A product named in the intent is already in the order, so the flow opens on the
            // review; restart makes either screen the first, with nothing behind it.
            if (productId != null) {
              fragmentManager.restart(new OrderReviewView());
            } else {
              restartFlow();
            }
          }

          @Override
          public void onFailure(Throwable throwable) {
            findViewById(R.id.gifts_progress).setVisibility(View.GONE);
            // An "Unknown recipient ..." IllegalArgumentException from the load has no
            // ApiException in its causes, so the general error text is shown instead.
            GraphQLError error = Utils.getGraphQLError(throwable);
            TextView errorView = (TextView) findViewById(R.id.gifts_error_text);
            errorView.setText(error != null ? error.summary : getString(R.string.gifts_error_generic));
            errorView.setVisibility(View.VISIBLE);
          }
        }, MoreExecutors.directExecutor());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets onActivityCreate skip the load when the activity is recreated.
    order.saveState(outState);
  }

  /**
   * While an order is being placed, back waits for it.
   */
  @Override
  public void onBackPressed() {
    // The default handling, which pops a screen or finishes the activity, runs only when the order
    // does not claim the key.
    if (!order.isKeyHandled()) {
      super.onBackPressed();
    }
  }

  @Override
  public void restartFlow() {
    // Also used by the load callback, so the product pick becomes the only screen.
    fragmentManager.restart(new ProductPickerView());
  }

  @Override
  public void showOrderReview() {
    fragmentManager.push(new OrderReviewView());
  }

  @Override
  public void returnToOrderReview() {
    // Pops one entry, so it lands on the review only when the review was pushed just before the
    // calling screen.
    fragmentManager.pop();
  }

  @Override
  public void showCardPicker() {
    fragmentManager.push(new CardPickerView());
  }

  @Override
  public void showPaymentInformation() {
    fragmentManager.push(new PaymentInformationView());
  }

  @Override
  public void showCreditsPayment() {
    fragmentManager.push(new CreditsPaymentView());
  }

  @Override
  public void launchPrepayment(String orderId) {
    // The payment screen carries the order id, which makes it pay that order as soon as a card is
    // chosen.
    fragmentManager.push(PaymentInformationView.forPrepayment(orderId));
  }
}
