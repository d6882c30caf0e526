/*
 * Sends the save-mailing-address mutation built from five address strings and binds the answer to
 * a Result holding the saved address node. getParams maps each Params field to the mutation
 * placeholder of the matching name, and parseResponse binds the address key with Jackson. Params
 * and Result are Parcelable with matching read and write orders. The injected helpers are only
 * passed to the base class.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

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
 * Adds a mailing address to the sender's addresses.
 */
public class SaveSenderMailingAddressMethod
    extends AbstractPersistedGraphQlApiMethod<SaveSenderMailingAddressMethod.Params, SaveSenderMailingAddressMethod.Result> {

  /**
   * The addressee and the address.
   */
  public static final class Params implements Parcelable {
    /**
     * All five are sent as given; none is checked or defaulted here, so a null reaches the
     * parameter builder unchanged.
     */
    final String name;
    final String street;
    final String city;
    final String state;
    final String postalCode;

    public Params(String name, String street, String city, String state, String postalCode) {
      this.name = name;
      this.street = street;
      this.city = city;
      this.state = state;
      this.postalCode = postalCode;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. Because every field is a
     * string, a mismatched order would shift values without any error, such as city landing in
     * street.
     */
    private Params(Parcel in) {
      name = in.readString();
      street = in.readString();
      city = in.readString();
      state = in.readString();
      postalCode = in.readString();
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
      dest.writeString(name);
      dest.writeString(street);
      dest.writeString(city);
      dest.writeString(state);
      dest.writeString(postalCode);
    }
  }

  /**
   * The saved address as a node whose name is the address on one line.
   */
  public static final class Result implements Parcelable {
    /**
     * The mutation selects only id and name under address, so those are the only fields of this
     * node that the answer can set.
     */
    @JsonProperty("address") public final GraphQLCatchallNode address;

    /**
     * Gives Jackson an instance to bind into; the address stays null if the answer has no address
     * key.
     */
    public Result() {
      address = null;
    }

    private Result(Parcel in) {
      // The class loader of GraphQLCatchallNode lets the parcel rebuild the node as that type.
      address = in.readParcelable(GraphQLCatchallNode.class.getClassLoader());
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
      dest.writeParcelable(address, flags);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(SaveSenderMailingAddressMethod.Params ignored) {
    // The mutation text is fixed, so the input is ignored.
    return GiftGraphQlFragments.getSaveMailingAddressMutation();
  }

  @Override
  public final GraphQlQueryParamSet getParams(SaveSenderMailingAddressMethod.Params params) {
    // Each key matches a placeholder in the mutation, with postalCode sent as postal_code.
    return new GraphQlQueryParamSet.Builder()
        .add("name", params.name)
        .add("street", params.street)
        .add("city", params.city)
        .add("state", params.state)
        .add("postal_code", params.postalCode)
        .build();
  }

  @Override
  public final SaveSenderMailingAddressMethod.Result parseResponse(
      SaveSenderMailingAddressMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Binds the answer's address into a new Result; a body that does not bind surfaces as an
    // IOException.
    return jp.readValueAs(SaveSenderMailingAddressMethod.Result.class);
  }

  @Override
  public final int getResponseType(SaveSenderMailingAddressMethod.Params input, ApiResponse response) {
    // Returns a constant, independent of the input and the response.
    return 1;
  }

  public static SaveSenderMailingAddressMethod getInstance(InjectorLike injector) {
    return new SaveSenderMailingAddressMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public SaveSenderMailingAddressMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
