/*
 * Maps the five JSON keys of an app permission entry (name, text, important, write, granted) to
 * reflected fields of the permissions model, for the shared JSON deserializer base. The lookup is
 * built once in a static block and made unmodifiable. getJsonField checks it first and falls back
 * to the base class for keys it does not know.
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

public class FetchAppDetailGraphQLModels_DefaultAppPermissionsModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> jsonFieldMap;

    @Override
    public final FbJsonField getJsonField(String field) {
        FbJsonField f = jsonFieldMap.get(field);
        return f == null ? super.getJsonField(field) : f;
    }

    static {
        Map map;
        try {
            map = Maps.newHashMap();
            map.put("text", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.class.getDeclaredField("text")));
            map.put("important", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.class.getDeclaredField("important")));
            map.put("name", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.class.getDeclaredField("name")));
            map.put("write", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.class.getDeclaredField("write")));
            map.put("granted", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.class.getDeclaredField("granted")));
        } catch (Exception e) {
            // If a field is missing from the model, class initialization aborts. Every later use
            // of this class then fails until the model and the map agree again.
            throw Throwables.propagate(e);
        }
        jsonFieldMap = Collections.unmodifiableMap(map);
    }

    /**
     * Returns a fresh set that merges this class's keys with the base's, so callers may modify it.
     * A null base set is treated as empty.
     */
    public static Set<String> getJsonFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(jsonFieldMap.keySet());
        Set<String> parentFields = FbJsonDeserializer.getJsonFields();
        if (parentFields != null) {
            fields.addAll(parentFields);
        }
        return fields;
    }

    public FetchAppDetailGraphQLModels_DefaultAppPermissionsModelDeserializer() {
        setModelClass(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.class);
    }
}
