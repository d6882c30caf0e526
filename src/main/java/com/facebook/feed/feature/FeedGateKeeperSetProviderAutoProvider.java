/*
 * Injector provider that builds a new FeedGateKeeperSetProvider on each get call and takes no
 * dependencies.
 */
package com.facebook.feed.feature;

import com.facebook.inject.AbstractProvider;

public class FeedGateKeeperSetProviderAutoProvider extends AbstractProvider<FeedGateKeeperSetProvider> {
    @Override
    public Object get() {
        return new FeedGateKeeperSetProvider();
    }
}
