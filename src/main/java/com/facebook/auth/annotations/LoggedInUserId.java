package com.facebook.auth.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The id of the user the app is logged in as, a String.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggedInUserId {
}
