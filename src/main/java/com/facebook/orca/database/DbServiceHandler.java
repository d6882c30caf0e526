/*
 * A link in a chain of service handlers that does no work of its own: every operation goes
 * unchanged to the next handler, and that handler's result or exception comes back as this one's.
 */
package com.facebook.orca.database;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;

/**
 * The database link of the threads queue. The app keeps no messaging database on the device, so
 * it owns none of the queue's operations and passes each on.
 */
public class DbServiceHandler implements BlueServiceHandler.Filter {
    @Override
    public OperationResult handleOperation(OperationParams params, BlueServiceHandler next) {
        return next.handleOperation(params);
    }
}
