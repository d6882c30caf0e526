/*
 * Base for generated model readers: a subclass sets the model class and maps key names to
 * FbJsonField objects. deserialize builds an empty model through the class's no-argument
 * constructor, then walks the object's keys, handing each value to its field or skipping it.
 */
package com.facebook.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

/**
 * Reads a JSON object into a model class: each key is looked up with {@link #getJsonField} (which
 * subclasses fill from their tables) and keys without a field are skipped.
 */
public class FbJsonDeserializer extends JsonDeserializer<Object> {
    private Class<?> modelClass;

    /**
     * Must be called before deserialize, which otherwise fails on the null class.
     */
    protected void setModelClass(Class<?> modelClass) {
        this.modelClass = modelClass;
    }

    public FbJsonField getJsonField(String name) {
        return null;
    }

    public static Set<String> getJsonFields() {
        return null;
    }

    @Override
    public Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        Object model;
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
        JsonToken token = parser.getCurrentToken();
        // Works whether the parser is on START_OBJECT or already on the first key; the loop ends
        // on END_OBJECT and leaves the parser there.
        if (token == JsonToken.START_OBJECT) {
            token = parser.nextToken();
        }
        for (; token == JsonToken.FIELD_NAME; token = parser.nextToken()) {
            String name = parser.getCurrentName();
            parser.nextToken();
            FbJsonField field = getJsonField(name);
            if (field == null) {
                // Skips a nested object or array to its end, while a scalar needs nothing: with
                // only a known, {"a":1,"b":{"x":2}} fills a and skips b.
                parser.skipChildren();
            } else {
                field.deserialize(model, parser, context);
            }
        }
        return model;
    }
}
