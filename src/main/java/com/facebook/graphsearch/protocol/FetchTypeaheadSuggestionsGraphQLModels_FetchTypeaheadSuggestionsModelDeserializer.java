/*
 * Tells the shared JSON deserializer how to fill a FetchTypeaheadSuggestionsModel. One static map,
 * filled by reflection when the class loads, links the JSON key "suggestions" to the field
 * "suggestions". getJsonField answers from that map and otherwise asks the base class.
 * getJsonFields returns both key sets merged, and the constructor tells the base which model class
 * to build.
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
 * Deserializer for FetchTypeaheadSuggestionsModel.
 */
public class FetchTypeaheadSuggestionsGraphQLModels_FetchTypeaheadSuggestionsModelDeserializer extends FbJsonDeserializer {

  // Maps each JSON key to the model field it is read into
  private static final Map<String, FbJsonField> fieldMap;
  static {
    Map<String, FbJsonField> map;
    try {
      map = Maps.newHashMap();
      // getDeclaredField throws if the field does not exist; the rethrow below makes that a
      // class-load failure.
      map.put("suggestions", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.FetchTypeaheadSuggestionsModel.class.getDeclaredField("suggestions")));
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
    // Read-only, since the same static map is used by every instance.
    fieldMap = Collections.unmodifiableMap(map);
  }
  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField field = fieldMap.get(fieldName);
    // An absent key yields null from the map, so the base class decides.
    return field != null ? field : super.getJsonField(fieldName);
  }

  /**
   * @return a set of all the jsonFields declared for this object
   */
  public static Set<String> getJsonFields() {
    Set<String> allFields = Sets.newHashSet();
    allFields.addAll(fieldMap.keySet());
    Set<String> superFields = FbJsonDeserializer.getJsonFields();
    // A null base set is skipped, so the result can be just this class's key.
    if (superFields != null) {
      allFields.addAll(superFields);
    }
    return allFields;
  }
  public FetchTypeaheadSuggestionsGraphQLModels_FetchTypeaheadSuggestionsModelDeserializer() {
    setModelClass(FetchTypeaheadSuggestionsGraphQLModels.FetchTypeaheadSuggestionsModel.class);
  }
}
