/*
 * Lets the shared JSON deserializer base fill the similar-applications connection model. Its only
 * mapped key is "nodes", and lookups of any other key go to the base class.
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

public class FetchAppDetailGraphQLModels_DetailedApplicationModel_SimilarApplicationsModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> jsonFieldMap;

    @Override
    public final FbJsonField getJsonField(String field) {
        FbJsonField f = jsonFieldMap.get(field);
        // Local keys win: a key present both here and in the base resolves to this class's field.
        return f == null ? super.getJsonField(field) : f;
    }

    static {
        Map map;
        try {
            map = Maps.newHashMap();
            map.put("nodes", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel.class.getDeclaredField("nodes")));
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
        // Wrapped as unmodifiable so the shared static map cannot change after class
        // initialization.
        jsonFieldMap = Collections.unmodifiableMap(map);
    }

    public static Set<String> getJsonFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(jsonFieldMap.keySet());
        Set<String> parentFields = FbJsonDeserializer.getJsonFields();
        // A null parent set is skipped, so the result always holds at least "nodes".
        if (parentFields != null) {
            fields.addAll(parentFields);
        }
        return fields;
    }

    public FetchAppDetailGraphQLModels_DetailedApplicationModel_SimilarApplicationsModelDeserializer() {
        setModelClass(FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel.class);
    }
}
