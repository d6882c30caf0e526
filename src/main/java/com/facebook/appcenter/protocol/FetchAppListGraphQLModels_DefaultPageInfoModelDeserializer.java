/*
 * Maps the paging keys of a page-info object in JSON onto the page-info model, whose Java field
 * names are camel case. A static initializer builds the four-entry table by reflection and makes
 * it read-only. getJsonField checks it before the base deserializer, getJsonFields merges its keys
 * with the base set, and the constructor registers the model class.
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

public class FetchAppListGraphQLModels_DefaultPageInfoModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> fieldMap;

    @Override
    public final FbJsonField getJsonField(String name) {
        // Lookup uses the exact JSON key: has_next_page finds an entry, while hasNextPage does not
        // and is passed to the superclass.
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
            // Each key is mapped to its Java name by hand, such as has_previous_page to
            // hasPreviousPage or end_cursor to endCursor; a wrong Java name here throws when the
            // class loads.
            map.put("has_previous_page", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultPageInfoModel.class.getDeclaredField("hasPreviousPage")));
            map.put("has_next_page", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultPageInfoModel.class.getDeclaredField("hasNextPage")));
            map.put("end_cursor", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultPageInfoModel.class.getDeclaredField("endCursor")));
            map.put("start_cursor", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultPageInfoModel.class.getDeclaredField("startCursor")));
        } catch (Exception ex) {
            throw Throwables.propagate(ex);
        }
        fieldMap = Collections.unmodifiableMap(map);
    }

    public FetchAppListGraphQLModels_DefaultPageInfoModelDeserializer() {
        setModelClass(FetchAppListGraphQLModels$DefaultPageInfoModel.class);
    }
}
