/*
 * Wraps one reflected model field and reads the current JSON value into it, building the Jackson
 * type from the field's generic type so that element types of lists and maps are kept.
 */
package com.facebook.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * One model field that a JSON value is read into. ImmutableList fields are read as lists and copied.
 */
public final class FbJsonField {
    private final Field field;

    private FbJsonField(Field field) {
        this.field = field;
        // Makes private fields writable, once here rather than for every value.
        field.setAccessible(true);
    }

    public static FbJsonField jsonField(Field field) {
        return new FbJsonField(field);
    }

    /**
     * A JSON null leaves the field as it was.
     */
    public void deserialize(Object target, JsonParser parser, DeserializationContext context) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        TypeFactory types = context.getTypeFactory();
        JavaType type = types.constructType(field.getGenericType());
        boolean immutableList = type.getRawClass() == ImmutableList.class;
        if (immutableList) {
            // Jackson cannot build an ImmutableList unaided, so the value is read as a List of the
            // same element type (unknown for a raw ImmutableList) and copied afterwards.
            type = types.constructCollectionType(List.class, type.containedTypeOrUnknown(0));
        }
        Object value = context.readValue(parser, type);
        if (immutableList && value != null) {
            // ImmutableList.copyOf rejects null elements, so a JSON array containing null fails
            // here with a NullPointerException.
            value = ImmutableList.copyOf((List<?>) value);
        }
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
