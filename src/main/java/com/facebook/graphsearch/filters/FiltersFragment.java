/*
 * Shows the filters of one query and lets the user set one value. onCreateView starts fetchFilters
 * with the query from the arguments and the host's applied diffs, and fills the list with
 * FilterRow items. Tapping a row sets pickedFilter and fetches that filter's values, and typing in
 * the value box fetches them again. Tapping a value hands one ADD diff to the host and pops the
 * back stack. Fetches run on the injected executor under tasksManager, their callbacks update the
 * shared adapter and title, and they are cancelled when the view is destroyed.
 */
package com.facebook.graphsearch.filters;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.graphsearch.model.FilterValue;
import com.facebook.graphsearch.protocol.FetchGraphSearchQueryFiltersGraphQLModels.FilterModel;
import com.facebook.graphsearch.protocol.FetchGraphSearchQueryFiltersMethod;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataParams;
import com.facebook.graphsearch.protocol.FetchTypeaheadFilterValuesMethod;
import com.facebook.graphsearch.protocol.FetchTypeaheadFilterValuesParams;
import com.facebook.graphsearch.util.errors.GraphSearchError;
import com.facebook.graphsearch.util.errors.GraphSearchErrorReporter;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.ui.futures.TasksManager;
import com.facebook.widget.listview.BetterListView;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The filters screen of a query: its filters with their values now; a tap on one lists its values,
 * narrowed as a value is typed, and a tap on a value hands the change to the host and closes.
 */
public class FiltersFragment extends FbFragment {
    /**
     * FiltersNavigator uses this tag for both the fragment and its back stack entry.
     */
    static final String TAG = "graph_search_filters";
    private static final String QUERY_KEY = "query";
    /**
     * Every value fetch asks for this many values.
     */
    private static final int VALUE_COUNT = 10;

    /**
     * The host (the search screen) applies the picked changes to its results.
     */
    public interface OnFilterDiffsPickedListener {
        void onFilterDiffsPicked(ImmutableList<FilterDiff> filterDiffs);

        /** The changes applied to the results shown, or null if none was. */
        ImmutableList<FilterDiff> getAppliedFilterDiffs();
    }

    private TasksManager tasksManager;
    private ListeningExecutorService executor;
    private SingleMethodRunner methodRunner;
    private TextView title;
    private EditText valueInput;
    /**
     * The adapter holds either FilterRow items or FilterValue items, never both, because show
     * always clears it before adding. ArrayAdapter shows each item's toString, which is why both
     * types return their text there.
     */
    private ArrayAdapter<Object> adapter;
    /**
     * Null until a filter row is tapped; the text watcher, fetchValues and pickValue all read it.
     */
    private FilterModel pickedFilter;

    /**
     * The query is kept in the arguments bundle, so it survives re-creation of the fragment.
     */
    static FiltersFragment newInstance(String query) {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        args.putString(QUERY_KEY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // Dependencies are set here, before onCreateView starts the first fetch.
        tasksManager = TasksManager.getInstance(getInjector());
        executor = getInjector().getInstance(ListeningExecutorService.class);
        methodRunner = getInjector().getInstance(SingleMethodRunner.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.graph_search_filters_fragment, container, false);
        title = (TextView) view.findViewById(R.id.filters_title);
        valueInput = (EditText) view.findViewById(R.id.filter_value_input);
        BetterListView list = (BetterListView) view.findViewById(R.id.filters_list);
        adapter = new ArrayAdapter<Object>(getActivity(), R.layout.graph_search_filter_row, R.id.filter_row_text);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Object item = adapter.getItem(position);
                // Anything that is not a FilterRow is a FilterValue, since only those two types
                // are put in the adapter.
                if (item instanceof FilterRow) {
                    pickFilter(((FilterRow) item).filter);
                } else {
                    pickValue((FilterValue) item);
                }
            }
        });
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before a filter is picked is ignored, because there is no filter name
                // to fetch values for; pickFilter is also what makes the input visible.
                if (pickedFilter != null) {
                    fetchValues(s.toString());
                }
            }
        });
        // The fetch starts here and not in onFragmentCreate, because its callbacks write to the
        // title and adapter, which exist only after inflation.
        fetchFilters(getArguments().getString(QUERY_KEY));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending fetches are cancelled together with the view, whose title and adapter their
        // callbacks write to.
        tasksManager.cancelAll();
        super.onDestroyView();
    }

    private void fetchFilters(final String query) {
        final FetchGraphSearchQueryFiltersMethod method = FetchGraphSearchQueryFiltersMethod.getInstance(getInjector());
        // The host's applied diffs go into the request, so it carries the filters that the shown
        // results use. A missing host, or a host with no results, gives null.
        OnFilterDiffsPickedListener host = getHostInterface(OnFilterDiffsPickedListener.class);
        final FetchGraphSearchResultDataParams params =
                new FetchGraphSearchResultDataParams(query, 0, null, host == null ? null : host.getAppliedFilterDiffs());
        // The loading title stays until one of the callbacks replaces it.
        title.setText(R.string.graph_search_loading);
        tasksManager.addTask("query_filters", executor.submit(new Callable<ImmutableList<FilterModel>>() {
            @Override
            public ImmutableList<FilterModel> call() {
                // The blocking call runs on the executor, off the main thread.
                return methodRunner.run(method, params);
            }
        }), new FutureCallback<ImmutableList<FilterModel>>() {
            @Override
            public void onSuccess(ImmutableList<FilterModel> filters) {
                title.setText(R.string.graph_search_filters_title);
                List<Object> rows = new ArrayList<Object>();
                for (FilterModel filter : filters) {
                    // Each row's text is a formatted string built from the filter's label and its
                    // current value's text, or from the "any" string when there is no current
                    // value.
                    rows.add(new FilterRow(filter, getString(R.string.graph_search_filter_row, filter.getText(),
                            filter.getCurrentValue() == null ? getString(R.string.graph_search_filter_any)
                                    : filter.getCurrentValue().getText())));
                }
                // The filter rows replace whatever the list held, such as values from an earlier
                // pick.
                show(rows);
            }

            @Override
            public void onFailure(Throwable t) {
                report(GraphSearchError.FETCH_QUERY_FILTERS_FAIL, t);
            }
        });
    }

    private void pickFilter(FilterModel filter) {
        // pickedFilter is set before fetchValues, which reads its name.
        pickedFilter = filter;
        title.setText(filter.getText());
        valueInput.setVisibility(View.VISIBLE);
        // Empty text lists values before anything is typed.
        fetchValues("");
    }

    private void fetchValues(String userText) {
        final FetchTypeaheadFilterValuesMethod method = FetchTypeaheadFilterValuesMethod.getInstance(getInjector());
        // Each keystroke builds a new request from the filter's name, at most VALUE_COUNT (10)
        // values and the full current text.
        final FetchTypeaheadFilterValuesParams params =
                new FetchTypeaheadFilterValuesParams(pickedFilter.getName(), VALUE_COUNT, userText);
        tasksManager.addTask("filter_values", executor.submit(new Callable<ArrayList<FilterValue>>() {
            @Override
            public ArrayList<FilterValue> call() {
                return methodRunner.run(method, params);
            }
        }), new FutureCallback<ArrayList<FilterValue>>() {
            @Override
            public void onSuccess(ArrayList<FilterValue> values) {
                // The values replace the filter rows, and from then on taps go to pickValue.
                show(new ArrayList<Object>(values));
            }

            @Override
            public void onFailure(Throwable t) {
                report(GraphSearchError.FETCH_CUSTOM_FILTER_VALUE_TYPEAHEAD_FAIL, t);
            }
        });
    }

    private void pickValue(FilterValue value) {
        OnFilterDiffsPickedListener listener = getHostInterface(OnFilterDiffsPickedListener.class);
        if (listener != null) {
            // Only ADD diffs are made here, one per tap, holding the value that is sent and not
            // the text shown. For example, tapping a value with text "X" and value "123" on a
            // filter named "city" hands [ADD, city, 123] to the host.
            listener.onFilterDiffsPicked(ImmutableList.of(
                    new FilterDiff(FilterDiff.Action.ADD, pickedFilter.getName(), value.getValue())));
        }
        // The pop closes the screen that FiltersNavigator put on the back stack, even when no host
        // took the change.
        getFragmentManager().popBackStack();
    }

    private void show(List<Object> rows) {
        // Clearing first keeps rows from the two kinds from mixing.
        adapter.clear();
        for (Object row : rows) {
            adapter.add(row);
        }
    }

    /**
     * Both fetches fail the same way: the error is logged, the list is emptied and the error title
     * is shown.
     */
    private void report(GraphSearchError error, Throwable t) {
        GraphSearchErrorReporter.getInstance(getInjector()).report(error, t);
        show(new ArrayList<Object>());
        title.setText(R.string.graph_search_filters_error);
    }

    /**
     * A filter as its row shows it.
     */
    private static final class FilterRow {
        /**
         * The filter is kept for the tap; the text is fixed when the row is built.
         */
        final FilterModel filter;
        final String text;

        FilterRow(FilterModel filter, String text) {
            this.filter = filter;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
