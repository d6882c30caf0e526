/*
 * Injector provider that builds a new NewsFeedExperimentSpecificationHolder each time get is
 * called.
 */
package com.facebook.feed.feature;

import com.facebook.inject.AbstractProvider;

public class NewsFeedExperimentSpecificationHolderAutoProvider extends AbstractProvider<NewsFeedExperimentSpecificationHolder> {
    @Override
    public Object get() {
        return new NewsFeedExperimentSpecificationHolder();
    }
}
