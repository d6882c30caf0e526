/*
 * Describes one GraphQL request for the totals of an order: one product, an optional coupon, the
 * sender and the recipient. getParams turns a Params into four query variables, filling in empty
 * strings where the coupon or sender is null, and parseResponse binds the reply to OrderTotals.
 * Params is Parcelable so the order's inputs can travel in a Parcel. Instances come from
 * getInstance with an injector or from the @Inject constructor, both passing the same two
 * dependencies to the base class.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.gifts.lib.content.model.OrderTotals;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches what an order of the product costs: subtotal, shipping, discount and total, in cents.
 */
public class GetOrderTotalsMethod
    extends AbstractPersistedGraphQlApiMethod<GetOrderTotalsMethod.Params, OrderTotals> {

  /**
   * The product, the coupon (null for none), the sender and the recipient of the order.
   */
  public static final class Params implements Parcelable {
    /**
     * Final and package-private, so getParams reads them directly; couponID and senderID may be
     * null, and getParams sends those as empty strings.
     */
    final String productID;
    final String couponID;
    final String senderID;
    final String recipientID;

    public Params(String productID, String couponID, String senderID, String recipientID) {
      this.productID = productID;
      this.couponID = couponID;
      this.senderID = senderID;
      this.recipientID = recipientID;
    }

    /**
     * Reads in the order writeToParcel writes: product, coupon, sender, recipient; since all four
     * are strings, a mismatch would swap ids without any error.
     */
    private Params(Parcel in) {
      productID = in.readString();
      couponID = in.readString();
      senderID = in.readString();
      recipientID = in.readString();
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
      dest.writeString(productID);
      dest.writeString(couponID);
      dest.writeString(senderID);
      dest.writeString(recipientID);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(GetOrderTotalsMethod.Params ignored) {
    // The query is the same for every order; only the variables change.
    return GiftGraphQlFragments.getOrderTotalsQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(GetOrderTotalsMethod.Params params) {
    // Null coupon and sender ids are turned into empty strings, so Params with coupon null sends
    // coupon_id as "", while product_id and recipient_id are passed exactly as given, null
    // included.
    return new GraphQlQueryParamSet.Builder()
        .add("product_id", params.productID)
        .add("coupon_id", Strings.nullToEmpty(params.couponID))
        .add("sender_id", Strings.nullToEmpty(params.senderID))
        .add("recipient_id", params.recipientID)
        .build();
  }

  @Override
  public final OrderTotals parseResponse(
      GetOrderTotalsMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Binds the JSON at the parser's current position to OrderTotals; a parse failure leaves this
    // method as IOException.
    return jp.readValueAs(OrderTotals.class);
  }

  @Override
  public final int getResponseType(GetOrderTotalsMethod.Params input, ApiResponse response) {
    // Returns 1 for every input and response, as GetBasicUserInfoMethod does.
    return 1;
  }

  public static GetOrderTotalsMethod getInstance(InjectorLike injector) {
    return new GetOrderTotalsMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetOrderTotalsMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
