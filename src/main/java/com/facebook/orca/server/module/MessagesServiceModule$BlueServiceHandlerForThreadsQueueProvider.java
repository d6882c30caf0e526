package com.facebook.orca.server.module;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.FilterChainLink;
import com.facebook.fbservice.service.TerminatingHandler;
import com.facebook.inject.AbstractProvider;
import com.facebook.orca.cache.CacheServiceHandler;
import com.facebook.orca.database.DbServiceHandler;
import com.facebook.orca.protocol.WebServiceHandler;

/**
 * Supplies the handler chain bound to the threads queue.
 */
class MessagesServiceModule$BlueServiceHandlerForThreadsQueueProvider extends AbstractProvider<BlueServiceHandler> {
    private MessagesServiceModule$BlueServiceHandlerForThreadsQueueProvider() {
    }

    // Accessor constructor used by the enclosing module.
    MessagesServiceModule$BlueServiceHandlerForThreadsQueueProvider(byte ignored) {
        // The byte argument only selects this overload; its value is ignored.
        this();
    }

    @Override
    public final BlueServiceHandler get() {
        return createHandlerChain();
    }

    // Chain: cache, then database, then web service, then terminate.
    private BlueServiceHandler createHandlerChain() {
        // Each get() builds new chain links. Reordering the links changes which layer sees a
        // request first.
        return new FilterChainLink(CacheServiceHandler.getInstance(this), new FilterChainLink(getInstance(DbServiceHandler.class), new FilterChainLink(WebServiceHandler.getInstance(this), new TerminatingHandler())));
    }
}
