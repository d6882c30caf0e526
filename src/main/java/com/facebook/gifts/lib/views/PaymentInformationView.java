/*
 * Collects the sender's payment card. Its startup requests fetch the payment account and the
 * mailing addresses: saved cards become rows, and the first address becomes the billing address
 * sent with any new card. A new card is checked locally, saved through the client, and then used
 * like a tapped saved card. useCard puts the card on the shared order and returns to the review.
 * When the screen was opened through forPrepayment with an order id, useCard first places the
 * order and takes the card off again if that fails.
 */
package com.facebook.gifts.lib.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.gifts.lib.billing.CreditCardFormattingTextWatcher;
import com.facebook.gifts.lib.billing.CreditCardUtils;
import com.facebook.gifts.lib.content.model.CreditCard;
import com.facebook.gifts.lib.content.model.PersonalPaymentAccount;
import com.facebook.gifts.lib.method.SaveCreditCardMethod;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLMailingAddressesConnection;
import com.facebook.widget.images.UrlImage;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashMap;
import java.util.Map;

/**
 * How the sender pays: a saved card, or a new one typed in and saved to their payment account.
 * Opened for prepayment, it pays the order placed with the card chosen.
 */
public class PaymentInformationView extends BaseGiftsFragment implements View.OnClickListener {
  /**
   * Whether this argument is present alone decides prepayment mode; the plain constructor sets no
   * arguments.
   */
  private static final String ARG_ORDER_ID = "order_id";
  /**
   * Keys shared by buildRequests and onData.
   */
  private static final String ACCOUNT = "account";
  private static final String ADDRESSES = "addresses";

  private ViewGroup savedCards;
  private EditText cardNumber;
  private ImageView cardTypeIcon;
  private EditText expiryMonth;
  private EditText expiryYear;
  private EditText csc;
  private EditText cardholderName;
  private TextView billingAddressText;
  /**
   * The first mailing address, or null when there is none; it is sent unchanged with a new card.
   */
  private GraphQLCatchallNode billingAddress;

  /**
   * The id travels in the fragment's arguments, which the fragment keeps when it is recreated.
   */
  public static PaymentInformationView forPrepayment(String orderId) {
    PaymentInformationView view = new PaymentInformationView();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_ORDER_ID, orderId);
    view.setArguments(arguments);
    return view;
  }

  private boolean isPrepayment() {
    // Null arguments and a missing id both mean the normal mode.
    return getArguments() != null && getArguments().getString(ARG_ORDER_ID) != null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.gifts_payment_information, container, false);
    ((TextView) view.findViewById(R.id.gifts_payment_title)).setText(
        isPrepayment() ? R.string.gifts_prepayment_title : R.string.gifts_payment_title);
    savedCards = (ViewGroup) view.findViewById(R.id.gifts_saved_cards);
    cardNumber = (EditText) view.findViewById(R.id.gifts_card_number);
    cardTypeIcon = (ImageView) view.findViewById(R.id.gifts_card_type_icon);
    expiryMonth = (EditText) view.findViewById(R.id.gifts_card_expiry_month);
    expiryYear = (EditText) view.findViewById(R.id.gifts_card_expiry_year);
    csc = (EditText) view.findViewById(R.id.gifts_card_csc);
    cardholderName = (EditText) view.findViewById(R.id.gifts_cardholder_name);
    billingAddressText = (TextView) view.findViewById(R.id.gifts_billing_address);
    // Both watchers see every change; the type watcher strips non-digits itself, so the formatted
    // text does not confuse it.
    cardNumber.addTextChangedListener(new CreditCardFormattingTextWatcher());
    cardNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // The type is recomputed on each edit from the digits only, so "4111 1111" is read as
        // 41111111.
        cardTypeIcon.setImageResource(CreditCardUtils.getCardIconResource(
            CreditCardUtils.getCardTypeFromNumber(CreditCardUtils.stripNonDigits(s.toString()))));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    view.findViewById(R.id.gifts_save_card).setOnClickListener(this);
    return view;
  }

  @Override
  public Map<String, ListenableFuture> buildRequests() {
    Map<String, ListenableFuture> requests = new HashMap<String, ListenableFuture>();
    requests.put(ACCOUNT, getRequestContext().track(getClient().getPersonalPaymentAccount()));
    requests.put(ADDRESSES, getRequestContext().track(getClient().getMailingAddresses()));
    return requests;
  }

  @Override
  public void onData(Map<String, Object> data) {
    PersonalPaymentAccount account = (PersonalPaymentAccount) data.get(ACCOUNT);
    savedCards.removeAllViews();
    // An empty account gets one row with text only, no image and no click handler, so the list
    // never looks blank.
    if (account.getCreditCardCount() == 0) {
      addRow(savedCards, getString(R.string.gifts_no_saved_cards), null, null)
          .findViewById(R.id.gifts_row_image).setVisibility(View.GONE);
    }
    for (int i = 0; i < account.getCreditCardCount(); i++) {
      final CreditCard card = account.getCreditCard(i);
      // The title is built from a string resource with the card type name and the last four
      // digits.
      View row = addRow(savedCards,
          getString(R.string.order_review_payment_info_title, card.getCardTypeName(), card.getLastFourDigits()),
          null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              useCard(card);
            }
          });
      ((UrlImage) row.findViewById(R.id.gifts_row_image))
          .setPlaceHolderResourceId(CreditCardUtils.getCardIconResource(card.getCardTypeCode()));
    }
    GraphQLMailingAddressesConnection addresses = (GraphQLMailingAddressesConnection) data.get(ADDRESSES);
    // With no addresses, billingAddress is null, the text says there is none, and a new card is
    // saved with a null address.
    billingAddress = addresses.nodes != null && !addresses.nodes.isEmpty() ? addresses.nodes.get(0) : null;
    billingAddressText.setText(billingAddress != null
        ? getString(R.string.gifts_billing_address, billingAddress.name)
        : getString(R.string.gifts_no_billing_address));
  }

  /**
   * Saves the card typed in. Only a number of a known type, of that type's length and passing the
   * checksum, is sent.
   */
  @Override
  public void onClick(View view) {
    // Only digits are kept, so the spaces added by the formatting watcher do not affect the check.
    String number = CreditCardUtils.stripNonDigits(cardNumber.getText().toString());
    if (!CreditCardUtils.isValidCardNumber(number, CreditCardUtils.getCardTypeFromNumber(number))) {
      showErrorMessage(getString(R.string.gifts_card_number_invalid));
      return;
    }
    int month;
    int year;
    try {
      // Either field failing to parse, an empty one included, shows the same expiry error.
      month = Integer.parseInt(expiryMonth.getText().toString());
      year = Integer.parseInt(expiryYear.getText().toString());
    } catch (NumberFormatException e) {
      showErrorMessage(getString(R.string.gifts_expiry_invalid));
      return;
    }
    // The month must lie between 1 and 12, so 0 or 13 is refused; the year is sent as parsed.
    if (month < 1 || month > 12) {
      showErrorMessage(getString(R.string.gifts_expiry_invalid));
      return;
    }
    // Also hides any earlier error message.
    showProgress();
    Futures.addCallback(
        getRequestContext().track(getClient().saveCreditCard(number, month, year, csc.getText().toString(),
            cardholderName.getText().toString(), billingAddress)),
        new FutureCallback<SaveCreditCardMethod.Result>() {
          @Override
          public void onSuccess(SaveCreditCardMethod.Result result) {
            hideProgress();
            // A null card means the server refused it. The code comes from errorFields, or is 0
            // when there are none, and is both logged and shown in the message.
            if (result.creditCard == null) {
              int code = result.errorFields != null ? result.errorFields.getErrorCode() : 0;
              getAnalytics().createEvent("Credit Card Refused").addParam("error_code", String.valueOf(code)).send();
              showErrorMessage(getString(R.string.gifts_card_refused, code));
            } else {
              // A newly saved card then takes the same path as a tapped saved one.
              useCard(result.creditCard);
            }
          }

          @Override
          public void onFailure(Throwable throwable) {
            hideProgress();
            showError(throwable);
          }
        }, MoreExecutors.directExecutor());
  }

  /**
   * The card pays this order from now on; for prepayment, it pays the order placed at once, and
   * stays on the order only if it did.
   */
  private void useCard(CreditCard card) {
    // Set before the order is placed, and cleared again below if placing fails.
    getOrderState().setCreditCard(card);
    if (!isPrepayment()) {
      getNavigator().returnToOrderReview();
      return;
    }
    showProgress();
    // Prepayment mode only: the order is placed with the card just set, while progress is shown.
    Futures.addCallback(getOrderState().placeOrder(getRequestContext()), new FutureCallback<String>() {
      @Override
      public void onSuccess(String orderId) {
        hideProgress();
        // Pops this screen, back one step to the screen it was pushed over.
        getNavigator().returnToOrderReview();
      }

      @Override
      public void onFailure(Throwable throwable) {
        // A failed payment leaves the order with no card at all.
        getOrderState().setCreditCard(null);
        hideProgress();
        showError(throwable);
      }
    }, MoreExecutors.directExecutor());
  }

  @Override
  public String getTitle() {
    return "Payment Information";
  }
}
