/*
 * Maps operation types to handler providers. get resolves the provider on every call, so whether a
 * lookup yields a fresh handler depends on the provider.
 */
package com.facebook.fbservice.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

/**
 * Which handler serves each operation type; filled by the modules at start.
 */
public final class BlueServiceRegistry {
    /**
     * A ConcurrentHashMap rejects a null key or value, so registering a null type or provider
     * throws NullPointerException.
     */
    private final Map<OperationType, Provider<? extends BlueServiceHandler>> handlers =
            new ConcurrentHashMap<OperationType, Provider<? extends BlueServiceHandler>>();

    public void register(OperationType type, Provider<? extends BlueServiceHandler> handler) {
        // Registering a type again replaces the earlier provider.
        handlers.put(type, handler);
    }

    public BlueServiceHandler get(OperationType type) {
        Provider<? extends BlueServiceHandler> handler = handlers.get(type);
        if (handler == null) {
            // Unchecked; DefaultBlueServiceOperationFactory turns it into a ServiceException with
            // OTHER.
            throw new IllegalArgumentException("No handler for operation type " + type);
        }
        return handler.get();
    }
}
