/*
 * Holds the sender's choices across the gifts screens and turns them into server requests.
 * fetchOrderTotals asks the client for totals and remembers the grand total. placeOrder later
 * sends that total back with the product, variant, recipient, coupon, card and payment choice,
 * keeps the returned order id and logs success or failure. A busy flag spans the submit. saveState
 * and restoreState carry part of the state across recreation, and reset clears the per-order
 * choices.
 */
package com.facebook.gifts.lib;

import android.content.Context;
import android.os.Bundle;

import com.facebook.gifts.lib.content.ContentConstants;
import com.facebook.gifts.lib.content.model.CardFront;
import com.facebook.gifts.lib.content.model.CreditCard;
import com.facebook.gifts.lib.content.model.OrderTotals;
import com.facebook.gifts.lib.method.SubmitOrderMethod;
import com.facebook.gifts.lib.ui.RequestContext;
import com.facebook.gifts.lib.util.Utils;
import com.facebook.gifts.lib.views.CommonViewUtils;
import com.facebook.graphql.error.GraphQLError;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLGiftCoupon;
import com.facebook.graphql.model.GraphQLGiftProduct;
import com.facebook.graphql.model.GraphQLGiftProductSku;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * What the sender has chosen so far in one gifts flow (recipient, product, card, payment) and the
 * order placed from it. All the flow's screens share one.
 */
public class GiftsOrder {
  private final GiftsClient client;
  private final AnalyticsWrapper analytics;
  private final CommonViewUtils viewUtils;

  private GraphQLCatchallNode sender;
  private GraphQLCatchallNode recipient;
  private GraphQLGiftProduct product;
  /**
   * NO_SKU marks that no variant is chosen; placeOrder sends null both for it and for a null sku.
   */
  private GraphQLGiftProductSku sku = ContentConstants.NO_SKU;
  private GraphQLGiftCoupon coupon;
  private CardFront card;
  private String cardMessage;
  private String itunesEmail;
  /**
   * Defaults to true and is sent as it stands with every order.
   */
  private boolean shareOnTimeline = true;
  private CreditCard creditCard;
  private String orderId;
  // The total the sender was last shown; the server refuses an order whose total has changed.
  private int quotedTotal;
  private boolean placingOrder;

  public GiftsOrder(GiftsClient client, AnalyticsWrapper analytics, CommonViewUtils viewUtils, Context context) {
    this.client = client;
    this.analytics = analytics;
    this.viewUtils = viewUtils;
  }

  public void setSender(GraphQLCatchallNode sender) {
    this.sender = sender;
    // The sender must be non-null here because its id is read at once; the same holds for the
    // recipient in setRecipient.
    analytics.setSenderId(sender.id);
  }

  public GraphQLCatchallNode getRecipient() {
    return recipient;
  }

  public void setRecipient(GraphQLCatchallNode recipient) {
    this.recipient = recipient;
    analytics.setRecipientId(recipient.id);
  }

  public GraphQLGiftProduct getProduct() {
    return product;
  }

  /**
   * A new product drops the variant and the order placed for the previous one.
   */
  public void setProduct(GraphQLGiftProduct product) {
    this.product = product;
    this.sku = ContentConstants.NO_SKU;
    this.orderId = null;
  }

  public GraphQLGiftProductSku getSku() {
    return sku;
  }

  public void setCoupon(GraphQLGiftCoupon coupon) {
    this.coupon = coupon;
  }

  public CardFront getCard() {
    return card;
  }

  public void setCard(CardFront card) {
    this.card = card;
  }

  public String getCardMessage() {
    return cardMessage;
  }

  public void setCardMessage(String cardMessage) {
    this.cardMessage = cardMessage;
  }

  public String getItunesEmail() {
    return itunesEmail;
  }

  public boolean isShareOnTimeline() {
    return shareOnTimeline;
  }

  /**
   * True while an order is being placed, so that the screens swallow keys (back) until it is.
   */
  public boolean isKeyHandled() {
    return placingOrder;
  }

  public CreditCard getCreditCard() {
    return creditCard;
  }

  public void setCreditCard(CreditCard creditCard) {
    this.creditCard = creditCard;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public ListenableFuture<OrderTotals> fetchOrderTotals(RequestContext requestContext) {
    // Product and recipient must be set. Coupon and sender are optional and are sent as null when
    // absent.
    ListenableFuture<OrderTotals> totals = client.getOrderTotals(
        coupon != null ? coupon.getId() : null,
        sender != null ? sender.id : null,
        product.getId(),
        recipient.id);
    return requestContext.track(Futures.transform(totals, new Function<OrderTotals, OrderTotals>() {
      @Override
      public OrderTotals apply(OrderTotals orderTotals) {
        // Runs through the direct executor before the returned future completes, so quotedTotal is
        // already current when callers get the totals.
        quotedTotal = orderTotals.getGrandTotal();
        return orderTotals;
      }
    }, MoreExecutors.directExecutor()));
  }

  /**
   * Places the order, or pays for the one already placed. It is paid with the credit card on
   * file; without one, with credits when they are enabled, else not at all (the sender prepays
   * later). Gives the order id, which is also kept.
   */
  public ListenableFuture<String> placeOrder(RequestContext requestContext) {
    // For example, no credit card on file and credits enabled gives "credits". A card on file
    // always wins, and with neither the result is "none".
    String paymentMethod = creditCard != null ? "card" : viewUtils.isCreditsEnabled() ? "credits" : "none";
    // orderId is null for a first submit. quotedTotal is 0 if fetchOrderTotals never completed.
    SubmitOrderMethod.Params params = new SubmitOrderMethod.Params(
        orderId,
        product.getId(),
        sku != ContentConstants.NO_SKU && sku != null ? sku.getId() : null,
        recipient.id,
        coupon != null ? coupon.getId() : null,
        card != null ? card.getId() : null,
        cardMessage,
        shareOnTimeline,
        creditCard != null ? creditCard.getChargeId() : null,
        paymentMethod,
        quotedTotal);
    // Set before submitting so that isKeyHandled already reports true while the request is in
    // flight; both callbacks clear it.
    placingOrder = true;
    ListenableFuture<String> future = requestContext.track(client.submitOrder(params));
    Futures.addCallback(future, new FutureCallback<String>() {
      @Override
      public void onSuccess(String giftId) {
        placingOrder = false;
        // The returned id becomes the order id, so a later placeOrder passes it back for this
        // order.
        orderId = giftId;
        analytics.createEvent("Order Placed").addParam("order_id", giftId).send();
      }

      @Override
      public void onFailure(Throwable throwable) {
        placingOrder = false;
        // error_code stays null when Utils finds no GraphQLError in the failure.
        GraphQLError error = Utils.getGraphQLError(throwable);
        analytics.createEvent("Order Failed")
            .addParam("error_code", error != null ? String.valueOf(error.code) : null)
            .send();
      }
    }, MoreExecutors.directExecutor());
    return future;
  }

  /**
   * Starts a new order for the same sender and recipient, who keep the card on file.
   */
  public void reset() {
    // Going through setProduct also clears sku and orderId. Sender, recipient, credit card,
    // itunesEmail and the sharing choice stay.
    setProduct(null);
    coupon = null;
    card = null;
    cardMessage = null;
    quotedTotal = 0;
  }

  public void saveState(Bundle outState) {
    // Only these seven values are saved. sku, creditCard, itunesEmail, shareOnTimeline and
    // quotedTotal are not, so after a restore they keep this instance's current values.
    outState.putParcelable("sender", sender);
    outState.putParcelable("recipient", recipient);
    outState.putParcelable("product", product);
    outState.putParcelable("coupon", coupon);
    outState.putParcelable("card", card);
    outState.putString("card_message", cardMessage);
    outState.putString("order_id", orderId);
  }

  /**
   * Returns false, restoring nothing, when the order had not been loaded yet.
   */
  public boolean restoreState(Bundle savedState) {
    // The recipient marks that an order had been loaded; without it, no field is touched.
    if (savedState.getParcelable("recipient") == null) {
      return false;
    }
    sender = savedState.getParcelable("sender");
    recipient = savedState.getParcelable("recipient");
    product = savedState.getParcelable("product");
    coupon = savedState.getParcelable("coupon");
    card = savedState.getParcelable("card");
    cardMessage = savedState.getString("card_message");
    orderId = savedState.getString("order_id");
    // The setters are bypassed here, so the ids are pushed to analytics directly; the sender may
    // be null at this point.
    analytics.setSenderId(sender != null ? sender.id : null);
    analytics.setRecipientId(recipient.id);
    return true;
  }
}
