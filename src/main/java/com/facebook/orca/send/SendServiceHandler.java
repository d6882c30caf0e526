package com.facebook.orca.send;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.SendBroadcastParams;
import com.facebook.orca.service.model.SendBroadcastResult;
import com.facebook.orca.service.model.SingleBroadcastResult;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The send queue: sends a broadcast's text to each of its threads, one after the other.
 */
public class SendServiceHandler implements BlueServiceHandler {
    private final Provider<SingleMethodRunner> methodRunnerProvider;

    @Inject
    public SendServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider) {
        this.methodRunnerProvider = methodRunnerProvider;
    }

    @Override
    public OperationResult handleOperation(OperationParams params) {
        if (!OperationTypes.SEND_BROADCAST.equals(params.getType())) {
            throw new IllegalArgumentException("Unknown operation type: " + params.getType());
        }
        SendBroadcastParams broadcast = params.getBundle().getParcelable("sendBroadcastParams");
        SendMessageMethod method = new SendMessageMethod();
        ImmutableList.Builder<SingleBroadcastResult> results = ImmutableList.builder();
        for (String threadId : broadcast.getThreadIds()) {
            String messageId = methodRunnerProvider.get().run(method, new String[] {threadId, broadcast.getText()});
            results.add(new SingleBroadcastResult(threadId, messageId));
        }
        return OperationResult.forSuccess(new SendBroadcastResult(results.build()));
    }
}
