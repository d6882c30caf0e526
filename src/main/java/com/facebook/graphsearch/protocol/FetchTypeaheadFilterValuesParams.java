/*
 * Holds what the filter value typeahead needs: which filter, how many values at most, and the text
 * typed so far. It is immutable and, unlike the result page params, not Parcelable.
 */
package com.facebook.graphsearch.protocol;

/**
 * The values of one filter that match the text typed so far, up to a count.
 */
public class FetchTypeaheadFilterValuesParams {
    private final String filterId;
    private final int count;
    private final String userText;

    public FetchTypeaheadFilterValuesParams(String filterId, int count, String userText) {
        this.filterId = filterId;
        this.count = count;
        this.userText = userText;
    }

    public String getFilterId() {
        return filterId;
    }

    public int getCount() {
        return count;
    }

    public String getUserText() {
        return userText;
    }
}
