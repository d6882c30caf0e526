package com.facebook.orca.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The handler that serves the send queue (messages going out).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SendQueue {
}
