/*
 * Adds view helpers to LinearLayout and ties a list of event subscribers to the window lifecycle.
 * Subscribers are registered with the event bus on attach and unregistered on detach, and one
 * added while already attached is registered at once. The bus comes from getEventBus, which
 * returns null here, so unless a subclass supplies a bus the subscribers are only stored.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.content.event.FbEventBus;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that inflates its own content, looks up its children, reaches the app's injector
 * and keeps event subscribers registered while it is attached to a window.
 */
public class CustomLinearLayout extends LinearLayout {
    /**
     * Subscribers stay in the list across detach and reattach so they can be registered again.
     * Nothing removes them, and a subscriber added twice appears twice.
     */
    private final List<FbEventSubscriber> subscribers = new ArrayList<FbEventSubscriber>();

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setContentView(int layoutResId) {
        // Inflates with this view as the root, so the layout's top-level views become direct
        // children.
        LayoutInflater.from(getContext()).inflate(layoutResId, this);
    }

    /**
     * Returns null when no child has the id.
     */
    public View getView(int id) {
        return findViewById(id);
    }

    protected Optional<View> getOptionalView(int id) {
        return Optional.fromNullable(findViewById(id));
    }

    /**
     * Puts back a view that was detached for recycling, without a new layout pass of its own.
     */
    public void attachRecyclableViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        // attachViewToParent and detachViewFromParent are ViewGroup's lightweight calls and do not
        // schedule a layout themselves, so requestLayout follows each one.
        attachViewToParent(child, index, params);
        requestLayout();
    }

    /**
     * Takes a child out for recycling without a new layout pass of its own.
     */
    public void detachRecyclableViewFromParent(View child) {
        detachViewFromParent(child);
        requestLayout();
    }

    public FbInjector getInjector() {
        return FbInjector.get(getContext());
    }

    protected FbEventBus getEventBus() {
        return null;
    }

    protected void addEventSubscriber(FbEventSubscriber subscriber) {
        subscribers.add(subscriber);
        // A window token exists only while attached, so a subscriber added earlier waits for
        // onAttachedToWindow.
        if (getWindowToken() != null && getEventBus() != null) {
            getEventBus().register(subscriber);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (FbEventSubscriber subscriber : subscribers) {
            if (getEventBus() != null) {
                getEventBus().register(subscriber);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each stored subscriber is unregistered before the superclass finishes detaching.
        for (FbEventSubscriber subscriber : subscribers) {
            if (getEventBus() != null) {
                getEventBus().unregister(subscriber);
            }
        }
        super.onDetachedFromWindow();
    }
}
