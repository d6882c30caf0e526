/*
 * Sends the save-credit-card mutation with the card details and a billing address id, and binds
 * the answer to a Result. getParams turns Params into string parameters for the mutation's
 * placeholders. parseResponse reads credit_card and error_fields with Jackson. Params and Result
 * are both Parcelable, each with matching read and write orders, and the two injected helpers are
 * only handed to the base class.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.gifts.lib.content.model.CreditCard;
import com.facebook.gifts.lib.content.model.CreditCardErrorFields;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Saves a credit card to the sender's payment account. The payment service answers with the saved
 * card, or with the error codes of the fields it refused.
 */
public class SaveCreditCardMethod
    extends AbstractPersistedGraphQlApiMethod<SaveCreditCardMethod.Params, SaveCreditCardMethod.Result> {

  /**
   * The card as typed (digits only) and the billing address it is registered to.
   */
  public static final class Params implements Parcelable {
    final String cardNumber;
    final int expirationMonth;
    final int expirationYear;
    final String csc;
    final String name;
    /**
     * Only the id of this node is sent; a null address sends an empty billing_address_id.
     */
    final GraphQLCatchallNode billingAddress;

    public Params(String cardNumber, int expirationMonth, int expirationYear, String csc, String name, GraphQLCatchallNode billingAddress) {
      this.cardNumber = cardNumber;
      this.expirationMonth = expirationMonth;
      this.expirationYear = expirationYear;
      this.csc = csc;
      this.name = name;
      this.billingAddress = billingAddress;
    }

    /**
     * Mirrors writeToParcel field for field. The class loader of GraphQLCatchallNode lets the
     * parcel rebuild the address as that type.
     */
    private Params(Parcel in) {
      cardNumber = in.readString();
      expirationMonth = in.readInt();
      expirationYear = in.readInt();
      csc = in.readString();
      name = in.readString();
      billingAddress = in.readParcelable(GraphQLCatchallNode.class.getClassLoader());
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
      dest.writeString(cardNumber);
      dest.writeInt(expirationMonth);
      dest.writeInt(expirationYear);
      dest.writeString(csc);
      dest.writeString(name);
      dest.writeParcelable(billingAddress, flags);
    }
  }

  /**
   * The saved card, or null with the error codes when the card was refused.
   */
  public static final class Result implements Parcelable {
    /**
     * Jackson fills these from the credit_card and error_fields keys after the no-argument
     * constructor sets them to null. A key absent from the answer leaves its field null.
     */
    @JsonProperty("credit_card") public final CreditCard creditCard;
    @JsonProperty("error_fields") public final CreditCardErrorFields errorFields;

    /**
     * Gives Jackson an instance to bind into before it sets the annotated fields.
     */
    public Result() {
      creditCard = null;
      errorFields = null;
    }

    /**
     * Reads the card first, then the error fields, in the order writeToParcel writes them, each
     * with its own type's class loader.
     */
    private Result(Parcel in) {
      creditCard = in.readParcelable(CreditCard.class.getClassLoader());
      errorFields = in.readParcelable(CreditCardErrorFields.class.getClassLoader());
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
      dest.writeParcelable(creditCard, flags);
      dest.writeParcelable(errorFields, flags);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(SaveCreditCardMethod.Params ignored) {
    // The mutation text does not depend on the input, so the argument is ignored.
    return GiftGraphQlFragments.getSaveCreditCardMutation();
  }

  @Override
  public final GraphQlQueryParamSet getParams(SaveCreditCardMethod.Params params) {
    // Month and year go as decimal strings with no padding; for example, month 3 becomes "3", not
    // "03". Only the billing address has a null guard; the other values are passed as given.
    return new GraphQlQueryParamSet.Builder()
        .add("card_number", params.cardNumber)
        .add("expiry_month", String.valueOf(params.expirationMonth))
        .add("expiry_year", String.valueOf(params.expirationYear))
        .add("csc", params.csc)
        .add("cardholder_name", params.name)
        .add("billing_address_id", params.billingAddress != null ? params.billingAddress.id : "")
        .build();
  }

  @Override
  public final SaveCreditCardMethod.Result parseResponse(
      SaveCreditCardMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // One Result is bound per answer, whichever of its two keys the server filled.
    return jp.readValueAs(SaveCreditCardMethod.Result.class);
  }

  @Override
  public final int getResponseType(SaveCreditCardMethod.Params input, ApiResponse response) {
    // Returns a constant, independent of the input and the response.
    return 1;
  }

  public static SaveCreditCardMethod getInstance(InjectorLike injector) {
    return new SaveCreditCardMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public SaveCreditCardMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
