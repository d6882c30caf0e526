package com.facebook.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per Context (activity): each Context's injector keeps its own.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextScoped {
}
