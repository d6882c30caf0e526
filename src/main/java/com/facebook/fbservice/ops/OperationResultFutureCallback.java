package com.facebook.fbservice.ops;

import com.facebook.fbservice.service.ErrorCode;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.google.common.util.concurrent.FutureCallback;

/**
 * The callback of an operation: its result on success, and every failure as a ServiceException.
 */
public abstract class OperationResultFutureCallback implements FutureCallback<OperationResult> {
    @Override
    public final void onSuccess(OperationResult result) {
        onSuccessfulResult(result);
    }

    @Override
    public final void onFailure(Throwable t) {
        onServiceException(t instanceof ServiceException ? (ServiceException) t
                : new ServiceException(ErrorCode.OTHER, String.valueOf(t.getMessage()), t));
    }

    protected abstract void onSuccessfulResult(Object result);

    protected abstract void onServiceException(ServiceException serviceException);
}
