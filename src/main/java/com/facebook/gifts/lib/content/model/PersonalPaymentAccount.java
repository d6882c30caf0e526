/*
 * Represents a payment account as an id plus a JSON-bound list of saved CreditCard entries. Count
 * and index access treat a missing list as empty. Parceling writes the id first and then the cards
 * as a typed list.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Model for a payment account and its saved credit cards
 */
public class PersonalPaymentAccount implements Parcelable {

  @JsonProperty("credit_cards") private final List<CreditCard> mCreditCards;
  @JsonProperty("id") private final String id;

  public PersonalPaymentAccount() {
    mCreditCards = null;
    id = null;
  }

  /**
   * Returns the field as is, so it can be null where getCreditCardCount reports 0.
   */
  public List<CreditCard> getCreditCards() {
    return mCreditCards;
  }

  public int getCreditCardCount() {
    return null != mCreditCards ? mCreditCards.size() : 0;
  }

  public CreditCard getCreditCard(final int i) {
    // Returns null for any index when no list is set; otherwise List.get bounds apply.
    return null != mCreditCards ? mCreditCards.get(i) : null;
  }

  private PersonalPaymentAccount(Parcel in) {
    // The list is created before reading because readTypedList fills it. The id is read first to
    // match writeToParcel.
    mCreditCards = Lists.newArrayList();
    id = in.readString();
    in.readTypedList(mCreditCards, CreditCard.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeTypedList(mCreditCards);
  }

  public static final Parcelable.Creator<PersonalPaymentAccount> CREATOR
      = new Parcelable.Creator<PersonalPaymentAccount>() {
    @Override
    public PersonalPaymentAccount createFromParcel(Parcel in) {
      return new PersonalPaymentAccount(in);
    }

    @Override
    public PersonalPaymentAccount[] newArray(int size) {
      return new PersonalPaymentAccount[size];
    }
  };

}
