/*
 * Maps JSON field names of the search-suggestions edge fragment model to that model's reflected
 * fields, so the shared deserializer can fill the model. Only "edges" is registered here. Any
 * other name falls through to the base class, and the static name set joins both.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionsEdgeFragmentModelDeserializer extends FbJsonDeserializer {

    private final static Map<String, FbJsonField> jsonFieldsByName;

    static {
        Map<String, FbJsonField> fields;
        // getDeclaredField throws a checked exception if the model has no "edges" field;
        // Throwables.propagate rethrows it unchecked, so loading this class fails rather than
        // leaving the map half built.
        try {
            fields = Maps.newHashMap();
            fields.put("edges",
                FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionsEdgeFragmentModel.class.getDeclaredField("edges")));
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
        jsonFieldsByName = Collections.unmodifiableMap(fields);
    }

    @Override
    public final FbJsonField getJsonField(String fieldName) {
        FbJsonField jsonField = jsonFieldsByName.get(fieldName);
        if (jsonField == null) {
            return super.getJsonField(fieldName);
        }
        return jsonField;
    }

    public static Set<String> getJsonFields() {
        // A new mutable set is built on each call, so callers can change it without touching the
        // shared map.
        Set <String> jsonFields = Sets.newHashSet();
        jsonFields.addAll(jsonFieldsByName.keySet());

        Set <String> parentFields = FbJsonDeserializer.getJsonFields();
        if (parentFields != null) {
            jsonFields.addAll(parentFields);
        }

        return jsonFields;
    }


    public FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionsEdgeFragmentModelDeserializer() {
        setModelClass(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionsEdgeFragmentModel.class);
    }
}
