/*
 * Holds the shared operation type constants that handlers compare against with equals and that the
 * module registers to queues; dispatch depends on both sides using these constants.
 */
package com.facebook.orca.server;

import com.facebook.fbservice.service.OperationType;

/**
 * The messaging operations, with the queue that serves each.
 */
public final class OperationTypes {
    /** Threads queue; bundle key "fetchThreadParams" (FetchThreadParams), result FetchThreadResult. */
    public static final OperationType FETCH_THREAD = new OperationType("fetch_thread");
    /** Send queue; bundle key "sendBroadcastParams" (SendBroadcastParams), result SendBroadcastResult. */
    public static final OperationType SEND_BROADCAST = new OperationType("send_broadcast");

    /**
     * Private, so the constants holder cannot be instantiated from outside.
     */
    private OperationTypes() {
    }
}
