package com.facebook.common.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a model whose JSON deserializer is generated beside it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoGenJsonDeserializer {
}
