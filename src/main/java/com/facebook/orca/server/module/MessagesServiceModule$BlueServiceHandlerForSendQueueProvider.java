/*
 * Provides the send queue's BlueServiceHandler: get() delegates to createHandler(), which returns
 * the SendServiceHandler obtained through the provider's getInstance, with no cache, database or
 * web filter chain around it as the threads queue has.
 */
package com.facebook.orca.server.module;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.inject.AbstractProvider;
import com.facebook.orca.send.SendServiceHandler;

class MessagesServiceModule$BlueServiceHandlerForSendQueueProvider extends AbstractProvider<BlueServiceHandler> {
    private MessagesServiceModule$BlueServiceHandlerForSendQueueProvider() {
    }

    // Accessor constructor used by the enclosing module.
    MessagesServiceModule$BlueServiceHandlerForSendQueueProvider(byte ignored) {
        this();
    }

    @Override
    public final BlueServiceHandler get() {
        return createHandler();
    }

    private BlueServiceHandler createHandler() {
        return getInstance(SendServiceHandler.class);
    }
}
