/*
 * Keeps detached views in a last-in, first-out stack per view class, so a later unit can reuse one
 * instead of creating a new view. The backing HashMap is unsynchronized, so all calls must come
 * from one thread.
 */
package com.facebook.feed.renderer.recycle;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.widget.CustomLinearLayout;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Views that left the feed, kept by class for the next unit that needs one. One pool per screen.
 */
public class FeedRecyclableViewPoolManager {
    private final Map<Class<?>, Deque<View>> pools = new HashMap<Class<?>, Deque<View>>();

    /**
     * A recycled view of the class, or null when the pool has none.
     */
    public View getRecycledView(Class<?> viewClass) {
        Deque<View> pool = pools.get(viewClass);
        // An unknown class yields null, the same as an empty stack, because poll returns null on
        // an empty deque.
        return pool == null ? null : pool.poll();
    }

    /**
     * Takes the view out of its parent and keeps it under the class.
     */
    public void recycleView(Class<?> viewClass, View view, ViewGroup parent) {
        // Parents of the custom layout type detach through their own method, other parents use a
        // plain removeView, and a null parent skips detaching.
        if (parent instanceof CustomLinearLayout) {
            ((CustomLinearLayout) parent).detachRecyclableViewFromParent(view);
        } else if (parent != null) {
            parent.removeView(view);
        }
        Deque<View> pool = pools.get(viewClass);
        if (pool == null) {
            pool = new ArrayDeque<View>();
            pools.put(viewClass, pool);
        }
        // Pushing onto the head makes the most recently recycled view the next one poll returns.
        pool.push(view);
    }
}
