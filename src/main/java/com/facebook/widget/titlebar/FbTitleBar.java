/*
 * A horizontal LinearLayout holding a title view with one button to its right, hidden until a spec
 * with text is set. The button's single click handler reports whatever spec was set last to the
 * current listener. So setPrimaryButton and setOnToolbarButtonListener may be called in either
 * order, and clicks made while no listener is set are dropped.
 */
package com.facebook.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A title bar: a title view (any view, such as a search box) and at most one button on its right.
 */
public class FbTitleBar extends LinearLayout {
    /**
     * Told when the title bar's button is clicked, with what the button shows.
     */
    public interface OnToolbarButtonListener {
        void onToolbarButtonClick(TitleBarButtonSpec buttonSpec);
    }

    private final Button primaryButton;
    /**
     * Starts as NONE, whose text is null, so the button begins hidden.
     */
    private TitleBarButtonSpec primaryButtonSpec = TitleBarButtonSpec.NONE;
    private OnToolbarButtonListener listener;

    public FbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        primaryButton = new Button(context);
        primaryButton.setVisibility(GONE);
        primaryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onToolbarButtonClick(primaryButtonSpec);
                }
            }
        });
        addView(primaryButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The given view fills the title bar left of the button.
     */
    public void setCustomTitleView(View titleView) {
        // Inserting at index 0 keeps the button last; zero width with weight 1 gives the title all
        // the width the button leaves.
        addView(titleView, 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setPrimaryButton(TitleBarButtonSpec buttonSpec) {
        primaryButtonSpec = buttonSpec;
        primaryButton.setText(buttonSpec.getText());
        // A null text hides the button as GONE, so it takes no room; any other text, even empty,
        // shows it.
        primaryButton.setVisibility(buttonSpec.getText() == null ? GONE : VISIBLE);
    }

    public void setOnToolbarButtonListener(OnToolbarButtonListener listener) {
        this.listener = listener;
    }
}
