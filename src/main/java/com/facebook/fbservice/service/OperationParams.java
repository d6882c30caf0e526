/*
 * Pairs an operation's type with its parameter bundle for handlers; both references are held as
 * given, not copied.
 */
package com.facebook.fbservice.service;

import android.os.Bundle;

public final class OperationParams {
    private final OperationType type;
    private final Bundle bundle;

    public OperationParams(OperationType type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public OperationType getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
