/*
 * Holds a saved card's last four digits, association and charge identifier as bound from JSON. It
 * derives a type code and display name from the association through CreditCardUtils. Parcels hold
 * the fields in the order digits, charge id, association, which differs from the order the fields
 * are declared.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.gifts.lib.billing.CreditCardUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for a saved credit card
 */
public class CreditCard implements Parcelable {

  @JsonProperty("number") private final String lastFourDigits;
  @JsonProperty("association") private final String type;
  @JsonProperty("charge_identifier") private final String id;

  public CreditCard() {
    lastFourDigits = null;
    type = null;
    id = null;
  }

  public String getChargeId() {
    return id;
  }

  public String getLastFourDigits() {
    return lastFourDigits;
  }

  /**
   * Maps the stored association name to a code on every call; nothing is cached.
   */
  public int getCardTypeCode() {
    return CreditCardUtils.getCardTypeFromName(type);
  }

  public String getCardTypeName() {
    // Goes through the code, so the returned name comes from CreditCardUtils rather than from the
    // raw association string.
    return CreditCardUtils.getCardTypeName(getCardTypeCode());
  }

  /**
   * Reads in the order writeToParcel writes: last four digits, charge id, then association.
   */
  private CreditCard(Parcel in) {
    lastFourDigits = in.readString();
    id = in.readString();
    type = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(lastFourDigits);
    dest.writeString(id);
    dest.writeString(type);
  }

  public static final Parcelable.Creator<CreditCard> CREATOR
      = new Parcelable.Creator<CreditCard>() {
    @Override
    public CreditCard createFromParcel(Parcel in) {
      return new CreditCard(in);
    }

    @Override
    public CreditCard[] newArray(int size) {
      return new CreditCard[size];
    }
  };

}
