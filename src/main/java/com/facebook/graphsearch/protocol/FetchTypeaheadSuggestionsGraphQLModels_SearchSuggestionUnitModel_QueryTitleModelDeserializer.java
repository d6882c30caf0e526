/*
 * Tells the shared JSON deserializer how to fill a QueryTitleModel. A static map built once at
 * class load ties two JSON keys, "text" and "fragments", to model fields of the same names through
 * reflection. getJsonField checks that map and passes other keys to the base class. getJsonFields
 * merges this class's keys with the base set, and the constructor names the model class the base
 * creates.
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

/**
 * Deserializer for SearchSuggestionUnitModel.QueryTitleModel.
 */
public class FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModelDeserializer extends FbJsonDeserializer {

  // Maps each JSON key to the model field it is read into
  private static final Map<String, FbJsonField> fieldMap;
  static {
    Map<String, FbJsonField> map;
    try {
      map = Maps.newHashMap();
      map.put("text", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.class.getDeclaredField("text")));
      // If either getDeclaredField call fails, the whole map is lost and class loading fails via
      // the rethrow below.
      map.put("fragments", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.class.getDeclaredField("fragments")));
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
    // Wrapped read-only because every instance shares it.
    fieldMap = Collections.unmodifiableMap(map);
  }
  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField field = fieldMap.get(fieldName);
    // For a key such as "fragments" the map answers; any other key falls to the base class.
    return field != null ? field : super.getJsonField(fieldName);
  }

  /**
   * @return a set of all the jsonFields declared for this object
   */
  public static Set<String> getJsonFields() {
    Set<String> allFields = Sets.newHashSet();
    allFields.addAll(fieldMap.keySet());
    Set<String> superFields = FbJsonDeserializer.getJsonFields();
    if (superFields != null) {
      // The null check keeps a missing base set from failing the merge.
      allFields.addAll(superFields);
    }
    return allFields;
  }
  public FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModelDeserializer() {
    setModelClass(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.class);
  }
}
