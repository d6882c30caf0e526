package com.facebook.feed.ui;

/**
 * A view that sizes itself by how deeply its story is nested (a story, a substory, ...).
 */
public interface DepthAwareView {
}
