/*
 * Maps JSON field names to reflected fields of the application-categories model so the shared JSON
 * deserializer base can fill "name" and "label" from a response. A static block builds the lookup
 * once at class load. getJsonField consults it before deferring to the base class, and
 * getJsonFields reports the union of both key sets.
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

public class FetchAppCategoryGraphQLModels_AppCategoryQueryModel_ApplicationCategoriesModelDeserializer extends FbJsonDeserializer {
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
            map.put("name", FbJsonField.jsonField(FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel.class.getDeclaredField("name")));
            map.put("label", FbJsonField.jsonField(FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel.class.getDeclaredField("label")));
        } catch (Exception e) {
            // If the model lacks a declared field, class initialization fails here: the exception
            // is rethrown unchecked, so a renamed model field surfaces on first use instead of as
            // silently dropped data.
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
        return fields;
    }

    /**
     * Binds this deserializer to its model class for the base deserializer.
     */
    public FetchAppCategoryGraphQLModels_AppCategoryQueryModel_ApplicationCategoriesModelDeserializer() {
        setModelClass(FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel.class);
    }
}
