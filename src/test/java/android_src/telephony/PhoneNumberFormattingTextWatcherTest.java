/*
 * Robolectric tests of PhoneNumberFormattingTextWatcher on a plain EditText with region "US". They
 * check that digits are reformatted as they arrive, and that a separator the user types turns
 * formatting off until the field is cleared.
 */
package android_src.telephony;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFormattingTextWatcherTest {
    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    /**
     * Appends one character at a time so the watcher sees each keystroke as its own edit, as
     * typing would.
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    @Test
    public void formatsDigitsAsTheyAreTyped() {
        field.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US", field.getContext()));
        type("650555");
        assertEquals("650-555", field.getText().toString());
        type("1234");
        assertEquals("(650) 555-1234", field.getText().toString());
    }

    @Test
    public void aTypedSeparatorStopsTheFormattingUntilTheFieldIsEmpty() {
        field.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US", field.getContext()));
        // The typed '-' after 650 leaves the remaining seven digits unformatted.
        type("650-5551234");
        assertEquals("650-5551234", field.getText().toString());
        field.setText("");
        type("6505551234");
        assertEquals("(650) 555-1234", field.getText().toString());
    }
}
