/*
 * Assembles the GiftsServiceHandler that carries the gifts network calls: product and card
 * catalogues, iTunes content and search, mailing addresses, credit cards, recipients, coupons,
 * order totals and order submission. A get call delegates to create, which gathers every
 * dependency from a static factory on that dependency's class, passing this provider in each time.
 * No state is kept between calls apart from the module reference.
 */
package com.facebook.gifts.lib;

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
import com.facebook.http.protocol.SingleMethodRunnerImpl;
import com.facebook.inject.AbstractProvider;

/**
 * Supplies GiftsServiceHandler with a method runner and seventeen method objects, each resolved
 * through its class's getInstance factory.
 */
class GiftsModule$GiftsServiceHandlerProvider extends AbstractProvider<GiftsServiceHandler> {
  final GiftsModule module;

  private GiftsModule$GiftsServiceHandlerProvider(GiftsModule module) {
    this.module = module;
  }

  GiftsModule$GiftsServiceHandlerProvider(GiftsModule module, byte ignored) {
    this(module);
  }
  
  /**
   * No handler is kept here, so every call goes through create and builds a new one.
   */
  @Override
  public final GiftsServiceHandler get()
  {
    return create();
  }
  
  private GiftsServiceHandler create()
  {
    // The runner comes from getProvider and is passed as a provider rather than a built instance.
    // The method objects after it are positional and must match the GiftsServiceHandler
    // constructor exactly, so adding, removing or reordering a method means changing this call and
    // that constructor together.
    return new GiftsServiceHandler(SingleMethodRunnerImpl.getProvider(this), GetProductCategoriesMethod.getInstance(this), GetProductsMethod.getInstance(this), GetiTunesContentMethod.getInstance(this), GetiTunesSearchResultsMethod.getInstance(this), GetCardCategoriesMethod.getInstance(this), GetCardFrontsMethod.getInstance(this), GetSenderMailingAddresses.getInstance(this), SubmitOrderMethod.getInstance(this), SaveSenderMailingAddressMethod.getInstance(this), GetBasicUserInfoMethod.getInstance(this), GetMyBasicUserInfoMethod.getInstance(this), GetCreditCardsMethod.getInstance(this), SaveCreditCardMethod.getInstance(this), GetPotentialRecipientsMethod.getInstance(this), GetProductMethod.getInstance(this), GetCouponInfoMethod.getInstance(this), GetOrderTotalsMethod.getInstance(this));
  }
}
