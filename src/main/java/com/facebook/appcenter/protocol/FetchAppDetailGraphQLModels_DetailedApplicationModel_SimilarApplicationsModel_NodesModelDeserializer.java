/*
 * Lets the shared JSON deserializer base fill one similar-application node, mapping "id", "name"
 * and "banner_logo". The static map is built once per class load and shared by all instances.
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

public class FetchAppDetailGraphQLModels_DetailedApplicationModel_SimilarApplicationsModel_NodesModelDeserializer extends FbJsonDeserializer {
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
            map.put("id", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel.class.getDeclaredField("id")));
            map.put("name", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel.class.getDeclaredField("name")));
            // The JSON key banner_logo maps to the camel-case field bannerLogo, so key and field
            // name differ here. Renaming the field makes getDeclaredField throw during class
            // initialization.
            map.put("banner_logo", FbJsonField.jsonField(FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel.class.getDeclaredField("bannerLogo")));
        } catch (Exception e) {
            // Throwables.propagate rethrows unchecked exceptions as they are and wraps checked
            // ones, such as NoSuchFieldException, in a RuntimeException.
            throw Throwables.propagate(e);
        }
        jsonFieldMap = Collections.unmodifiableMap(map);
    }

    public static Set<String> getJsonFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(jsonFieldMap.keySet());
        Set<String> parentFields = FbJsonDeserializer.getJsonFields();
        if (parentFields != null) {
            fields.addAll(parentFields);
        }
        // Example: with no parent fields the result is {id, name, banner_logo}.
        return fields;
    }

    public FetchAppDetailGraphQLModels_DetailedApplicationModel_SimilarApplicationsModel_NodesModelDeserializer() {
        setModelClass(FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel.class);
    }
}
