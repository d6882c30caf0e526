/*
 * Exposes the JSON "edges" list of PotentialRecipient entries as a public final field and parcels
 * it as a typed list.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Container in which we store all potential recipients
 */
public class PotentialRecipients implements Parcelable {

  @JsonProperty("edges") public final List<PotentialRecipient> potentialRecipients;

  /**
   * The list stays null until the JSON mapper fills it, so readers of a JSON-built instance must
   * check for null.
   */
  public PotentialRecipients() {
    potentialRecipients = null;
  }

  private PotentialRecipients(Parcel in) {
    // readTypedList appends into the given list, so a new empty list is created first.
    potentialRecipients = new ArrayList<PotentialRecipient>();
    in.readTypedList(potentialRecipients, PotentialRecipient.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(potentialRecipients);
  }

  public static final Parcelable.Creator<PotentialRecipients> CREATOR
      = new Parcelable.Creator<PotentialRecipients>() {
    @Override
    public PotentialRecipients createFromParcel(Parcel in) {
      return new PotentialRecipients(in);
    }

    @Override
    public PotentialRecipients[] newArray(int size) {
      return new PotentialRecipients[size];
    }
  };
}
