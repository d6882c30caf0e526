/*
 * Maps the id and name keys of each friend node in JSON onto the node model's fields. A static,
 * unmodifiable table is filled once by reflection when the class loads. getJsonField checks it
 * before the base deserializer, getJsonFields joins its keys with the base set, and the
 * constructor tells the base which model class to build.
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

public class FetchAppListGraphQLModels_DefaultApplicationModel_FriendsWhoRecentlyUsedModel_NodesModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> fieldMap;

    @Override
    public final FbJsonField getJsonField(String name) {
        FbJsonField f = fieldMap.get(name);
        // Only id and name are resolved here; any other key, for example count, is looked up by
        // the superclass.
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
            map.put("id", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel.class.getDeclaredField("id")));
            map.put("name", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel.class.getDeclaredField("name")));
        } catch (Exception ex) {
            // getDeclaredField throws a checked NoSuchFieldException if a field is renamed;
            // propagate rethrows it unchecked, so the class fails to initialize rather than
            // running with a partial table.
            throw Throwables.propagate(ex);
        }
        fieldMap = Collections.unmodifiableMap(map);
    }

    public FetchAppListGraphQLModels_DefaultApplicationModel_FriendsWhoRecentlyUsedModel_NodesModelDeserializer() {
        setModelClass(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel.class);
    }
}
