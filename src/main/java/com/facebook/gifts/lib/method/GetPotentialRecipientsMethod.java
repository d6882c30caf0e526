/*
 * Builds the request for the potential-recipients query and turns its JSON answer into a
 * PotentialRecipients. GiftGraphQlFragments supplies the query text along with the GiftUser and
 * GiftImage fragments it uses. getParams fills that query's placeholders from a Params, and
 * parseResponse binds the answer with Jackson. Params is Parcelable, so it can be written to a
 * parcel and rebuilt in the same field order. The two injected helpers are only passed to the base
 * class.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.gifts.lib.content.model.PotentialRecipients;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches the people whose names match the query, each with the reason, if any, that they cannot receive a gift.
 */
public class GetPotentialRecipientsMethod
    extends AbstractPersistedGraphQlApiMethod<GetPotentialRecipientsMethod.Params, PotentialRecipients> {

  /**
   * The name typed so far, how many people to return and their picture size.
   */
  public static final class Params implements Parcelable {
    final String query;
    final int maxResults;
    /**
     * One number serves both sides: getParams sends it as image_width and as image_height, so the
     * request always asks for a square picture; for example, 100 sends "100" and "100".
     */
    final int pictureSize;

    public Params(String query, int maxResults, int pictureSize) {
      this.query = query;
      this.maxResults = maxResults;
      this.pictureSize = pictureSize;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one order changes
     * without the other, every later value shifts; for example, maxResults would receive
     * pictureSize.
     */
    private Params(Parcel in) {
      query = in.readString();
      maxResults = in.readInt();
      pictureSize = in.readInt();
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
      dest.writeString(query);
      dest.writeInt(maxResults);
      dest.writeInt(pictureSize);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(GetPotentialRecipientsMethod.Params ignored) {
    return GiftGraphQlFragments.getPotentialRecipientsQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(GetPotentialRecipientsMethod.Params params) {
    // The numbers go as decimal strings, and the query text is passed on as given; a null is not
    // replaced here.
    return new GraphQlQueryParamSet.Builder()
        .add("query", params.query)
        .add("max_results", String.valueOf(params.maxResults))
        .add("image_width", String.valueOf(params.pictureSize))
        .add("image_height", String.valueOf(params.pictureSize))
        .build();
  }

  @Override
  public final PotentialRecipients parseResponse(
      GetPotentialRecipientsMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return jp.readValueAs(PotentialRecipients.class);
  }

  @Override
  public final int getResponseType(GetPotentialRecipientsMethod.Params input, ApiResponse response) {
    // Returns the same constant for every input and response; the other GraphQL gift methods
    // return 1 here.
    return 2;
  }

  public static GetPotentialRecipientsMethod getInstance(InjectorLike injector) {
    return new GetPotentialRecipientsMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetPotentialRecipientsMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
