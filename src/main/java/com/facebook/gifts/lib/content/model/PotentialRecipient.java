/*
 * Pairs a user's GraphQL profile node with an optional reason that keeps them from receiving the
 * card, both bound from JSON. Eligibility comes only from whether the reason is null. Both values
 * travel through Parcels, the profile as a nested Parcelable.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLCatchallNode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Describes a user and the reason if any that prevents them from becoming a recipient of the card
 */
public class PotentialRecipient implements Parcelable {

  @JsonProperty("ineligibility_reason") private final String ineligibilityReason;
  @JsonProperty("node") private final GraphQLCatchallNode profile;

  public PotentialRecipient() {
    ineligibilityReason = null;
    profile = null;
  }

  private PotentialRecipient(Parcel in) {
    ineligibilityReason = in.readString();
    // Passes the node class's loader so the nested Parcelable can be resolved when reading.
    profile = in.readParcelable(GraphQLCatchallNode.class.getClassLoader());
  }

  public String getIneligibilityReason() {
    return ineligibilityReason;
  }

  public GraphQLCatchallNode getProfile() {
    return profile;
  }

  /**
   * Only a null reason counts as eligible; any non-null reason, whatever its content, marks the
   * user ineligible.
   */
  public boolean isEligible(){
    return null == ineligibilityReason;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Writes the reason before the profile, the same order the reading constructor uses.
    parcel.writeString(ineligibilityReason);
    // Passes flags through to the nested profile's own writeToParcel.
    parcel.writeParcelable(profile, flags);
  }

  public static final Parcelable.Creator<PotentialRecipient> CREATOR
      = new Parcelable.Creator<PotentialRecipient>() {
    @Override
    public PotentialRecipient createFromParcel(Parcel in) {
      return new PotentialRecipient(in);
    }

    @Override
    public PotentialRecipient[] newArray(int size) {
      return new PotentialRecipient[size];
    }
  };
}
