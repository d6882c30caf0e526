/*
 * Supplies the JSON field lookup for the friends-who-recently-used model. A static table, built
 * once when the class loads, ties each JSON key to a field of that model found by reflection. The
 * instance lookup checks this table before falling back to the base deserializer. The constructor
 * registers the model class, and getJsonFields reports the table's keys merged with those of the
 * base class.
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

public class FetchAppListGraphQLModels_DefaultApplicationModel_FriendsWhoRecentlyUsedModelDeserializer extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> fieldMap;

    @Override
    public final FbJsonField getJsonField(String name) {
        // The class's own table is checked first; any key other than its three entries goes to the
        // superclass lookup, whose result is returned unchanged.
        FbJsonField f = fieldMap.get(name);
        if (f == null) {
            return super.getJsonField(name);
        }
        return f;
    }

    public static Set<String> getJsonFields() {
        Set<String> fields = Sets.newHashSet();
        fields.addAll(fieldMap.keySet());
        // The base set may be null, hence the check; a key present in both sets is kept once
        // because the result is a set.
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
            map.put("count", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel.class.getDeclaredField("count")));
            map.put("nodes", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel.class.getDeclaredField("nodes")));
            // JSON keys need not match Java names: page_info fills the field pageInfo. A renamed
            // field makes getDeclaredField throw, which makes loading this class fail.
            map.put("page_info", FbJsonField.jsonField(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel.class.getDeclaredField("pageInfo")));
        } catch (Exception ex) {
            throw Throwables.propagate(ex);
        }
        fieldMap = Collections.unmodifiableMap(map);
    }

    public FetchAppListGraphQLModels_DefaultApplicationModel_FriendsWhoRecentlyUsedModelDeserializer() {
        setModelClass(FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel.class);
    }
}
