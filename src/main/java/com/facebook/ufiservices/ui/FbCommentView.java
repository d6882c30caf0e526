/*
 * One call that tells a comment view whether to show itself as pressed.
 */
package com.facebook.ufiservices.ui;

/**
 * A view of one comment, which shows whether it is pressed.
 */
public interface FbCommentView {
    void setIsPressed(boolean isPressed);
}
