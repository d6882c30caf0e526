/*
 * Carries error codes for a credit card, bound from JSON: a map from field names to codes and one
 * general code. getErrorCode picks a single code to report and prefers the general one.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Error codes reported for a credit card, per field and in general
 */
public class CreditCardErrorFields implements Parcelable {

  @JsonProperty("fields") public final Map<String, Integer> fieldErrors;
  @JsonProperty("general") public final int generalErrorCode;

  public CreditCardErrorFields() {
    fieldErrors = null;
    generalErrorCode = 0;
  }

  /**
   * readHashMap returns a raw HashMap, hence the unchecked assignment; the class loader given is
   * used to read the map's contents.
   */
  private CreditCardErrorFields(Parcel in) {
    //noinspection unchecked
    fieldErrors = in.readHashMap(Integer.class.getClassLoader());
    generalErrorCode = in.readInt();
  }

  public int getErrorCode() {
    // A positive general code wins. Otherwise the result is 0 when there are no field errors, or
    // else the first value the map's iterator yields. Example: general 0 with fields {"cvv":5}
    // gives 5, while general 3 gives 3 whatever the map holds. Which field counts as first depends
    // on the map's iteration order.
    return generalErrorCode > 0
        ? generalErrorCode
        : (fieldErrors == null || fieldErrors.isEmpty())
            ? 0
            : fieldErrors.values().iterator().next();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the map first and then the int, matching the reading constructor's order.
    dest.writeMap(fieldErrors);
    dest.writeInt(generalErrorCode);
  }

  public static final Parcelable.Creator<CreditCardErrorFields> CREATOR
      = new Parcelable.Creator<CreditCardErrorFields>() {
    @Override
    public CreditCardErrorFields createFromParcel(Parcel in) {
      return new CreditCardErrorFields(in);
    }

    @Override
    public CreditCardErrorFields[] newArray(int size) {
      return new CreditCardErrorFields[size];
    }
  };

}
