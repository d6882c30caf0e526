package com.facebook.photos.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The gallery menu delegate of the consumption gallery.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ConsumptionGalleryMenuDelegate {
}
