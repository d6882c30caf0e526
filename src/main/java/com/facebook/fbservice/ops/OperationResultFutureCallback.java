/*
 * Adapts a Guava future callback for operations: success hands over the result's data, and failure
 * always arrives as a ServiceException.
 */
package com.facebook.fbservice.ops;

import com.facebook.fbservice.service.ErrorCode;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Splits an operation's outcome into its result and, for every failure, a ServiceException.
 */
public abstract class OperationResultFutureCallback implements FutureCallback<OperationResult> {
    protected abstract void onSuccessfulResult(Object result);

    protected abstract void onServiceException(ServiceException exception);

    @Override
    public final void onSuccess(OperationResult result) {
        // A null result is passed on as null data rather than treated as a failure.
        onSuccessfulResult(result == null ? null : result.getResultData());
    }

    @Override
    public final void onFailure(Throwable t) {
        // Other throwables, cancellation included, are wrapped with code OTHER; a null message
        // becomes the text null.
        onServiceException(t instanceof ServiceException ? (ServiceException) t
                : new ServiceException(ErrorCode.OTHER, String.valueOf(t.getMessage()), t));
    }
}
