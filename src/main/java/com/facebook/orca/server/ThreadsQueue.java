package com.facebook.orca.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The handler that serves the threads queue (fetches of threads).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ThreadsQueue {
}
