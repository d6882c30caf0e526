/*
 * Shows the credits total and places the order. The order totals arrive as the screen's startup
 * request, keyed by the fetch-order-totals method name, and only then is the pay button enabled.
 * Pressing it places the order with progress shown; success returns to the review, and failure
 * shows the error.
 */
package com.facebook.gifts.lib.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.gifts.lib.GiftsServiceHandler;
import com.facebook.gifts.lib.content.model.OrderTotals;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for the gift with the sender's credits: shows the total and places the order.
 */
public class CreditsPaymentView extends BaseGiftsFragment implements View.OnClickListener {
  private TextView total;
  private View payButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.gifts_credits_payment, container, false);
    total = (TextView) view.findViewById(R.id.gifts_credits_total);
    payButton = view.findViewById(R.id.gifts_credits_pay);
    payButton.setOnClickListener(this);
    // Stays off until onData has the total, so an order cannot be placed before its total is
    // shown.
    payButton.setEnabled(false);
    return view;
  }

  @Override
  public Map<String, ListenableFuture> buildRequests() {
    Map<String, ListenableFuture> requests = new HashMap<String, ListenableFuture>();
    // This key must match the one onData reads.
    requests.put(GiftsServiceHandler.FETCH_ORDER_TOTALS.getName(),
        getOrderState().fetchOrderTotals(getRequestContext()));
    return requests;
  }

  @Override
  public void onData(Map<String, Object> data) {
    OrderTotals totals = (OrderTotals) data.get(GiftsServiceHandler.FETCH_ORDER_TOTALS.getName());
    // The grand total is in cents: 1250 fills the string with "$12.50".
    total.setText(getString(R.string.gifts_credits_total, getViewUtils().formatAmount(totals.getGrandTotal())));
    payButton.setEnabled(true);
  }

  @Override
  public void onClick(View view) {
    showProgress();
    // Tracked by the screen's request context, so a result after the view is destroyed is dropped.
    Futures.addCallback(getOrderState().placeOrder(getRequestContext()), new FutureCallback<String>() {
      @Override
      public void onSuccess(String orderId) {
        hideProgress();
        // Pops this screen, back to the review it was pushed over.
        getNavigator().returnToOrderReview();
      }

      @Override
      public void onFailure(Throwable throwable) {
        hideProgress();
        showError(throwable);
      }
    }, MoreExecutors.directExecutor());
  }

  @Override
  public String getTitle() {
    return "Pay with Credits";
  }
}
