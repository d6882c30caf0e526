/*
 * Keeps two suggestion lists for the current text and rebuilds the rows on each change: local
 * suggestions cached under the text they matched, and server suggestions from the fetcher, both
 * narrowed to the current text by the filterer. showSuggestions sorts them into groups and hands
 * the row items to the adapter, which shares the state machine. The text may change before the
 * view exists; onCreateView replays it, and only then do showing and fetching start. Clicks turn a
 * row back into its suggestion and pass it to the host.
 */
package com.facebook.graphsearch.suggestions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.graphsearch.fragment.GraphSearchChildFragment;
import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.EntitySuggestion;
import com.facebook.graphsearch.model.GraphSearchQuerySpec;
import com.facebook.graphsearch.model.KeywordSuggestion;
import com.facebook.graphsearch.model.SearchableSuggestion;
import com.facebook.graphsearch.model.TrendingEntitySuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.graphsearch.statemachine.SuggestionsStateMachine;
import com.facebook.inject.FbInjector;
import com.facebook.ui.typeahead.BaseTypeaheadFetcher;
import com.facebook.widget.listview.BetterListView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions for the search text: the local ones for its start ("People ") and the server's,
 * both narrowed by the filterer as the text grows, grouped under headers, with a loading row while
 * the server's are fetched. A picked search goes to the host; a picked ellipsis is typed on.
 */
public class SuggestionsFragment extends FbFragment
        implements GraphSearchChildFragment, BaseTypeaheadFetcher.Listener<TypeaheadSuggestion> {
    /**
     * The host (the search screen) runs picked searches and puts picked ellipses in the search box.
     */
    public interface OnSuggestionPickedListener {
        void onSearchPicked(GraphSearchQuerySpec querySpec);

        void onEllipsisPicked(String text);
    }

    private final SuggestionsStateMachine stateMachine = new SuggestionsStateMachine();
    private SuggestionsListAdapter adapter;
    private SuggestionsTypeaheadFetcher fetcher;
    private SuggestionsQueryResults queryResults;
    private TypeaheadSuggestionsFilterer filterer;
    private SuggestionsListRowItemFactory rowItemFactory;
    private TypeaheadLoadingView loadingView;
    private String text = "";
    private ImmutableList<TypeaheadSuggestion> localSuggestions;
    /**
     * The text the cached local suggestions were found for; they stay while the text still starts
     * with it.
     */
    private String localPrefix;
    /**
     * Starts empty so that filtering works before the first fetch returns.
     */
    private ImmutableList<TypeaheadSuggestion> remoteSuggestions = ImmutableList.of();

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        FbInjector injector = getInjector();
        adapter = SuggestionsListAdapter.getInstance(injector);
        adapter.setStateMachine(stateMachine);
        fetcher = SuggestionsTypeaheadFetcher.getInstance(injector);
        fetcher.setDefaultLimit();
        fetcher.setListener(this);
        queryResults = SuggestionsQueryResults.getInstance(injector);
        filterer = TypeaheadSuggestionsFilterer.getInstance(injector);
        rowItemFactory = SuggestionsListRowItemFactory.getInstance(injector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BetterListView listView = (BetterListView) inflater.inflate(R.layout.graph_search_suggestions_list, container, false);
        loadingView = new TypeaheadLoadingView(getActivity());
        loadingView.hideProgress();
        // The loading footer is not selectable, so clicks never reach it, and it starts hidden
        // until a fetch begins.
        listView.addFooterView(loadingView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(((TypeaheadSuggestionRowItem) parent.getItemAtPosition(position)).getSuggestion());
            }
        });
        // Replays text that arrived while there was no view; this is when the first showing and
        // fetch happen.
        onSearchTextChanged(text);
        return listView;
    }

    @Override
    public void onDestroyView() {
        // Cancels any fetch in flight first, since the fetch callbacks touch loadingView.
        fetcher.cancelFetch();
        super.onDestroyView();
    }

    /**
     * Shows what is known for the new text at once, and fetches the server's suggestions for it.
     */
    public void onSearchTextChanged(String newText) {
        text = newText;
        stateMachine.onQueryTextChanged(newText);
        // For example, with local suggestions cached for "People ", typing "People na" keeps them,
        // and going back to "Peo" drops them.
        if (queryResults.hasSuggestions(newText)) {
            localSuggestions = queryResults.getSuggestions(newText);
            localPrefix = newText;
        } else if (localSuggestions != null && !newText.startsWith(localPrefix)) {
            localSuggestions = null;
        }
        // The old server suggestions are narrowed at once, so the list stays useful while the new
        // fetch runs.
        remoteSuggestions = filterer.filter(remoteSuggestions, newText);
        // Before onCreateView, only the state is updated; there is nothing to show and no fetch
        // starts.
        if (loadingView == null) {
            return;
        }
        showSuggestions();
        loadingView.showProgress();
        fetcher.fetch(newText);
    }

    public void onSearchStarted() {
        stateMachine.onSearchStarted();
        // Stops fetching suggestions once results are shown; progress is hidden only if the view
        // exists.
        fetcher.cancelFetch();
        if (loadingView != null) {
            loadingView.hideProgress();
        }
    }

    @Override
    public void onSuggestionsFetched(String fetchedText, ImmutableList<TypeaheadSuggestion> suggestions) {
        loadingView.hideProgress();
        // Filtered against the current text, not fetchedText, so an answer for older text is
        // narrowed to what is typed now.
        remoteSuggestions = filterer.filter(suggestions, text);
        showSuggestions();
    }

    @Override
    public void onSuggestionsFetchFailed(String fetchedText) {
        // A failed fetch keeps the old server suggestions on screen.
        loadingView.hideProgress();
    }

    private void showSuggestions() {
        List<TypeaheadSuggestion> searches = new ArrayList<TypeaheadSuggestion>();
        List<TypeaheadSuggestion> entities = new ArrayList<TypeaheadSuggestion>();
        List<TypeaheadSuggestion> trending = new ArrayList<TypeaheadSuggestion>();
        List<TypeaheadSuggestion> keywords = new ArrayList<TypeaheadSuggestion>();
        // Anything that is not an entity, trending or keyword suggestion counts as a search.
        for (TypeaheadSuggestion suggestion : remoteSuggestions) {
            (suggestion instanceof EntitySuggestion ? entities : suggestion instanceof TrendingEntitySuggestion ? trending
                    : suggestion instanceof KeywordSuggestion ? keywords : searches).add(suggestion);
        }
        if (localSuggestions != null) {
            // Local searches come after the server's searches in the untitled group.
            searches.addAll(filterer.filter(localSuggestions, text));
        }
        List<SuggestionGroup> groups = new ArrayList<SuggestionGroup>();
        // Groups show in this fixed order, and addGroup leaves out the empty ones.
        addGroup(groups, null, searches);
        addGroup(groups, getString(R.string.graph_search_entities_header), entities);
        addGroup(groups, getString(R.string.graph_search_trending_header), trending);
        addGroup(groups, getString(R.string.graph_search_keywords_header), keywords);
        adapter.setSuggestions(rowItemFactory.toGroupedRowItems(groups));
    }

    private static void addGroup(List<SuggestionGroup> groups, String title, List<TypeaheadSuggestion> suggestions) {
        if (!suggestions.isEmpty()) {
            groups.add(new SuggestionGroup(title, ImmutableList.copyOf(suggestions)));
        }
    }

    private void pick(TypeaheadSuggestion suggestion) {
        // With no host listener, the pick is dropped.
        OnSuggestionPickedListener listener = getHostInterface(OnSuggestionPickedListener.class);
        if (listener == null) {
            return;
        }
        if (suggestion instanceof EllipsisSuggestion) {
            listener.onEllipsisPicked(((EllipsisSuggestion) suggestion).getText());
        } else {
            // Every other kind is cast to SearchableSuggestion, and its query spec goes to the
            // host.
            listener.onSearchPicked(((SearchableSuggestion) suggestion).toQuerySpec());
        }
    }
}
