package com.facebook.fbservice.service;

public interface BlueServiceHandler {
    OperationResult handleOperation(OperationParams params);
}
