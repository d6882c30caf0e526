/*
 * Handles card types as integer codes: 1 Visa, 2 American Express, 3 Master Card, 4 Discover, with
 * 0 for an unrecognised card. It maps codes to and from display names and icons, and detects the
 * type from the number's prefix. It validates a number by its digit count and a Luhn checksum.
 * formatCardNumber chooses a grouping from the detected type, and applySpacing rewrites the
 * Editable in place.
 */
package com.facebook.gifts.lib.billing;

import android.text.Editable;

import com.facebook.R;
import com.facebook.common.util.StringUtil;

public class CreditCardUtils
{
  public static String getCardTypeName(int cardType)
  {
    String name;
    // Any code outside 1 to 4 is reported as "Unknown".
    switch (cardType)
    {
    case 1: 
      name = "Visa";
      break;
    case 2: 
      name = "American Express";
      break;
    case 3: 
      name = "Master Card";
      break;
    case 4: 
      name = "Discover";
      break;
    default: 
      name = "Unknown";
    }
    return name;
  }
  
  /**
   * Matches regardless of case, so "VISA" gives 1, while null or any other spelling, such as
   * "Mastercard" without the space, gives 0.
   */
  public static int getCardTypeFromName(String name)
  {
    int type = 0;
    if (name != null) {
      name = name.toLowerCase();
    }
    if ("Visa".toLowerCase().equals(name)) {
      type = 1;
    } else if ("American Express".toLowerCase().equals(name)) {
      type = 2;
    } else if ("Discover".toLowerCase().equals(name)) {
      type = 4;
    } else if ("Master Card".toLowerCase().equals(name)) {
      type = 3;
    }
    return type;
  }
  
  public static int getCardIconResource(int cardType)
  {
    int resource;
    // Codes outside 1 to 4 get the placeholder icon.
    switch (cardType)
    {
    case 1: 
      resource = R.drawable.cc_visa;
      break;
    case 2: 
      resource = R.drawable.cc_amex;
      break;
    case 3: 
      resource = R.drawable.cc_mc;
      break;
    case 4: 
      resource = R.drawable.cc_discover;
      break;
    default: 
      resource = R.drawable.cc_placeholder;
    }
    return resource;
  }
  
  /**
   * The prefixes are tested in order: 4 for Visa, 34 or 37 for Amex, 6011 for Discover, then 51 to
   * 55 for Master Card. For example, "5412…" parses to 54 and gives 3. The number is not stripped
   * first, so a leading space gives 0.
   */
  public static int getCardTypeFromNumber(String number)
  {
    int type = 0;
    if (number != null)
    {
      int prefix;
      if (number.startsWith("4"))
      {
        type = 1;
      }
      else if ((number.startsWith("34")) || (number.startsWith("37")))
      {
        type = 2;
      }
      else if (number.startsWith("6011"))
      {
        type = 4;
      }
      else if (number.length() >= 2)
      {
        String prefixText = number.substring(0, 2);
        try
        {
          // A prefix that is not a number, such as "A1", throws and is swallowed, which leaves the
          // type at 0.
          prefix = Integer.parseInt(prefixText);
          if ((prefix >= 51) && (prefix <= 55)) {
            type = 3;
          }
        }
        catch (Exception ignored) {}
      }
    }
    return type;
  }
  
  /**
   * Separators are stripped first. The required length then depends on the type: Visa 13 or 16
   * digits, Amex 15, Master Card and Discover 16, and the checksum must also pass. Null, type 0,
   * unknown codes and empty input give false.
   */
  public static boolean isValidCardNumber(String number, int cardType)
  {
    boolean valid = false;
    if ((cardType != 0) && (number != null))
    {
      String digits = stripNonDigits(number);
      int length = digits.length();
      // Character.isDigit also accepts non-ASCII digits, which the checksum cannot handle.
      for (int i = 0; i < length; i++)
      {
        char c = digits.charAt(i);
        // Any digit outside ASCII '0'–'9' rejects the number at once.
        if ((c < '0') || (c > '9')) {
          return valid;
        }
      }
      boolean checksumValid = passesLuhnCheck(digits);
      switch (cardType)
      {
      case 1: 
        if ((length == 13) || (length == 16)) {
          valid = checksumValid;
        }
        break;
      case 2: 
        if (length == 15) {
          valid = checksumValid;
        }
        break;
      case 3: 
        if (length == 16) {
          valid = checksumValid;
        }
        break;
      case 4: 
        if (length == 16) {
          valid = checksumValid;
        }
        break;
      default: 
        break;
      }
    }
    return valid;
  }
  
  /**
   * Returns null for null input. Otherwise it keeps each character that Character.isDigit accepts,
   * so "4111 1111-1111" becomes "411111111111".
   */
  public static String stripNonDigits(String text)
  {
    String digits = null;
    if (text != null)
    {
      digits = "";
      for (int i = 0; i < text.length(); i++)
      {
        char c = text.charAt(i);
        if (Character.isDigit(c)) {
          digits = digits + c;
        }
      }
    }
    return digits;
  }
  
  /**
   * Walking from the rightmost digit, every second digit is doubled, and doubled values above 9
   * lose 9 through (digit - 10) + 1. For "79927398713" the undoubled digits add up to 42 and the
   * doubled ones to 28, giving 70, which passes. An empty string also passes with a sum of 0.
   */
  private static boolean passesLuhnCheck(String number)
  {
    number = stripNonDigits(number);
    int length = number.length();
    int sum = 0;
    for (int i = 0; i < length; i++)
    {
      int digit = number.charAt(length - 1 - i) - '0';
      if (i % 2 == 0)
      {
        sum += digit;
      }
      else
      {
        digit *= 2;
        if (digit > 9) {
          sum += (digit - 10) + 1;
        } else {
          sum += digit;
        }
      }
    }
    return sum % 10 == 0;
  }
  
  public static boolean isNumeric(String text)
  {
    // Input that StringUtil.isEmpty reports as empty is false, as is any text containing a
    // non-digit character.
    if (StringUtil.isEmpty(text)) {
      return false;
    }
    int length = text.length();
    for (int i = 0; i < length; i++) {
      if (!Character.isDigit(text.charAt(i))) {
        return false;
      }
    }
    return true;
  }
  
  public static void formatCardNumber(Editable editable)
  {
    // Only the Amex prefixes 34 and 37 choose the 4-6-5 grouping; every other type, including
    // unknown, gets 4-4-4-4.
    switch (getCardTypeFromNumber(editable.toString()))
    {
    case 2: 
      applySpacing(editable, true);
      break;
    case 1: 
    case 3: 
    case 4: 
    default: 
      applySpacing(editable, false);
    }
  }
  
  // Groups digits as 4-4-4-4 or, for American Express, as 4-6-5.
  private static void applySpacing(Editable editable, boolean isAmex)
  {
    int length = editable.length();
    // The limits count the existing spaces: 19 is 16 digits plus 3 spaces and 17 is 15 digits plus
    // 2. Longer text is left untouched, and text under 5 characters needs no separator.
    if (((!isAmex) && (length > 19)) || ((isAmex) && (length > 17)) || (length < 5)) {
      return;
    }
    CharSequence original = editable.subSequence(0, length);
    int index = 0;
    // All spaces are removed first so the grouping is rebuilt from scratch.
    while (index < editable.length()) {
      if (editable.charAt(index) == ' ') {
        editable.delete(index, index + 1);
      } else {
        index++;
      }
    }
    int strippedLength = editable.length();
    // At most three group breaks are ever recorded, at digit counts 4, 8 and 12, or only 4 and 10
    // for Amex.
    int[] spacePositions = new int[3];
    int digitCount = 0;
    int previousCharType = 1;
    int spaceCount = 0;
    for (int position = 0; position < strippedLength; position++)
    {
      switch (editable.charAt(position))
      {
      case ' ': 
        previousCharType = 4;
        break;
      case '0': 
      case '1': 
      case '2': 
      case '3': 
      case '4': 
      case '5': 
      case '6': 
      case '7': 
      case '8': 
      case '9': 
        // A break is recorded at the position of the digit that starts a new group; for
        // "4111111111111111" these positions are 4, 8 and 12.
        if (previousCharType != 4) {
          if ((!isAmex) && ((digitCount == 4) || (digitCount == 8) || (digitCount == 12))) {
            spacePositions[spaceCount++] = position;
          } else if ((isAmex) && ((digitCount == 4) || (digitCount == 10))) {
            spacePositions[spaceCount++] = position;
          }
        }
        digitCount++;
        previousCharType = 1;
        break;
      default: 
        // Anything other than digits and spaces: put the text back as it was.
        editable.replace(0, strippedLength, original);
        return;
      }
    }
    for (int i = 0; i < spaceCount; i++)
    {
      int spacePosition = spacePositions[i];
      // Each earlier insertion shifts later positions one place right, hence the + i: positions 4,
      // 8 and 12 become inserts at 4, 9 and 14, giving "4111 1111 1111 1111".
      editable.replace(spacePosition + i, spacePosition + i, " ");
    }
    // Spaces at the end are dropped so the text never ends in a separator.
    for (int end = editable.length(); (end > 0) && (editable.charAt(end - 1) == ' '); end--) {
      editable.delete(end - 1, end);
    }
  }
}
