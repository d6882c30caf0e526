/*
 * Formats names and cent amounts for the gift screens, and turns the native-payments TriState into
 * a yes or no for credits.
 */
package com.facebook.gifts.lib.views;

import com.facebook.common.util.TriState;

import java.util.Locale;

/**
 * How the gift screens show names and amounts (in cents), and whether credits may pay.
 */
public class CommonViewUtils {
  private final TriState nativePaymentsEnabled;

  public CommonViewUtils(TriState nativePaymentsEnabled) {
    this.nativePaymentsEnabled = nativePaymentsEnabled;
  }

  /**
   * Only a gatekeeper that says yes enables credits; an unset one does not.
   */
  public boolean isCreditsEnabled() {
    return nativePaymentsEnabled == TriState.YES;
  }

  /**
   * The first name: "Maria Lopez" gives "Maria".
   */
  public String formatName(String name) {
    if (name == null) {
      return "";
    }
    String trimmed = name.trim();
    int space = trimmed.indexOf(' ');
    // The check is done after trimming, so a null name gives "" and a single word is returned
    // whole.
    return space > 0 ? trimmed.substring(0, space) : trimmed;
  }

  /**
   * Cents as dollars with cents: 1250 gives "$12.50".
   */
  public String formatAmount(int cents) {
    // The sign is written separately and the absolute value is split, so -1250 gives "-$12.50" and
    // 5 gives "$0.05".
    return String.format(Locale.US, "%s$%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
  }

  /**
   * A price: whole dollars without cents ("$25"), else as formatAmount.
   */
  public String formatPrice(int cents) {
    // 2500 gives "$25", and 2550 falls through to "$25.50".
    return cents % 100 == 0 ? String.format(Locale.US, "$%d", cents / 100) : formatAmount(cents);
  }
}
