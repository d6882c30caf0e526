/*
 * Contract for creating service operations from a type and a parameter bundle; nothing runs until
 * start is called.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.google.common.util.concurrent.ListenableFuture;

public interface BlueServiceOperationFactory {
    /**
     * Creating an operation has no effect of its own; in the default factory, only start submits
     * work.
     */
    Operation newOperation(OperationType type, Bundle params);

    interface Operation {
        /**
         * Runs the operation in the background. The future fails with a ServiceException.
         */
        ListenableFuture<OperationResult> start();
    }
}
