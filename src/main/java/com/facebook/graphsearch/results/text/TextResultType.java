/*
 * Lists the text result rows; each constant's ordinal also serves as the adapter's list view type.
 */
package com.facebook.graphsearch.results.text;

/**
 * The row a text result is shown in.
 */
enum TextResultType {
    TextWithThreeLinesSocialSnippet,
    TextWithThreeLinesLinearSnippet,
    TextWithTwoLines,
    TextWithThreeLinesRating,
    UnknownResultType
}
