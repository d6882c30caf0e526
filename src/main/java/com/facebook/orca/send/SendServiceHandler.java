/*
 * Terminal handler for the send queue. It accepts only SEND_BROADCAST, reads the
 * SendBroadcastParams stored under "sendBroadcastParams", runs a new SendBroadcastMethod through a
 * runner taken from the provider, and returns the parsed SendBroadcastResult as a success.
 */
package com.facebook.orca.send;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.SendBroadcastParams;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The send queue: sends broadcasts to the server.
 */
public class SendServiceHandler implements BlueServiceHandler {
    private final Provider<SingleMethodRunner> methodRunnerProvider;

    @Inject
    public SendServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider) {
        this.methodRunnerProvider = methodRunnerProvider;
    }

    @Override
    public OperationResult handleOperation(OperationParams params) {
        // This handler has no next handler to defer to, so any other operation type is rejected
        // with an IllegalArgumentException instead of being passed on.
        if (!OperationTypes.SEND_BROADCAST.equals(params.getType())) {
            throw new IllegalArgumentException("Unknown operation type: " + params.getType());
        }
        SendBroadcastParams broadcast = params.getBundle().getParcelable("sendBroadcastParams");
        return OperationResult.forSuccess(methodRunnerProvider.get().run(new SendBroadcastMethod(), broadcast));
    }
}
