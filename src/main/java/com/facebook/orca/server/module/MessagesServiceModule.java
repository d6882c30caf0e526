/*
 * Wires the messaging service: each queue qualifier gets its own BlueServiceHandler provider, each
 * operation type is registered against the handler key of the queue that serves it, and the
 * foreground provider is bound.
 */
package com.facebook.orca.server.module;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;
import com.facebook.orca.notify.MessengerForegroundProvider;
import com.facebook.orca.notify.MessengerForegroundProviderAutoProvider;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.server.SendQueue;
import com.facebook.orca.server.ThreadsQueue;

/**
 * The messaging service queues, each a handler bound under its queue, with the operations each
 * serves; and the foreground activity the in-app banners show in.
 */
public class MessagesServiceModule implements Module {
    @Override
    public void configure(Binder binder) {
        binder.bind(BlueServiceHandler.class, ThreadsQueue.class)
                .toProvider(new MessagesServiceModule$BlueServiceHandlerForThreadsQueueProvider((byte) 0));
        binder.bind(BlueServiceHandler.class, SendQueue.class)
                .toProvider(new MessagesServiceModule$BlueServiceHandlerForSendQueueProvider((byte) 0));
        // Each registration names the same handler class and qualifier as one of the bindings
        // above, so renaming or changing a queue's qualifier means changing both places or the
        // operation points at a different key.
        binder.registerHandler(OperationTypes.FETCH_THREAD, BlueServiceHandler.class, ThreadsQueue.class);
        binder.registerHandler(OperationTypes.SEND_BROADCAST, BlueServiceHandler.class, SendQueue.class);
        binder.bind(MessengerForegroundProvider.class).toProvider(new MessengerForegroundProviderAutoProvider());
    }
}
