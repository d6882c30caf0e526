/*
 * Lets the user mention profiles while typing. MentionTokenizer marks the "@" token before the
 * cursor, the adapter filters on it, and a pick replaces the token with the profile's name
 * carrying a MentionSpan. convertSelectionToString records the picked profile just before
 * replaceText runs, and replaceText uses it to place the span. getEncodedText and
 * getMentionsEntityRanges read the spans back through mentions(). Gaining focus and the back key
 * are reported to an optional keyboard listener.
 */
package com.facebook.tagging.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.MultiAutoCompleteTextView;

import com.facebook.tagging.adapter.TagTypeaheadAdapter;
import com.facebook.tagging.data.TagTypeaheadDataSource;
import com.facebook.tagging.model.MentionEntityRange;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.widget.text.OnSoftKeyboardStateChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A text field in which "@" followed by the start of a name offers the matching profiles (from a
 * tag typeahead adapter, by default the viewer's taggable profiles); a pick puts the name in the
 * text as a mention of that profile.
 */
public class MentionsAutoCompleteTextView extends MultiAutoCompleteTextView {
    private final TagTypeaheadAdapter tagTypeaheadAdapter;
    /**
     * Profile of the latest pick, set in convertSelectionToString and read by replaceText right
     * after. It is null when the item was not a TaggingProfile, and then the name goes in as plain
     * text.
     */
    private TaggingProfile picked;
    private OnSoftKeyboardStateChangeListener softKeyboardListener;

    public MentionsAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public MentionsAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new MentionTokenizer());
        tagTypeaheadAdapter = new TagTypeaheadAdapter(context);
        setAdapter(tagTypeaheadAdapter);
    }

    /**
     * Adds the source's profiles to those the default adapter offers.
     */
    public void setExtraDataSource(TagTypeaheadDataSource dataSource) {
        tagTypeaheadAdapter.setDataSource(dataSource);
    }

    public void setOnSoftKeyboardVisibleListener(OnSoftKeyboardStateChangeListener listener) {
        this.softKeyboardListener = listener;
    }

    /**
     * Filters on what follows the "@".
     */
    @Override
    protected void performFiltering(CharSequence text, int start, int end, int keyCode) {
        // start is the index of the "@", so start + 1 drops it: for "hi @Jo" with the cursor at 6,
        // the filter gets "Jo".
        getFilter().filter(text.subSequence(start + 1, end), this);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        picked = selectedItem instanceof TaggingProfile ? (TaggingProfile) selectedItem : null;
        return super.convertSelectionToString(selectedItem);
    }

    /**
     * Replaces the "@" and what follows with the picked name, marked as its mention.
     */
    @Override
    protected void replaceText(CharSequence text) {
        Editable editable = getText();
        // The token start must be found before super.replaceText, because that call removes the
        // "@" and moves the cursor past the inserted name.
        int start = new MentionTokenizer().findTokenStart(editable, getSelectionEnd());
        super.replaceText(text);
        if (picked != null) {
            // The span covers only the name; the space added by terminateToken lies after it.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the mention.
            editable.setSpan(new MentionSpan(picked), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public String getRawText() {
        return getText().toString();
    }

    /**
     * The text with each mention written as @[id:name].
     */
    public String getEncodedText() {
        Editable text = getText();
        StringBuilder encoded = new StringBuilder();
        // at is the end of the text already copied; each mention adds the plain text up to its
        // start, then its encoded form. For "hi Jo Lee!" with a mention of id 7 over 3 to 9, the
        // result is "hi @[7:Jo Lee]!".
        int at = 0;
        for (MentionSpan span : mentions()) {
            int start = text.getSpanStart(span);
            encoded.append(text, at, start).append("@[").append(span.profile.getId()).append(':')
                    .append(span.profile.getName().getDisplayName()).append(']');
            at = text.getSpanEnd(span);
        }
        return encoded.append(text, at, text.length()).toString();
    }

    public List<MentionEntityRange> getMentionsEntityRanges() {
        List<MentionEntityRange> ranges = new ArrayList<MentionEntityRange>();
        for (MentionSpan span : mentions()) {
            int start = getText().getSpanStart(span);
            // Offsets refer to the raw text, not the encoded one: the mention above gives id 7,
            // offset 3, length 6.
            ranges.add(new MentionEntityRange(span.profile.getId(), start, getText().getSpanEnd(span) - start));
        }
        return ranges;
    }

    /**
     * The mentions in text order, leaving out those whose name has since been edited.
     */
    private List<MentionSpan> mentions() {
        final Editable text = getText();
        List<MentionSpan> spans = new ArrayList<MentionSpan>();
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            // A span whose covered text no longer equals the profile's display name, because the
            // user edited or cut into the name, is left out.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
                    .equals(span.profile.getName().getDisplayName())) {
                spans.add(span);
            }
        }
        MentionSpan[] sorted = spans.toArray(new MentionSpan[0]);
        // Sorting by start puts mentions in text order, which getEncodedText needs to copy the
        // text between them front to back.
        Arrays.sort(sorted, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return Arrays.asList(sorted);
    }

    /**
     * The keyboard comes up with the focus and goes away with the back key.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only gaining focus is reported; losing it reports nothing.
        if (focused && softKeyboardListener != null) {
            softKeyboardListener.onSoftKeyboardShown();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key counts, so one press reports once. The event still goes
        // to super, so normal back handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && softKeyboardListener != null) {
            softKeyboardListener.onSoftKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * A coloured span that also carries the mentioned profile, so the text itself records which
     * profile each name stands for.
     */
    private static final class MentionSpan extends ForegroundColorSpan {
        final TaggingProfile profile;

        MentionSpan(TaggingProfile profile) {
            super(Color.rgb(0x15, 0x65, 0xC0));
            this.profile = profile;
        }
    }

    /**
     * A token is an "@" and what follows it up to the cursor, on one line and outside a mention.
     */
    private static final class MentionTokenizer implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // Scans back from the character before the cursor and stops at a newline, so a token
            // never spans lines. Spaces do not stop it, so names with spaces can still match.
            for (int i = cursor - 1; i >= 0 && text.charAt(i) != '\n'; i--) {
                if (text.charAt(i) == '@') {
                    boolean inMention = text instanceof Spanned && ((Spanned) text).getSpans(i, i + 1, MentionSpan.class).length > 0;
                    // The nearest "@" wins. If it lies inside an existing mention, returning the
                    // cursor gives an empty token and no suggestions.
                    return inMention ? cursor : i;
                }
            }
            return cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int end = cursor;
            while (end < text.length() && text.charAt(end) != '\n') {
                end++;
            }
            return end;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            // A space follows each inserted name, so typing continues after the mention.
            return text + " ";
        }
    }
}
