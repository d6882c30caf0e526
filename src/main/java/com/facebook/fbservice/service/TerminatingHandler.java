/*
 * Ends a handler chain by throwing for any operation, naming its type in the message.
 */
package com.facebook.fbservice.service;

/**
 * The end of a handler chain: an operation that reaches it was owned by no link.
 */
public class TerminatingHandler implements BlueServiceHandler {
    @Override
    public OperationResult handleOperation(OperationParams params) {
        throw new IllegalArgumentException("Unknown operation type: " + params.getType());
    }
}
