/*
 * Lets ResultsTitleBarDelegate read the host's query, search text, parent fragment and
 * filter-button choice.
 */
package com.facebook.graphsearch.results;

import com.facebook.base.fragment.FbFragment;

public interface ResultsTitleBarDelegateHostFragment {
    public String getQueryString();
    public boolean shouldShowFilterButton();
    public FbFragment getParentFbFragment();
    public String getSearchText();
}
