package com.facebook.graphsearch.fragment;

/**
 * A fragment that the search screen shows below its search box.
 */
public interface GraphSearchChildFragment {
}
