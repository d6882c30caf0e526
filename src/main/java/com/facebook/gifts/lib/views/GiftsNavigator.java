/*
 * Lets the screens change what the flow shows without knowing the activity. BaseGiftsFragment
 * reaches it by casting its activity to this type.
 */
package com.facebook.gifts.lib.views;

/**
 * Moves between the screens of the gifts flow; the gifts activity implements it.
 */
public interface GiftsNavigator {
  /** Back to the flow's first screen, the product pick. */
  void restartFlow();

  void showOrderReview();

  /** Back to the order review from a screen opened over it. */
  void returnToOrderReview();

  void showCardPicker();

  void showPaymentInformation();

  void showCreditsPayment();

  /** Lets the sender pay for the order placed. */
  void launchPrepayment(String orderId);
}
