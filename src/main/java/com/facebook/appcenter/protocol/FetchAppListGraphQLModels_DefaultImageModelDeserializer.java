/*
 * Maps the height, width and uri keys of an image object in JSON onto the image model's fields of
 * the same names. A static initializer resolves those fields by reflection and makes the table
 * read-only. getJsonField consults it before the base deserializer, and getJsonFields returns its
 * three keys together with the base set.
 */
package com.facebook.appcenter.protocol;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FetchAppListGraphQLModels_DefaultImageModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> fieldMap;

    @Override
    public final FbJsonField getJsonField(String name) {
        FbJsonField f = fieldMap.get(name);
        if (f == null) {
            return super.getJsonField(name);
        }
        return f;
    }

    public static Set<String> getJsonFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(fieldMap.keySet());
        Set<String> superFields = FbJsonDeserializer.getJsonFields();
        // When the base set is null, the result holds just height, width and uri.
        if (superFields != null) {
            fields.addAll(superFields);
        }
        return fields;
    }

    // Maps JSON keys to the model's declared fields.
    static {
        Map<String, FbJsonField> map;
        try {
            map = Maps.newHashMap();
            map.put("height", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultImageModel.class.getDeclaredField("height")));
            map.put("width", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultImageModel.class.getDeclaredField("width")));
            map.put("uri", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultImageModel.class.getDeclaredField("uri")));
        } catch (Exception ex) {
            // A missing field on the model ends class loading with an error instead of leaving
            // that key unmapped.
            throw Throwables.propagate(ex);
        }
        fieldMap = Collections.unmodifiableMap(map);
    }

    public FetchAppListGraphQLModels_DefaultImageModelDeserializer() {
        setModelClass(FetchAppListGraphQLModels$DefaultImageModel.class);
    }
}
