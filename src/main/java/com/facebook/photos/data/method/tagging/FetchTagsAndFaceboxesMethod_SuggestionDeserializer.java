/*
 * Deserializes JSON into FetchTagsAndFaceboxesMethod$Suggestion objects through
 * FbJsonDeserializer. A static table, built once when the class loads, links the keys "facebox_id"
 * and "user_id" to the model's declared fields of the same names. getJsonField checks that table
 * first and falls back to the base class. getJsonFields returns the union of the table's keys and
 * the base set.
 */
package com.facebook.photos.data.method.tagging;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FetchTagsAndFaceboxesMethod_SuggestionDeserializer extends FbJsonDeserializer {

    private static final Map<String, FbJsonField> jsonFieldsByName;
    static {
        Map<String, FbJsonField> map = null;
        try {
            map = Maps.newHashMap();
            // getDeclaredField throws NoSuchFieldException if the model lacks the field.
            // Throwables.propagate rethrows it unchecked from the static initializer, so the class
            // fails to load.
            map.put("facebox_id", FbJsonField.jsonField(FetchTagsAndFaceboxesMethod$Suggestion.class.getDeclaredField("facebox_id")));
            map.put("user_id", FbJsonField.jsonField(FetchTagsAndFaceboxesMethod$Suggestion.class.getDeclaredField("user_id")));
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
        jsonFieldsByName = Collections.unmodifiableMap(map);
    }

    public FetchTagsAndFaceboxesMethod_SuggestionDeserializer() {
        // Tells the base deserializer which class to instantiate for each parsed object.
        setModelClass(FetchTagsAndFaceboxesMethod$Suggestion.class);
    }

    @Override
    public final FbJsonField getJsonField(String key)
    {
        FbJsonField jsonField = jsonFieldsByName.get(key);
        // Keys missing from the table go to the base class, which may also return null.
        if(jsonField == null)
            jsonField = super.getJsonField(key);
        return jsonField;
    }

    public static Set<String> getJsonFields()
    {
        // A new set is built on each call, so callers can change it without touching the static
        // table.
        Set<String> fields = Sets.newHashSet();
        fields.addAll(jsonFieldsByName.keySet());
        Set<String> baseFields = FbJsonDeserializer.getJsonFields();
        // The null check keeps a missing base set from stopping the local keys being returned.
        if(baseFields != null)
            fields.addAll(baseFields);
        return fields;
    }

}
