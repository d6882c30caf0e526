/*
 * Sends the submit-order mutation and returns the placed gift's id. Params holds every choice in
 * the order. getParams maps each choice to a mutation placeholder, turning nulls in optional
 * fields into empty strings and the boolean and the total into text. parseResponse binds gift_id
 * into a Result. Params and Result are Parcelable with matching read and write orders, so they can
 * be written to a parcel and rebuilt unchanged.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Places a gift order, or pays for one already placed (orderId set). The payment method is "card"
 * (with creditCardId), "credits" or "none" for an order the sender prepays later. total is what
 * the sender was shown, in cents; the server refuses the order when it no longer matches.
 */
public class SubmitOrderMethod
    extends AbstractPersistedGraphQlApiMethod<SubmitOrderMethod.Params, SubmitOrderMethod.Result> {

  /**
   * What the sender chose, and how they pay.
   */
  public static final class Params implements Parcelable {
    /**
     * orderId, skuId, couponId, cardFrontId, cardMessage and creditCardId may be null, because
     * getParams sends each of them as an empty string. productId, recipientId and paymentMethod
     * are sent exactly as given.
     */
    final String orderId;
    final String productId;
    final String skuId;
    final String recipientId;
    final String couponId;
    final String cardFrontId;
    final String cardMessage;
    final boolean shareOnTimeline;
    final String creditCardId;
    final String paymentMethod;
    /**
     * Whole cents; for example, 1999 stands for 19.99 and is sent as "1999".
     */
    final int total;

    public Params(String orderId, String productId, String skuId, String recipientId, String couponId, String cardFrontId, String cardMessage, boolean shareOnTimeline, String creditCardId, String paymentMethod, int total) {
      this.orderId = orderId;
      this.productId = productId;
      this.skuId = skuId;
      this.recipientId = recipientId;
      this.couponId = couponId;
      this.cardFrontId = cardFrontId;
      this.cardMessage = cardMessage;
      this.shareOnTimeline = shareOnTimeline;
      this.creditCardId = creditCardId;
      this.paymentMethod = paymentMethod;
      this.total = total;
    }

    /**
     * The fields are read in the same order writeToParcel writes them. shareOnTimeline comes back
     * from an int, where any nonzero value counts as true, matching the 1 or 0 written there.
     */
    private Params(Parcel in) {
      orderId = in.readString();
      productId = in.readString();
      skuId = in.readString();
      recipientId = in.readString();
      couponId = in.readString();
      cardFrontId = in.readString();
      cardMessage = in.readString();
      shareOnTimeline = in.readInt() != 0;
      creditCardId = in.readString();
      paymentMethod = in.readString();
      total = in.readInt();
    }

    public static final Parcelable.Creator<Params> CREATOR =
        new Parcelable.Creator<Params>() {
          @Override
          public Params createFromParcel(Parcel in) {
            return new Params(in);
          }

          @Override
          public Params[] newArray(int size) {
            return new Params[size];
          }
        };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(orderId);
      dest.writeString(productId);
      dest.writeString(skuId);
      dest.writeString(recipientId);
      dest.writeString(couponId);
      dest.writeString(cardFrontId);
      dest.writeString(cardMessage);
      // Writes 1 for true and 0 for false, since the constructor that reads from a parcel rebuilds
      // the boolean from an int.
      dest.writeInt(shareOnTimeline ? 1 : 0);
      dest.writeString(creditCardId);
      dest.writeString(paymentMethod);
      dest.writeInt(total);
    }
  }

  /**
   * The id of the placed order.
   */
  public static final class Result implements Parcelable {
    /**
     * Jackson fills this from the gift_id key after the no-argument constructor sets it to null.
     */
    @JsonProperty("gift_id") public final String giftId;

    public Result() {
      giftId = null;
    }

    private Result(Parcel in) {
      giftId = in.readString();
    }

    public static final Parcelable.Creator<Result> CREATOR =
        new Parcelable.Creator<Result>() {
          @Override
          public Result createFromParcel(Parcel in) {
            return new Result(in);
          }

          @Override
          public Result[] newArray(int size) {
            return new Result[size];
          }
        };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(giftId);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(SubmitOrderMethod.Params ignored) {
    // The mutation text is the same for every order, so the input is ignored.
    return GiftGraphQlFragments.getSubmitOrderMutation();
  }

  @Override
  public final GraphQlQueryParamSet getParams(SubmitOrderMethod.Params params) {
    // Optional ids go as "" rather than null. shareOnTimeline becomes "true" or "false", and total
    // becomes its decimal digits; for example, true and 1999 send "true" and "1999".
    return new GraphQlQueryParamSet.Builder()
        .add("order_id", Strings.nullToEmpty(params.orderId))
        .add("product_id", params.productId)
        .add("sku_id", Strings.nullToEmpty(params.skuId))
        .add("recipient_id", params.recipientId)
        .add("coupon_id", Strings.nullToEmpty(params.couponId))
        .add("card_front_id", Strings.nullToEmpty(params.cardFrontId))
        .add("card_message", Strings.nullToEmpty(params.cardMessage))
        .add("share_on_timeline", String.valueOf(params.shareOnTimeline))
        .add("credit_card_id", Strings.nullToEmpty(params.creditCardId))
        .add("payment_method", params.paymentMethod)
        .add("total", String.valueOf(params.total))
        .build();
  }

  @Override
  public final SubmitOrderMethod.Result parseResponse(
      SubmitOrderMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Reads only gift_id into a new Result; a body that does not bind surfaces as an IOException.
    return jp.readValueAs(SubmitOrderMethod.Result.class);
  }

  @Override
  public final int getResponseType(SubmitOrderMethod.Params input, ApiResponse response) {
    // Returns a constant, independent of the input and the response.
    return 1;
  }

  public static SubmitOrderMethod getInstance(InjectorLike injector) {
    return new SubmitOrderMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public SubmitOrderMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
