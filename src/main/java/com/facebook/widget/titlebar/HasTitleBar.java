/*
 * Mirrors FbTitleBar's two button methods so code can set the button and its listener through the
 * host.
 */
package com.facebook.widget.titlebar;

/**
 * A host (an activity) whose title bar its fragments may give a button.
 */
public interface HasTitleBar {
    void setPrimaryButton(TitleBarButtonSpec buttonSpec);

    void setOnToolbarButtonListener(FbTitleBar.OnToolbarButtonListener listener);
}
