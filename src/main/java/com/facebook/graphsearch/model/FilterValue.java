/*
 * Pairs the text a user sees with the value that a filter diff carries.
 */
package com.facebook.graphsearch.model;

/**
 * A value a filter can take: the text shown and the value sent.
 */
public class FilterValue {
    private final String text;
    private final String value;

    public FilterValue(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // toString returns the text, so an ArrayAdapter row shows it.
        return text;
    }
}
