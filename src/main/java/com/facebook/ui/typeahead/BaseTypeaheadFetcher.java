/*
 * Subclasses supply the request through fetchSuggestions, along with a task key. fetch hands the
 * future to the TasksManager under that key, with a callback that forwards the outcome to the
 * listener, and cancelFetch cancels by the same key. The listener may be set or changed at any
 * time, because it is read only when a result arrives.
 */
package com.facebook.ui.typeahead;

import com.facebook.ui.futures.TasksManager;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Fetches typeahead suggestions for the text typed so far. A new fetch cancels the one still
 * running, so the listener hears only of the latest text.
 */
public abstract class BaseTypeaheadFetcher<T> {
    /**
     * Told on the main thread what a fetch gave.
     */
    public interface Listener<T> {
        void onSuggestionsFetched(String text, ImmutableList<T> suggestions);

        void onSuggestionsFetchFailed(String text);
    }

    private final TasksManager tasksManager;
    /**
     * May be null; results are then dropped, though onFetchFailure still runs for failures.
     */
    private Listener<T> listener;

    protected BaseTypeaheadFetcher(TasksManager tasksManager) {
        this.tasksManager = tasksManager;
    }

    public abstract String getTaskKey();

    public abstract ListenableFuture<ImmutableList<T>> fetchSuggestions(String text);

    public void onFetchFailure(Throwable err) {
    }

    public final void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public final void fetch(final String text) {
        // fetchSuggestions runs right away on the calling thread. The text is captured, so each
        // callback reports the text its own request was for, not the latest text.
        tasksManager.addTask(getTaskKey(), fetchSuggestions(text), new FutureCallback<ImmutableList<T>>() {
            @Override
            public void onSuccess(ImmutableList<T> suggestions) {
                if (listener != null) {
                    listener.onSuggestionsFetched(text, suggestions);
                }
            }

            @Override
            public void onFailure(Throwable err) {
                // The subclass hook runs before the listener hears of the failure.
                onFetchFailure(err);
                if (listener != null) {
                    listener.onSuggestionsFetchFailed(text);
                }
            }
        });
    }

    public final void cancelFetch() {
        tasksManager.cancel(getTaskKey());
    }
}
