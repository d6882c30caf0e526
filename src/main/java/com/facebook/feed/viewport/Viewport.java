/*
 * Keeps an identity set of the adapter items now on screen. Each onScroll rebuilds that set from
 * the visible range, reports items that left before items that entered, and then replaces the old
 * set. Listeners are called in the order they were added.
 */
package com.facebook.feed.viewport;

import android.widget.AbsListView;
import android.widget.Adapter;

import com.facebook.inject.InjectorLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Follows which items of a list are on the screen and tells its listeners of each that comes on
 * or leaves. The list's scroll listener reports to it; pausing the screen makes every item leave.
 */
public class Viewport {
    private final List<ViewportEventListener> listeners = new ArrayList<ViewportEventListener>();
    /**
     * The set is identity-based, so two equal but distinct items are tracked separately and equals
     * is never used.
     */
    private Set<Object> visible = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static Viewport getInstance(InjectorLike injector) {
        return new Viewport();
    }

    public void addListener(ViewportEventListener listener) {
        listeners.add(listener);
    }

    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount) {
        Adapter adapter = list.getAdapter();
        Set<Object> nowVisible = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        // The loop stops at the adapter's count: first 3, count 4 and adapter size 5 yield items 3
        // and 4. A null adapter yields no items, so every item leaves.
        for (int i = firstVisibleItem; adapter != null && i < firstVisibleItem + visibleItemCount && i < adapter.getCount(); i++) {
            nowVisible.add(adapter.getItem(i));
        }
        for (Object item : visible) {
            if (!nowVisible.contains(item)) {
                leave(item);
            }
        }
        for (Object item : nowVisible) {
            if (!visible.contains(item)) {
                for (ViewportEventListener listener : listeners) {
                    if (!listener.shouldSkip(item)) {
                        listener.onEnterViewport(item);
                    }
                }
            }
        }
        // The set is replaced rather than updated, so the loops above never change the set they
        // iterate.
        visible = nowVisible;
    }

    /** Every item on the screen leaves it. */
    public void leaveAll() {
        for (Object item : visible) {
            leave(item);
        }
        // Clearing the set makes the next onScroll report every visible item as entering again.
        visible.clear();
    }

    private void leave(Object item) {
        for (ViewportEventListener listener : listeners) {
            if (!listener.shouldSkip(item)) {
                listener.onLeaveViewport(item);
            }
        }
    }
}
