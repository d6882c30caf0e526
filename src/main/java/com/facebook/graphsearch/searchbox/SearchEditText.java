package com.facebook.graphsearch.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.facebook.widget.text.BetterEditTextView;

/**
 * Search box edit text that clears its focus on back and hides the keyboard
 * on search, done or enter.
 */
public class SearchEditText extends BetterEditTextView implements TextView.OnEditorActionListener {

  private InputMethodManager inputMethodManager;

  /** Set to true when the search box first loads and remains true even when it loses focus. */
  private boolean laidOut;
  /**
   * Set when a keyboard request arrives before the first layout; onLayout then shows the keyboard.
   */
  private boolean showImePending;

  public SearchEditText(Context context) {
    super(context);
    init();
  }

  public SearchEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    setOnEditorActionListener(this);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
    // Keep the enter action available on the keyboard.
    InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
    // This must run after super, which fills editorInfo, so the flag is cleared whatever the
    // superclass set.
    editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
    return inputConnection;
  }

  /**
   * For back press events, clear the focus.
   */
  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // The back key is not consumed here; super still decides the result.
    if (isBackKey(event.getKeyCode())) {
      unfocusSearch();
    }

    return super.onKeyPreIme(keyCode, event);
  }

  private static boolean isBackKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }

  /**
   * For search and done action events, hide the keyboard.
   *
   * @see android.widget.TextView.OnEditorActionListener#onEditorAction
   */
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (isSearchActionKey(actionId)) {
      submitSearch();
      // Only DONE and SEARCH are consumed. Other actions fall through to default handling.
      return true;
    }

    return false;
  }

  private static boolean isSearchActionKey(int actionId) {
    return actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH;
  }

  /**
   * For center and enter key down events, hide the keyboard.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The keyboard is hidden, but super still receives the key.
    if (isSubmitKeyEvent(keyCode, event)) {
      submitSearch();
    }

    return super.onKeyDown(keyCode, event);
  }

  private static boolean isSubmitKeyEvent(int keyCode, KeyEvent event) {
    return event.getAction() == KeyEvent.ACTION_DOWN && isCenterOrEnterKey(keyCode);
  }

  private static boolean isCenterOrEnterKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
        keyCode == KeyEvent.KEYCODE_ENTER ||
        keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
  }

  private void submitSearch() {
    hideKeyboardAndUnfocus();
  }

  private void unfocusSearch() {
    clearFocus();
  }

  /**
   * Request search focus and display the search keyboard.
   */
  public final void requestSearchFocus() {
    requestFocus();
    showKeyboard();
  }

  /**
   * Hide the search keyboard.
   */
  public final void hideKeyboard() {
    hideKeyboardAndUnfocus();
  }

  @Override
  public void clearFocus() {
    // Clear focus while focusableInTouchMode is temporarily off, then turn it back on.
    setFocusableInTouchMode(false);
    super.clearFocus();
    setFocusableInTouchMode(true);
  }

  private void showKeyboard() {
    // Before the first layout the request is only recorded, and onLayout replays it.
    if (!laidOut) {
      showImePending = true;
      return;
    }
    inputMethodManager.showSoftInput(this, 0);
  }

  private void hideKeyboardAndUnfocus() {
    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    // Drops a deferred show, so a later layout cannot reopen the keyboard that was just hidden.
    showImePending = false;
    unfocusSearch();
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
    moveCursorToEnd();
  }

  private void moveCursorToEnd() {
    setSelection(getText().length());
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // laidOut is never reset, so later requests show the keyboard immediately.
    laidOut = true;
    if (showImePending) {
      showKeyboard();
      showImePending = false;
    }
  }
}
