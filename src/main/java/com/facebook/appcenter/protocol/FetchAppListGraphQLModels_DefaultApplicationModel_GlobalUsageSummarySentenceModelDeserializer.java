/*
 * Binds the single text key of a global usage summary sentence to the model's text field. The
 * lookup table is built by reflection in a static initializer and then made read-only. Instance
 * lookups check it first and defer to the base deserializer, and the constructor names the model
 * class for the base to instantiate.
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

public class FetchAppListGraphQLModels_DefaultApplicationModel_GlobalUsageSummarySentenceModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> fieldMap;

    @Override
    public final FbJsonField getJsonField(String name) {
        FbJsonField f = fieldMap.get(name);
        if (f == null) {
            // Any key other than text falls through here, including keys the base class handles.
            return super.getJsonField(name);
        }
        return f;
    }

    public static Set<String> getJsonFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(fieldMap.keySet());
        Set<String> superFields = FbJsonDeserializer.getJsonFields();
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
            map.put("text", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultApplicationModel$GlobalUsageSummarySentenceModel.class.getDeclaredField("text")));
        } catch (Exception ex) {
            throw Throwables.propagate(ex);
        }
        // Wrapping the map read-only keeps the shared static table from being changed after
        // initialization.
        fieldMap = Collections.unmodifiableMap(map);
    }

    public FetchAppListGraphQLModels_DefaultApplicationModel_GlobalUsageSummarySentenceModelDeserializer() {
        setModelClass(FetchAppListGraphQLModels$DefaultApplicationModel$GlobalUsageSummarySentenceModel.class);
    }
}
