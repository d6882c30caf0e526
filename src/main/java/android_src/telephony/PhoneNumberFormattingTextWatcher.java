package android_src.telephony;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Watches a TextView and automatically formats the phone input.
 */
public class PhoneNumberFormattingTextWatcher implements TextWatcher {
    private AsYouTypeFormatter formatter;
    private boolean internalChange = false;
    private boolean pendingClear;

    public PhoneNumberFormattingTextWatcher(String defaultRegion, Context context) {
        if (defaultRegion == null) {
            throw new IllegalArgumentException();
        }
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(defaultRegion);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!internalChange && !pendingClear && count > 0 && hasSeparator(s, start, count)) {
            resetFormatter();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!internalChange && !pendingClear && count > 0 && hasSeparator(s, start, count)) {
            resetFormatter();
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (pendingClear) {
            pendingClear = s.length() != 0;
        } else if (!internalChange) {
            String reformat = reformat(s, Selection.getSelectionEnd(s));
            if (reformat != null) {
                int rememberedPosition = this.formatter.getRememberedPosition();
                this.internalChange = true;
                s.replace(0, s.length(), reformat, 0, reformat.length());
                if (reformat.equals(s.toString())) {
                    Selection.setSelection(s, rememberedPosition);
                }
                this.internalChange = false;
            }
        }
    }

    private String reformat(CharSequence s, int cursor) {
        int curIndex = cursor - 1;
        String formatted = null;
        this.formatter.clear();
        char lastNonSeparator = '\u0000';
        boolean hasCursor = false;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator != '\u0000') {
                    formatted = inputDigit(lastNonSeparator, hasCursor);
                    hasCursor = false;
                }
                lastNonSeparator = c;
            }
            if (i == curIndex) {
                hasCursor = true;
            }
        }
        if (lastNonSeparator != '\u0000') {
            return inputDigit(lastNonSeparator, hasCursor);
        }
        return formatted;
    }

    private String inputDigit(char c, boolean hasCursor) {
        return hasCursor ? this.formatter.inputDigitAndRememberPosition(c) : this.formatter.inputDigit(c);
    }

    private void resetFormatter() {
        this.pendingClear = true;
        this.formatter.clear();
    }

    private static boolean hasSeparator(CharSequence sequence, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (!PhoneNumberUtils.isNonSeparator(sequence.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
