/*
 * Keeps the results screen's title bar in step with its host fragment: it writes the host's search
 * text into the title search box and shows or hides a filter button on the parent fragment's title
 * bar. Resume and pause skip the update while the parent fragment is hidden, and a filter-mode
 * change while hidden removes the button instead. Clicking the button opens filters for the host's
 * query string.
 */
package com.facebook.graphsearch.results;

import android.content.res.Resources;

import com.facebook.R;
import com.facebook.graphsearch.filters.FiltersNavigator;
import com.facebook.graphsearch.searchbox.GraphSearchTitleEditTextSupplier;
import com.facebook.graphsearch.searchbox.SearchEditText;
import com.facebook.widget.titlebar.FbTitleBar;
import com.facebook.widget.titlebar.HasTitleBar;
import com.facebook.widget.titlebar.TitleBarButtonSpec;

public class ResultsTitleBarDelegate {
    private final String filterButtonText;
    private final GraphSearchTitleEditTextSupplier titleEditTextSupplier;
    /* package */ final FiltersNavigator filtersNavigator;
    /* package */ final ResultsTitleBarDelegateHostFragment hostFragment;
    /**
     * Created once in the constructor, so the same listener is attached each time the button is
     * shown and detached when it is hidden.
     */
    private final FbTitleBar.OnToolbarButtonListener toolbarButtonListener;

    public ResultsTitleBarDelegate(
            Resources resources,
            GraphSearchTitleEditTextSupplier titleEditTextSupplier,
            FiltersNavigator filtersNavigator,
            ResultsTitleBarDelegateHostFragment hostFragment) {
        // The button label is read once, at construction.
        this.filterButtonText = resources.getString(R.string.graph_search_filter);
        this.titleEditTextSupplier = titleEditTextSupplier;
        this.filtersNavigator = filtersNavigator;
        this.hostFragment = hostFragment;
        this.toolbarButtonListener = new FbTitleBar.OnToolbarButtonListener() {
            @Override
            public final void onToolbarButtonClick(TitleBarButtonSpec buttonSpec) {
                // The fragment manager and query string are looked up at click time, not when the
                // listener was made.
                ResultsTitleBarDelegate.this.filtersNavigator.showFilters(
                        ResultsTitleBarDelegate.this.hostFragment.getParentFbFragment().getFragmentManager(),
                        ResultsTitleBarDelegate.this.hostFragment.getQueryString());
            }
        };
    }

    public final void onResume() {
        updateSearchBox();
    }

    public final void onFilterModeChanged() {
        // With the parent hidden, only the button is removed; the search text is left as it was.
        if (hostFragment.getParentFbFragment().isHidden()) {
            hideFilterButton();
        } else {
            setSearchQueryText();
        }
    }

    public final void onPause() {
        updateSearchBox();
    }

    private void updateSearchBox() {
        if (!hostFragment.getParentFbFragment().isHidden()) {
            setSearchQueryText();
        }
    }

    private void setSearchQueryText() {
        SearchEditText editText = titleEditTextSupplier.getEditText();
        // Without a search box, the button is left untouched as well.
        if (editText == null) {
            return;
        }

        editText.setText(hostFragment.getSearchText());
        maybeShowFilterButton();
    }

    private void maybeShowFilterButton() {
        // When the host says no, a button that is already shown is removed.
        if (hostFragment.shouldShowFilterButton()) {
            showFilterButton();
        } else {
            hideFilterButton();
        }
    }

    private void showFilterButton() {
        HasTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setPrimaryButton(TitleBarButtonSpec.newBuilder()
                    .setText(filterButtonText)
                    .build());
            titleBar.setOnToolbarButtonListener(toolbarButtonListener);
        }
    }

    private void hideFilterButton() {
        HasTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setPrimaryButton(TitleBarButtonSpec.NONE);
            titleBar.setOnToolbarButtonListener(null);
        }
    }

    private HasTitleBar getTitleBar() {
        // Looked up anew on every show or hide, and each of those does nothing when this returns
        // null.
        return hostFragment.getParentFbFragment().getHostInterface(HasTitleBar.class);
    }
}
