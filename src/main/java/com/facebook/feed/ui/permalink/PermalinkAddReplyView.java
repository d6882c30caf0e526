/*
 * A reply box made of a mentions-aware text field and a post button, which publishes comments on
 * the feed event bus. The Done key and the button both call postComment. That method hides the
 * keyboard and reads the raw text, the encoded text and the mention ranges. It then publishes a
 * CommentPostEvent tagged with the id from setLegacyApiPostId and clears the field. A
 * comment-focus subscriber registered in the constructor and setReplyText both reach
 * focusReplyField, which moves focus to the field and opens the keyboard.
 */
package com.facebook.feed.ui.permalink;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.AnalyticsTextWatcher;
import com.facebook.common.util.StringUtil;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents$CommentPostEvent;
import com.facebook.tagging.data.TagTypeaheadDataSource;
import com.facebook.tagging.ui.MentionsAutoCompleteTextView;
import com.facebook.ui.keyboard.KeyboardUtils;
import com.facebook.widget.CustomLinearLayout;
import com.facebook.widget.text.OnSoftKeyboardStateChangeListener;
import com.google.common.base.Strings;

import java.util.List;

public class PermalinkAddReplyView extends CustomLinearLayout {
    private final Activity activity;
    private final FeedEventBus eventBus;
    MentionsAutoCompleteTextView replyTextField;
    private final TextView postButton;
    private String legacyApiPostId;

    public PermalinkAddReplyView(Context context) {
        super(context, null);
        // The context must be an Activity or this cast throws; the activity is needed to hide and
        // show the soft keyboard.
        this.activity = (Activity) context;
        this.eventBus = FeedEventBus.getInstance(getInjector());
        setContentView(R.layout.feed_permalink_add_reply);
        setOrientation(VERTICAL);
        this.replyTextField = (MentionsAutoCompleteTextView) getView(R.id.permalink_add_reply_text_field);
        this.postButton = (TextView) getView(R.id.permalink_add_reply_post_button);
        // Done is set as the IME action so the keyboard offers the Done key that the listener
        // below matches.
        this.replyTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done on the keyboard posts the reply.
        this.replyTextField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Any other action returns false, so default editor handling still applies.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                postComment();
                return true;
            }
        });
        this.replyTextField.addTextChangedListener(AnalyticsTextWatcher.getInstance(getInjector()));
        this.replyTextField.setOnSoftKeyboardVisibleListener(new OnSoftKeyboardStateChangeListener() {
            public final void onSoftKeyboardShown() {
            }

            // Clearing focus when the keyboard hides keeps focus in step with keyboard visibility.
            public final void onSoftKeyboardHidden() {
                replyTextField.clearFocus();
            }
        });
        // The post button posts the reply.
        this.postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComment();
            }
        });
        // The subscriber holds this view and calls focusReplyField for each comment-focus event.
        addEventSubscriber(new PermalinkAddReplyView$CommentFocusSubscriber(this));
    }

    /**
     * If this is never called, every published comment event carries a null post id.
     */
    public void setLegacyApiPostId(String legacyApiPostId) {
        this.legacyApiPostId = legacyApiPostId;
    }

    final void postComment() {
        // Focus is cleared and the keyboard hidden even when nothing ends up being posted.
        this.replyTextField.clearFocus();
        KeyboardUtils.hideSoftKeyboard(this.activity);
        String rawText = this.replyTextField.getRawText();
        String encodedText = this.replyTextField.getEncodedText();
        List mentions = this.replyTextField.getMentionsEntityRanges();
        // The check uses the encoded text, not the raw text. With an empty field nothing is
        // published and the field is left as it was.
        if (!StringUtil.isEmpty(encodedText)) {
            this.eventBus.publish(new UfiEvents$CommentPostEvent(this.legacyApiPostId, encodedText, rawText, mentions));
            // The field is cleared only after publishing, so a posted comment is never left in the
            // box.
            this.replyTextField.setText("");
        }
    }

    public final void setReplyText(String str) {
        // A null or empty string leaves the current text and focus untouched; otherwise the text
        // is replaced and the keyboard is opened.
        if (!Strings.isNullOrEmpty(str)) {
            this.replyTextField.setText(str);
            focusReplyField();
        }
    }

    public void setHint(String hint) {
        this.replyTextField.setHint(hint);
    }

    final void focusReplyField() {
        this.replyTextField.requestFocus();
        KeyboardUtils.showSoftKeyboard(this.activity, this.replyTextField);
    }

    public final void addTextChangedListener(TextWatcher textWatcher) {
        this.replyTextField.addTextChangedListener(textWatcher);
    }

    /**
     * Returns the same bus that postComment publishes on.
     */
    @Override
    protected FeedEventBus getEventBus() {
        return this.eventBus;
    }

    public void setExtraTaggingDataSource(TagTypeaheadDataSource extraDataSource) {
        this.replyTextField.setExtraDataSource(extraDataSource);
    }
}
