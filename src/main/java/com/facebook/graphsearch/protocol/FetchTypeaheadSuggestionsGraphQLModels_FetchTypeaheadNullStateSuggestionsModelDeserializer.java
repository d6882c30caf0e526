/*
 * Tells the shared JSON deserializer how to fill a FetchTypeaheadNullStateSuggestionsModel. A
 * static map, built once at class load, ties the JSON key "suggestions" to the model field of that
 * name through reflection. getJsonField looks a key up in that map and defers to the base class
 * for any other key. getJsonFields merges both key sets, and the constructor sets the model class
 * to fill.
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
 * Deserializer for FetchTypeaheadNullStateSuggestionsModel.
 */
public class FetchTypeaheadSuggestionsGraphQLModels_FetchTypeaheadNullStateSuggestionsModelDeserializer extends FbJsonDeserializer {

  // Maps each JSON key to the model field it is read into
  private static final Map<String, FbJsonField> fieldMap;
  static {
    Map<String, FbJsonField> map;
    try {
      map = Maps.newHashMap();
      // A missing field makes getDeclaredField throw, which propagate turns unchecked so class
      // loading fails at once.
      map.put("suggestions", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.FetchTypeaheadNullStateSuggestionsModel.class.getDeclaredField("suggestions")));
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
    // Frozen so the map shared by all instances cannot change.
    fieldMap = Collections.unmodifiableMap(map);
  }
  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField field = fieldMap.get(fieldName);
    // Keys not in the map come back null from the lookup and are handed to the base class.
    return field != null ? field : super.getJsonField(fieldName);
  }

  /**
   * @return a set of all the jsonFields declared for this object
   */
  public static Set<String> getJsonFields() {
    Set<String> allFields = Sets.newHashSet();
    allFields.addAll(fieldMap.keySet());
    Set<String> superFields = FbJsonDeserializer.getJsonFields();
    // Skips the merge when the base reports null, leaving just "suggestions".
    if (superFields != null) {
      allFields.addAll(superFields);
    }
    return allFields;
  }
  public FetchTypeaheadSuggestionsGraphQLModels_FetchTypeaheadNullStateSuggestionsModelDeserializer() {
    setModelClass(FetchTypeaheadSuggestionsGraphQLModels.FetchTypeaheadNullStateSuggestionsModel.class);
  }
}
