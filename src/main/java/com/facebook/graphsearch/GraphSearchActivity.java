/*
 * Runs the search screen. onActivityCreate puts an inflated search box into the title bar,
 * registers the box with the screen-scoped supplier and adds the suggestions fragment to the
 * container. Every edit of the box goes through onSearchTextChanged, which brings the suggestions
 * back over any results unless the text still equals the picked search's display text. Picking a
 * search stores its spec, replaces any earlier results fragment with a new one chosen by display
 * style, and hides the suggestions. Filter changes and applied diffs are relayed to whatever
 * fragment holds the results tag. The gallery launcher and the full-screen video container are
 * created on first request and kept for the activity's life, and back closes the video first.
 */
package com.facebook.graphsearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.base.activity.FbFragmentActivity;
import com.facebook.feed.ui.ExpandableVideoContainer;
import com.facebook.feed.ui.attachments.ExpandableVideoContainerHost;
import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.filters.FiltersFragment;
import com.facebook.graphsearch.model.GraphSearchQuerySpec;
import com.facebook.graphsearch.results.GraphSearchResultFragment;
import com.facebook.graphsearch.results.photos.PhotoResultsFragment;
import com.facebook.graphsearch.results.post.PostSearchResultsFragment;
import com.facebook.graphsearch.results.text.TextResultsListFragment;
import com.facebook.graphsearch.searchbox.GraphSearchTitleEditTextSupplier;
import com.facebook.graphsearch.searchbox.SearchEditText;
import com.facebook.graphsearch.suggestions.SuggestionsFragment;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.ui.BackgroundViewHost;
import com.facebook.widget.titlebar.FbTitleBar;
import com.facebook.widget.titlebar.HasTitleBar;
import com.facebook.widget.titlebar.TitleBarButtonSpec;
import com.google.common.collect.ImmutableList;

/**
 * The search screen: a search box in the title bar, and below it the suggestions for what is
 * typed or the results of the picked search, in the fragment for its display style. Typing other
 * text than the search's brings the suggestions back. Over it, it can open a photo gallery and play
 * a video full screen, as the stories of post results ask.
 */
public class GraphSearchActivity extends FbFragmentActivity implements HasTitleBar,
        SuggestionsFragment.OnSuggestionPickedListener, FiltersFragment.OnFilterDiffsPickedListener,
        GalleryLauncherHost, BackgroundViewHost, ExpandableVideoContainerHost {
    /**
     * Later calls find both fragments through these tags in the fragment manager. The results
     * fragment is always looked up by its tag and never held in a field.
     */
    private static final String SUGGESTIONS_TAG = "graph_search_suggestions";
    private static final String RESULTS_TAG = "graph_search_results";

    private FbTitleBar titleBar;
    private SearchEditText searchBox;
    private SuggestionsFragment suggestionsFragment;
    /**
     * The last picked search, null until the first pick. Its display text tells
     * onSearchTextChanged which box text belongs to the results on screen.
     */
    private GraphSearchQuerySpec querySpec;
    private GalleryLauncher galleryLauncher;
    /**
     * Null until the first getExpandableVideoContainer call, which creates it and attaches it to
     * the content view; onBackPressed relies on that null.
     */
    private ExpandableVideoContainer videoContainer;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.graph_search_activity);
        titleBar = (FbTitleBar) findViewById(R.id.graph_search_title_bar);
        // The box is inflated with the title bar as parent for its layout params but not attached,
        // so that it can be handed to setCustomTitleView next.
        searchBox = (SearchEditText) LayoutInflater.from(this).inflate(R.layout.graph_search_search_box, titleBar, false);
        titleBar.setCustomTitleView(searchBox);
        // Other objects of the same screen reach this box through the supplier, which
        // GraphSearchModule binds once per context.
        getInjector().getInstance(GraphSearchTitleEditTextSupplier.class).setEditText(searchBox);
        suggestionsFragment = new SuggestionsFragment();
        // The suggestions fragment is the first child and stays added for the activity's life;
        // later it is only hidden and shown.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.graph_search_fragment_container, suggestionsFragment, SUGGESTIONS_TAG)
                .commit();
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including the setText in onEllipsisPicked.
                onSearchTextChanged(s.toString());
            }
        });
        searchBox.requestSearchFocus();
    }

    private void onSearchTextChanged(String text) {
        // When the box holds exactly the picked search's display text, the results stay on screen
        // and the suggestions get nothing. Any other text, even one character more, returns to the
        // suggestions.
        if (querySpec != null && text.equals(querySpec.getDisplayText())) {
            return;
        }
        // Fragments are switched only while the suggestions are hidden, that is, while results are
        // showing.
        if (suggestionsFragment.isHidden()) {
            Fragment results = getSupportFragmentManager().findFragmentByTag(RESULTS_TAG);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(suggestionsFragment);
            if (results != null) {
                // Results are hidden rather than removed, so they stay in the manager until the
                // next pick replaces them.
                transaction.hide(results);
            }
            transaction.commit();
        }
        // Suggestions receive every text that differs from the picked search's, even when they are
        // already showing.
        suggestionsFragment.onSearchTextChanged(text);
    }

    @Override
    public void onSearchPicked(GraphSearchQuerySpec spec) {
        // The spec is stored first so that onSearchTextChanged can compare later text against it.
        querySpec = spec;
        suggestionsFragment.onSearchStarted();
        // Every class that createResultsFragment returns must implement GraphSearchResultFragment
        // for the cast on the next line. The spec is set before the fragment is added.
        Fragment results = createResultsFragment(spec.getDisplayStyles());
        ((GraphSearchResultFragment) results).setQuerySpec(spec);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only one results fragment lives under the tag. The previous one is removed in the same
        // transaction that adds the new one, so tag lookups find the new fragment.
        Fragment previous = getSupportFragmentManager().findFragmentByTag(RESULTS_TAG);
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.hide(suggestionsFragment)
                .add(R.id.graph_search_fragment_container, results, RESULTS_TAG)
                .commit();
        // Closing the keyboard leaves the results uncovered.
        searchBox.hideKeyboard();
    }

    /**
     * The choice goes by priority, not by list order: STORIES wins over PHOTOS. A list with
     * neither, including an empty one, gets the text list. For example, [PHOTOS, STORIES] gives
     * PostSearchResultsFragment.
     */
    private static Fragment createResultsFragment(ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        if (displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.STORIES)) {
            return new PostSearchResultsFragment();
        }
        if (displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.PHOTOS)) {
            return new PhotoResultsFragment();
        }
        return new TextResultsListFragment();
    }

    @Override
    public void onEllipsisPicked(String text) {
        // Setting the text fires the text watcher, so the ellipsis title goes through
        // onSearchTextChanged like typed text and brings up suggestions for it.
        searchBox.setText(text);
    }

    @Override
    public void onFilterDiffsPicked(ImmutableList<FilterDiff> filterDiffs) {
        // When no fragment is under the results tag, the diffs are dropped.
        Fragment results = getSupportFragmentManager().findFragmentByTag(RESULTS_TAG);
        if (results != null) {
            ((GraphSearchResultFragment) results).applyFilterDiffs(filterDiffs);
        }
    }

    @Override
    public ImmutableList<FilterDiff> getAppliedFilterDiffs() {
        Fragment results = getSupportFragmentManager().findFragmentByTag(RESULTS_TAG);
        // Returns null when there are no results; FiltersFragment then sends null as the applied
        // filters.
        return results == null ? null : ((GraphSearchResultFragment) results).getFilterDiffs();
    }

    @Override
    public void setPrimaryButton(TitleBarButtonSpec buttonSpec) {
        // Fragments set title bar buttons through this host, and the activity passes them straight
        // to its one title bar.
        titleBar.setPrimaryButton(buttonSpec);
    }

    @Override
    public void setOnToolbarButtonListener(FbTitleBar.OnToolbarButtonListener listener) {
        titleBar.setOnToolbarButtonListener(listener);
    }

    @Override
    public GalleryLauncher getGalleryLauncher() {
        // Created on first use and then reused.
        if (galleryLauncher == null) {
            galleryLauncher = new GalleryLauncher();
        }
        return galleryLauncher;
    }

    @Override
    public View getBackgroundView() {
        // Returns the container that holds the suggestions and results.
        return findViewById(R.id.graph_search_fragment_container);
    }

    @Override
    public ExpandableVideoContainer getExpandableVideoContainer() {
        if (videoContainer == null) {
            // The container is added once to the activity's content root at full size, so it
            // covers the content area; later calls reuse it.
            videoContainer = new ExpandableVideoContainer(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(videoContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return videoContainer;
    }

    @Override
    public void onBackPressed() {
        // While a video is showing, back only dismisses it; otherwise the default back handling
        // runs.
        if (videoContainer != null && videoContainer.isShowing()) {
            videoContainer.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
