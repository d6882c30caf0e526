/*
 * Exercises GraphSearchActivity through its views: the search box, the suggestions and results
 * fragments found by tag, the filters list and the soft keyboard. Each test starts with the
 * activity built and its first suggestions loaded, types into the search box and taps suggestion
 * rows. It then reads lists back as strings by inflating every adapter row and joining the visible
 * texts with "|". The search helper ties these steps together by typing a prefix, tapping the
 * matching suggestion and waiting until the results footer leaves its loading state. state reads
 * that footer's views to tell NONE, LOADING, EMPTY and ERROR apart.
 */
package com.facebook.graphsearch;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.graphsearch.searchbox.SearchEditText;
import com.facebook.graphsearch.widget.listview.EmptyListItemController;
import com.facebook.testing.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GraphSearchActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private GraphSearchActivity activity;
    private SearchEditText searchBox;

    @Before
    public void open() throws Exception {
        // The search box is taken as the first SearchEditText in the title bar. Waiting for a
        // known suggestion ensures every test starts after the initial suggestions have loaded.
        activity = Robolectric.buildActivity(GraphSearchActivity.class).setup().get();
        searchBox = first(activity.findViewById(R.id.graph_search_title_bar), SearchEditText.class);
        waitUntil(() -> rows(list("graph_search_suggestions")).contains("Paris Marathon"));
    }

    @Test
    public void typedPrefixShowsTheServersAndTheLocalSuggestions() throws Exception {
        // The trailing space is part of the typed prefix, and the server answers with suggestions
        // that include "named Alice".
        searchBox.setText("People ");
        waitUntil(() -> rows(list("graph_search_suggestions")).contains("named Alice"));
        List<String> rows = rows(list("graph_search_suggestions"));
        assertTrue(rows.toString(), rows.contains("who work at..."));
        assertTrue(rows.toString(), rows.contains("who attended..."));

        // No wait follows, so the narrowing happens locally. Rows show only the untyped rest of a
        // suggestion, so "People who wo" leaves "rk at...", while the attended suggestion no
        // longer matches.
        searchBox.setText("People who wo");
        rows = rows(list("graph_search_suggestions"));
        assertTrue(rows.toString(), rows.contains("rk at..."));
        assertFalse(rows.toString(), rows.contains("People who attended..."));
    }

    @Test
    public void pickedSuggestionShowsTextResultsAndLoadsMore() throws Exception {
        ListView results = search("People who live in", "Paris");
        assertEquals("People who live in Paris", searchBox.getText().toString());
        assertTrue(rows(results).toString(), rows(results).contains("Alice Smith|Lives in Paris|2 mutual friends"));
        // The adapter count includes two extra footer rows, which is why 2 is subtracted from the
        // 10 results.
        assertEquals(10, results.getAdapter().getCount() - 2);

        // Selecting the last of the 10 results triggers the next page, which brings the total to
        // 12 and sends a second FetchGraphSearchResults query.
        results.setSelection(9);
        waitUntil(() -> results.getAdapter().getCount() - 2 == 12);
        assertTrue(rows(results).toString(), rows(results).contains("Lea Morel|Lives in Paris|3 mutual friends"));
        assertEquals(2, standIn.server().getQueries().stream().filter(q -> q.startsWith("FetchGraphSearchResults")).count());
    }

    @Test
    public void filterNarrowsTheResults() throws Exception {
        ListView results = search("People named", "Alice");
        // The first Button in the title bar opens the filters list.
        first(activity.findViewById(R.id.graph_search_title_bar), android.widget.Button.class).performClick();
        waitUntil(() -> rows(filters()).contains("Gender: Any"));
        tap(filters(), "Gender: Any");
        waitUntil(() -> rows(filters()).contains("Male"));
        tap(filters(), "Male");
        // Zero results plus the two footer rows leaves a count of 2, and the footer shows the
        // no-results text.
        waitUntil(() -> results.getAdapter().getCount() == 0 + 2 && rows(results).toString().contains("No results"));

        // A fresh search starts from the unfiltered results, so the city filter is tried without
        // the gender filter.
        ListView again = search("People named", "Alice");
        first(activity.findViewById(R.id.graph_search_title_bar), android.widget.Button.class).performClick();
        waitUntil(() -> rows(filters()).contains("City: Any"));
        tap(filters(), "City: Any");
        waitUntil(() -> rows(filters()).contains("London"));
        tap(filters(), "Paris");
        // Two Paris results plus two footers gives 4.
        waitUntil(() -> rows(again).contains("Alice Dubois|Lives in Paris|4 mutual friends") && again.getAdapter().getCount() == 2 + 2);
        // The filters screen shows the value in force.
        first(activity.findViewById(R.id.graph_search_title_bar), android.widget.Button.class).performClick();
        waitUntil(() -> rows(filters()).contains("City: Paris"));
    }

    @Test
    public void postResultsShowEachStoryWithItsLineageAndLoadMore() throws Exception {
        searchBox.setText("paris mar");
        waitUntil(() -> rows(list("graph_search_suggestions")).contains("paris marathon"));
        tap(list("graph_search_suggestions"), "paris marathon");
        // Post results are counted without the footer offset; 5 rows are expected on the first
        // page.
        waitUntil(() -> list("graph_search_results") != null && list("graph_search_results").getAdapter().getCount() == 5);
        ListView posts = list("graph_search_results");
        assertTrue(rows(posts).get(0), rows(posts).get(0).startsWith(
                "Alice Smith posted in Paris Runners|Alice Smith|Finished the Paris Marathon in 3:58!"));

        // Selecting the last row loads one more post.
        posts.setSelection(4);
        waitUntil(() -> posts.getAdapter().getCount() == 6);
        assertTrue(rows(posts).get(5), rows(posts).get(5).startsWith("Alice Smith updated her photo|Alice Smith|Marathon medal"));
    }

    @Test
    public void searchWithNoResultsShowsTheEmptyState() throws Exception {
        ListView results = search("People who like", "unicorns");
        // An empty result set shows the footer with the no-results string and no progress bar.
        assertEquals(EmptyListItemController.State.EMPTY, state());
        assertTrue(rows(results).toString(), rows(results).contains(activity.getString(R.string.graph_search_no_results)));
    }

    @Test
    public void fetchErrorShowsARetry() throws Exception {
        ListView results = search("Pages about", "knitting");
        // Any footer text other than the no-results string counts as ERROR here.
        assertEquals(EmptyListItemController.State.ERROR, state());
        assertTrue(rows(results).toString(), rows(results).contains(activity.getString(R.string.graph_search_results_error)));
    }

    @Test
    public void unsupportedDisplayStyleShowsTheResultAsNotSupported() throws Exception {
        ListView results = search("Places near", "me");
        // A result whose display style is unsupported is still shown, as a placeholder row with
        // its name.
        assertTrue(rows(results).toString(), rows(results).contains("Result Not Supported Yet: Cafe de Flore"));
    }

    @Test
    public void loadingRowShowsWhileTheSuggestionsAreFetched() throws Exception {
        ListView list = list("graph_search_suggestions");
        View progress = list.findViewById(R.id.progress_bar);
        searchBox.setText("Gam");
        // The progress bar shows as soon as the text changes, before the fetch returns.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertTrue(rows(list).contains("es my friends play"));
    }

    @Test
    public void searchBoxKeys() {
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is raised without any user action once the first layout is done.
        assertTrue("shown after the first layout", keyboard.isSoftInputVisible());
        // The search action is consumed and hides the keyboard. NEXT is not consumed and returns
        // false.
        assertTrue(searchBox.onEditorAction(searchBox, EditorInfo.IME_ACTION_SEARCH, null));
        assertFalse(keyboard.isSoftInputVisible());
        assertFalse(searchBox.onEditorAction(searchBox, EditorInfo.IME_ACTION_NEXT, null));

        searchBox.requestSearchFocus();
        assertTrue(keyboard.isSoftInputVisible());
        // Enter also hides the keyboard that requestSearchFocus raised.
        searchBox.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(keyboard.isSoftInputVisible());

        boolean[] cleared = new boolean[1];
        // A separate box records its clearFocus call, to show that Back before the IME clears
        // focus.
        SearchEditText box = new SearchEditText(activity) {
            @Override
            public void clearFocus() {
                cleared[0] = true;
                super.clearFocus();
            }
        };
        box.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cleared[0]);
    }

    /** Types the prefix, picks the suggestion showing the rest and waits for the first results. */
    private ListView search(String prefix, String rest) throws Exception {
        searchBox.setText(prefix);
        // Suggestion rows show the untyped rest with its leading space, so "People who live in"
        // plus "Paris" is tapped as " Paris".
        waitUntil(() -> rows(list("graph_search_suggestions")).contains(" " + rest));
        tap(list("graph_search_suggestions"), " " + rest);
        // The results fragment may not exist yet, so the wait checks for null before reading the
        // footer state.
        waitUntil(() -> list("graph_search_results") != null && state() != EmptyListItemController.State.LOADING);
        return list("graph_search_results");
    }

    private EmptyListItemController.State state() {
        ListView results = list("graph_search_results");
        TextView text = results.findViewById(R.id.empty_list_item_text);
        // The footer views are looked up inside the results list. A hidden content block means
        // NONE, and a visible progress bar means LOADING. Otherwise the text decides: the
        // no-results string means EMPTY, and anything else means ERROR.
        return results.findViewById(R.id.empty_list_item_content).getVisibility() != View.VISIBLE ? EmptyListItemController.State.NONE
                : results.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE ? EmptyListItemController.State.LOADING
                : text.getText().toString().equals(activity.getString(R.string.graph_search_no_results))
                ? EmptyListItemController.State.EMPTY : EmptyListItemController.State.ERROR;
    }

    private ListView list(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null while the fragment is missing or has no view yet, so callers can poll it
        // safely inside waitUntil.
        return fragment == null || fragment.getView() == null ? null : first(fragment.getView(), ListView.class);
    }

    private ListView filters() {
        return activity.findViewById(R.id.filters_list);
    }

    private static void tap(ListView list, String row) {
        int position = rows(list).indexOf(row);
        assertTrue(row + " in " + rows(list), position >= 0);
        // The row view is inflated fresh, and its position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Each row of the list (footers included) as the texts it shows, joined by "|". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A null list gives an empty result, so waits on a fragment that is still missing keep
        // polling.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Each row is inflated through the adapter with no recycled view, so rows scrolled off
            // screen are read too.
            collect(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so rows join only the texts they actually show, in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // The search is depth-first pre-order, so the view itself is checked before its children.
        // It returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
