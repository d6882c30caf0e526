/*
 * Routes each gift operation type to one API method. handleOperation compares the type against the
 * constants in turn, takes that operation's params from the bundle, runs the method through a
 * SingleMethodRunner and wraps the result as a successful OperationResult. OPERATION_TYPES lists
 * every type that GiftsModule registers for this handler, so the constants, that list and the
 * dispatch chain must agree. The method objects come in through the constructor and are reused on
 * every call, while a runner is fetched fresh for each call.
 */
package com.facebook.gifts.lib;

import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.gifts.lib.method.GetBasicUserInfoMethod;
import com.facebook.gifts.lib.method.GetCardCategoriesMethod;
import com.facebook.gifts.lib.method.GetCardFrontsMethod;
import com.facebook.gifts.lib.method.GetCouponInfoMethod;
import com.facebook.gifts.lib.method.GetCreditCardsMethod;
import com.facebook.gifts.lib.method.GetMyBasicUserInfoMethod;
import com.facebook.gifts.lib.method.GetOrderTotalsMethod;
import com.facebook.gifts.lib.method.GetPotentialRecipientsMethod;
import com.facebook.gifts.lib.method.GetProductCategoriesMethod;
import com.facebook.gifts.lib.method.GetProductMethod;
import com.facebook.gifts.lib.method.GetProductsMethod;
import com.facebook.gifts.lib.method.GetSenderMailingAddresses;
import com.facebook.gifts.lib.method.GetiTunesContentMethod;
import com.facebook.gifts.lib.method.GetiTunesSearchResultsMethod;
import com.facebook.gifts.lib.method.SaveCreditCardMethod;
import com.facebook.gifts.lib.method.SaveSenderMailingAddressMethod;
import com.facebook.gifts.lib.method.SubmitOrderMethod;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.SingleMethodRunner;
import com.google.common.collect.ImmutableList;

import javax.inject.Provider;

/**
 * Serves the gift operations that GiftsClient starts: each reads its params from the key the
 * client put them under and runs its API method against the server.
 */
public class GiftsServiceHandler implements BlueServiceHandler {
  /**
   * Each constant is compared with equals against the incoming type, one after another, in
   * handleOperation.
   */
  public static final OperationType GET_PRODUCTS = new OperationType("gifts_get_products");
  public static final OperationType GET_PRODUCT_CATEGORIES = new OperationType("gifts_get_product_categories");
  public static final OperationType GET_ITUNES_CONTENT = new OperationType("gifts_get_itunes_content");
  public static final OperationType GET_ITUNES_SEARCH_RESULTS = new OperationType("gifts_get_itunes_search_results");
  public static final OperationType GET_CARD_CATEGORIES = new OperationType("gifts_get_card_categories");
  public static final OperationType GET_CARD_FRONTS = new OperationType("gifts_get_card_fronts");
  public static final OperationType GET_MAILING_ADDRESSES = new OperationType("gifts_get_mailing_addresses");
  public static final OperationType SUBMIT_ORDER = new OperationType("gifts_submit_order");
  public static final OperationType SAVE_SENDER_MAILING_ADDRESS = new OperationType("gifts_save_sender_mailing_address");
  public static final OperationType GET_BASIC_USER_INFO = new OperationType("gifts_get_basic_user_info");
  public static final OperationType GET_MY_BASIC_USER_INFO = new OperationType("gifts_get_my_basic_user_info");
  /**
   * Served by getCreditCardsMethod.
   */
  public static final OperationType GET_PERSONAL_PAYMENT_ACCOUNT = new OperationType("gifts_get_personal_payment_account");
  public static final OperationType SAVE_CREDIT_CARD = new OperationType("gifts_save_credit_card");
  public static final OperationType GET_POTENTIAL_RECIPIENTS = new OperationType("gifts_get_potential_recipients");
  public static final OperationType GET_PRODUCT = new OperationType("gifts_get_product");
  public static final OperationType GET_COUPON_INFO = new OperationType("gifts_get_coupon_info");
  public static final OperationType GET_ORDER_TOTALS = new OperationType("gifts_get_order_totals");
  /** The order totals under the name the screens key their requests by. */
  public static final OperationType FETCH_ORDER_TOTALS = GET_ORDER_TOTALS;

  /**
   * GiftsModule registers exactly these types. FETCH_ORDER_TOTALS is the same object as
   * GET_ORDER_TOTALS, so listing GET_ORDER_TOTALS covers both. A new type needs an entry here and
   * a branch in handleOperation: without the entry it is never routed here, and without the branch
   * it is rejected with IllegalArgumentException.
   */
  static final ImmutableList<OperationType> OPERATION_TYPES = ImmutableList.of(
      GET_PRODUCTS, GET_PRODUCT_CATEGORIES, GET_ITUNES_CONTENT, GET_ITUNES_SEARCH_RESULTS,
      GET_CARD_CATEGORIES, GET_CARD_FRONTS, GET_MAILING_ADDRESSES, SUBMIT_ORDER,
      SAVE_SENDER_MAILING_ADDRESS, GET_BASIC_USER_INFO, GET_MY_BASIC_USER_INFO,
      GET_PERSONAL_PAYMENT_ACCOUNT, SAVE_CREDIT_CARD, GET_POTENTIAL_RECIPIENTS, GET_PRODUCT,
      GET_COUPON_INFO, GET_ORDER_TOTALS);

  /**
   * A Provider rather than a runner, so each run asks for its own SingleMethodRunner instead of
   * holding one.
   */
  private final Provider<SingleMethodRunner> methodRunnerProvider;
  private final GetProductCategoriesMethod getProductCategoriesMethod;
  private final GetProductsMethod getProductsMethod;
  private final GetiTunesContentMethod getiTunesContentMethod;
  private final GetiTunesSearchResultsMethod getiTunesSearchResultsMethod;
  private final GetCardCategoriesMethod getCardCategoriesMethod;
  private final GetCardFrontsMethod getCardFrontsMethod;
  private final GetSenderMailingAddresses getSenderMailingAddresses;
  private final SubmitOrderMethod submitOrderMethod;
  private final SaveSenderMailingAddressMethod saveSenderMailingAddressMethod;
  private final GetBasicUserInfoMethod getBasicUserInfoMethod;
  private final GetMyBasicUserInfoMethod getMyBasicUserInfoMethod;
  private final GetCreditCardsMethod getCreditCardsMethod;
  private final SaveCreditCardMethod saveCreditCardMethod;
  private final GetPotentialRecipientsMethod getPotentialRecipientsMethod;
  private final GetProductMethod getProductMethod;
  private final GetCouponInfoMethod getCouponInfoMethod;
  private final GetOrderTotalsMethod getOrderTotalsMethod;

  /**
   * Every method object is kept for the handler's lifetime and reused across operations;
   * GiftsModule binds the handler as a singleton, so one set serves all requests.
   */
  public GiftsServiceHandler(
      Provider<SingleMethodRunner> methodRunnerProvider,
      GetProductCategoriesMethod getProductCategoriesMethod,
      GetProductsMethod getProductsMethod,
      GetiTunesContentMethod getiTunesContentMethod,
      GetiTunesSearchResultsMethod getiTunesSearchResultsMethod,
      GetCardCategoriesMethod getCardCategoriesMethod,
      GetCardFrontsMethod getCardFrontsMethod,
      GetSenderMailingAddresses getSenderMailingAddresses,
      SubmitOrderMethod submitOrderMethod,
      SaveSenderMailingAddressMethod saveSenderMailingAddressMethod,
      GetBasicUserInfoMethod getBasicUserInfoMethod,
      GetMyBasicUserInfoMethod getMyBasicUserInfoMethod,
      GetCreditCardsMethod getCreditCardsMethod,
      SaveCreditCardMethod saveCreditCardMethod,
      GetPotentialRecipientsMethod getPotentialRecipientsMethod,
      GetProductMethod getProductMethod,
      GetCouponInfoMethod getCouponInfoMethod,
      GetOrderTotalsMethod getOrderTotalsMethod) {
    this.methodRunnerProvider = methodRunnerProvider;
    this.getProductCategoriesMethod = getProductCategoriesMethod;
    this.getProductsMethod = getProductsMethod;
    this.getiTunesContentMethod = getiTunesContentMethod;
    this.getiTunesSearchResultsMethod = getiTunesSearchResultsMethod;
    this.getCardCategoriesMethod = getCardCategoriesMethod;
    this.getCardFrontsMethod = getCardFrontsMethod;
    this.getSenderMailingAddresses = getSenderMailingAddresses;
    this.submitOrderMethod = submitOrderMethod;
    this.saveSenderMailingAddressMethod = saveSenderMailingAddressMethod;
    this.getBasicUserInfoMethod = getBasicUserInfoMethod;
    this.getMyBasicUserInfoMethod = getMyBasicUserInfoMethod;
    this.getCreditCardsMethod = getCreditCardsMethod;
    this.saveCreditCardMethod = saveCreditCardMethod;
    this.getPotentialRecipientsMethod = getPotentialRecipientsMethod;
    this.getProductMethod = getProductMethod;
    this.getCouponInfoMethod = getCouponInfoMethod;
    this.getOrderTotalsMethod = getOrderTotalsMethod;
  }

  @Override
  public final OperationResult handleOperation(OperationParams params) {
    // The type picks the branch, and the bundle holds the params under a key that differs per
    // operation.
    OperationType type = params.getType();
    Bundle bundle = params.getBundle();
    // Each key must match the one GiftsClient uses when it starts the operation. A mismatched key
    // makes getParcelable return null, which is passed on to the method unchanged.
    if (GET_PRODUCTS.equals(type)) {
      return run(getProductsMethod, bundle.<GetProductsMethod.Params>getParcelable("get_products_params"));
    } else if (GET_PRODUCT_CATEGORIES.equals(type)) {
      // Product categories take no params, so null is passed.
      return run(getProductCategoriesMethod, null);
    } else if (GET_ITUNES_CONTENT.equals(type)) {
      return run(getiTunesContentMethod, bundle.<GetiTunesContentMethod.Params>getParcelable("get_itunes_params"));
    } else if (GET_ITUNES_SEARCH_RESULTS.equals(type)) {
      return run(getiTunesSearchResultsMethod,
          bundle.<GetiTunesSearchResultsMethod.Params>getParcelable("get_itunes_search_params"));
    } else if (GET_CARD_CATEGORIES.equals(type)) {
      return run(getCardCategoriesMethod, null);
    } else if (GET_CARD_FRONTS.equals(type)) {
      return run(getCardFrontsMethod, bundle.<GetCardFrontsMethod.Params>getParcelable("get_card_fronts_params"));
    } else if (GET_MAILING_ADDRESSES.equals(type)) {
      // Sender mailing addresses also run with null params.
      return run(getSenderMailingAddresses, null);
    } else if (SUBMIT_ORDER.equals(type)) {
      return run(submitOrderMethod, bundle.<SubmitOrderMethod.Params>getParcelable("submit_order_params"));
    } else if (SAVE_SENDER_MAILING_ADDRESS.equals(type)) {
      return run(saveSenderMailingAddressMethod,
          bundle.<SaveSenderMailingAddressMethod.Params>getParcelable("save_mailing_address_params"));
    } else if (GET_BASIC_USER_INFO.equals(type)) {
      return run(getBasicUserInfoMethod,
          bundle.<GetBasicUserInfoMethod.Params>getParcelable("get_basic_user_info_params"));
    } else if (GET_MY_BASIC_USER_INFO.equals(type)) {
      return run(getMyBasicUserInfoMethod,
          bundle.<GetMyBasicUserInfoMethod.Params>getParcelable("get_my_basic_user_info_params"));
    } else if (GET_PERSONAL_PAYMENT_ACCOUNT.equals(type)) {
      // The personal payment account is served by the credit cards method, with null params.
      return run(getCreditCardsMethod, null);
    } else if (SAVE_CREDIT_CARD.equals(type)) {
      return run(saveCreditCardMethod, bundle.<SaveCreditCardMethod.Params>getParcelable("save_credit_card_params"));
    } else if (GET_POTENTIAL_RECIPIENTS.equals(type)) {
      // This key ends in the singular "param", as does GET_PRODUCT's, and the client must use
      // exactly these spellings.
      return run(getPotentialRecipientsMethod,
          bundle.<GetPotentialRecipientsMethod.Params>getParcelable("get_potential_recipients_param"));
    } else if (GET_PRODUCT.equals(type)) {
      return run(getProductMethod, bundle.<GetProductMethod.Params>getParcelable("get_product_param"));
    } else if (GET_COUPON_INFO.equals(type)) {
      // Coupon info is the one operation whose params are a plain String, read with getString
      // rather than getParcelable.
      return run(getCouponInfoMethod, bundle.getString("get_coupon_info_params"));
    } else if (GET_ORDER_TOTALS.equals(type)) {
      // FETCH_ORDER_TOTALS is the same object, so requests started under either name land here.
      return run(getOrderTotalsMethod, bundle.<GetOrderTotalsMethod.Params>getParcelable("get_order_totals_params"));
    }
    // Reached only for a type with no branch above, for example one registered for this handler
    // without a matching case.
    throw new IllegalArgumentException("unknown operation type: " + type);
  }

  /**
   * Both type parameters are inferred per call, which ties the params to the method's expected
   * input type at compile time; the String passed for coupon info is checked the same way.
   */
  private <P, R> OperationResult run(ApiMethod<P, R> method, P params) {
    // The method's result is cast to Parcelable, so every method served here must return a
    // Parcelable, or a ClassCastException is thrown. Exceptions from the runner are not caught and
    // leave handleOperation unchanged.
    return OperationResult.forSuccess((Parcelable) methodRunnerProvider.get().run(method, params));
  }
}
