package com.facebook.photos.postposttagging.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The photo flow logger of the tagging after an upload.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PostPostTaggingPhotoFlowLogger {
}
