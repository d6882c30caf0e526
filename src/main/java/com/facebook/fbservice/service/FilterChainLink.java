/*
 * Adapts a filter into a handler by binding the handler that follows it, so links nest into a
 * chain that can end in TerminatingHandler.
 */
package com.facebook.fbservice.service;

/**
 * Joins a filter to the handler that comes after it in a chain.
 */
public class FilterChainLink implements BlueServiceHandler {
    private final BlueServiceHandler.Filter filter;
    private final BlueServiceHandler next;

    public FilterChainLink(BlueServiceHandler.Filter filter, BlueServiceHandler next) {
        this.filter = filter;
        this.next = next;
    }

    @Override
    public OperationResult handleOperation(OperationParams params) {
        // The filter decides whether to call next; if it does not, the chain stops here.
        return filter.handleOperation(params, next);
    }
}
