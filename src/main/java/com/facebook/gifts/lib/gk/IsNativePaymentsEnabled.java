package com.facebook.gifts.lib.gk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The gatekeeper (a TriState) that lets the sender pay for gifts with credits in the app.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface IsNativePaymentsEnabled {
}
