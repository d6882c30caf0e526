/*
 * Reformats a card-number field into space-separated groups after every edit. beforeTextChanged
 * notes whether the coming edit removes exactly one separator space with no text selected.
 * afterTextChanged then removes the digit next to that space and calls
 * CreditCardUtils.formatCardNumber to regroup the text. While isFormatting is set, both callbacks
 * ignore the changes this watcher makes itself.
 */
package com.facebook.gifts.lib.billing;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

public class CreditCardFormattingTextWatcher
  implements TextWatcher
{
  /**
   * Set while afterTextChanged edits the Editable, because those edits call the watchers again and
   * would otherwise recurse.
   */
  private boolean isFormatting;
  private boolean deletingSeparator;
  private int separatorIndex;
  /**
   * True when the cursor sat just after the space, as with a backspace, so the digit before the
   * separator is removed; false removes the digit after it.
   */
  private boolean deleteBefore;
  
  @Override
  public synchronized void afterTextChanged(Editable editable)
  {
    if (this.isFormatting) {
      return;
    }
    this.isFormatting = true;
    // A deleted separator would be put back by the formatter, so remove the neighbouring digit instead.
    if ((this.deletingSeparator) && (this.separatorIndex > 0)) {
      // Example: backspace in "1234 5678" removes ' ' at index 4, leaving "12345678". Deleting
      // index 3 then drops the 4.
      if (this.deleteBefore)
      {
        if (this.separatorIndex - 1 < editable.length()) {
          editable.delete(this.separatorIndex - 1, this.separatorIndex);
        }
      }
      else if (this.separatorIndex < editable.length()) {
        editable.delete(this.separatorIndex, this.separatorIndex + 1);
      }
    }
    CreditCardUtils.formatCardNumber(editable);
    this.isFormatting = false;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    if (this.isFormatting) {
      return;
    }
    int selectionStart = Selection.getSelectionStart(s);
    int selectionEnd = Selection.getSelectionEnd(s);
    // The edit must remove one character and insert none, that character must be a space, the text
    // must be longer than one character and the cursor must be collapsed. Pasting text or cutting
    // a selection resets the flag.
    if ((s.length() > 1) && (count == 1) && (after == 0) && (s.charAt(start) == ' ') && (selectionStart == selectionEnd))
    {
      this.deletingSeparator = true;
      this.separatorIndex = start;
      if (selectionStart == start + 1) {
        this.deleteBefore = true;
      } else {
        this.deleteBefore = false;
      }
    }
    else
    {
      this.deletingSeparator = false;
    }
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
