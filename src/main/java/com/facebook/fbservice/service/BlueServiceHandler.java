/*
 * Contract for serving one operation, with filters that can be chained in front of a handler.
 */
package com.facebook.fbservice.service;

public interface BlueServiceHandler {
    OperationResult handleOperation(OperationParams params);

    /**
     * One link of a handler chain: serves the operations it owns and passes the others on to next.
     */
    interface Filter {
        OperationResult handleOperation(OperationParams params, BlueServiceHandler next);
    }
}
