/*
 * Bridges the operation API to registered handlers. newOperation captures the type and bundle, and
 * start submits a task to the injected executor. The task looks up the handler in the registry,
 * wraps the inputs in OperationParams and returns the handler's result. Runtime failures inside
 * the task become a ServiceException with an error code, so the future fails with one. The handler
 * is looked up when the task runs, so a type registered after the operation was created still
 * resolves.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.BlueServiceRegistry;
import com.facebook.fbservice.service.ErrorCode;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.http.protocol.ApiException;
import com.facebook.inject.InjectorLike;
import com.google.common.base.Throwables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.IOException;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs each operation on the background executor through the handler registered for its type.
 */
@Singleton
public class DefaultBlueServiceOperationFactory implements BlueServiceOperationFactory {
    private final BlueServiceRegistry registry;
    private final ListeningExecutorService executor;

    @Inject
    public DefaultBlueServiceOperationFactory(BlueServiceRegistry registry, ListeningExecutorService executor) {
        this.registry = registry;
        this.executor = executor;
    }

    public static DefaultBlueServiceOperationFactory getInstance(InjectorLike injector) {
        // Each call builds a new factory from the injector's registry and executor.
        return new DefaultBlueServiceOperationFactory(injector.getInstance(BlueServiceRegistry.class),
                injector.getInstance(ListeningExecutorService.class));
    }

    @Override
    public Operation newOperation(final OperationType type, final Bundle params) {
        return new Operation() {
            @Override
            public ListenableFuture<OperationResult> start() {
                // Each call to start submits a fresh task, so calling start twice runs the handler
                // twice.
                return executor.submit(new Callable<OperationResult>() {
                    @Override
                    public OperationResult call() throws ServiceException {
                        try {
                            // registry.get throws IllegalArgumentException for an unregistered
                            // type, which the catch below turns into OTHER.
                            return registry.get(type).handleOperation(new OperationParams(type, params));
                        } catch (RuntimeException e) {
                            // Only runtime exceptions are converted; Errors pass through
                            // unchanged.
                            throw toServiceException(e);
                        }
                    }
                });
            }
        };
    }

    private static ServiceException toServiceException(RuntimeException e) {
        // The root cause decides connection failure, so an IOException wrapped in a
        // RuntimeException still counts as one.
        Throwable root = Throwables.getRootCause(e);
        // ApiException is tested first and on the outer exception, so an ApiException wrapping an
        // IOException gives API_ERROR.
        ErrorCode code = e instanceof ApiException ? ErrorCode.API_ERROR
                : root instanceof IOException ? ErrorCode.CONNECTION_FAILURE : ErrorCode.OTHER;
        // The message is the root's and may be null; the original exception is kept as the cause.
        return new ServiceException(code, root.getMessage(), e);
    }
}
