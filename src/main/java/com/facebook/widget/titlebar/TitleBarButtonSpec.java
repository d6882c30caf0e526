/*
 * An immutable value holding the button's text, made through its Builder. NONE is built with no
 * text set, so its text is null, which FbTitleBar takes as hiding the button.
 */
package com.facebook.widget.titlebar;

/**
 * What the title bar's button shows; NONE hides it.
 */
public final class TitleBarButtonSpec {
    public static final TitleBarButtonSpec NONE = newBuilder().build();

    private final String text;

    private TitleBarButtonSpec(String text) {
        this.text = text;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    public static final class Builder {
        private String text;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public TitleBarButtonSpec build() {
            return new TitleBarButtonSpec(text);
        }
    }
}
