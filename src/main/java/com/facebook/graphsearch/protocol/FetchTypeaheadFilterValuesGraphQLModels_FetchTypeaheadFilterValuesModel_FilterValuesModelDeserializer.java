/*
 * Tells the shared JSON deserializer how to fill a FilterValuesModel. A static map links the JSON
 * key "nodes" to the model field of the same name, looked up by reflection once at class load.
 * getJsonField checks this map first and falls back to the base class for other keys, and
 * getJsonFields returns the union of both key sets. The constructor names the model class that the
 * base fills.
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
 * Deserializer for FetchTypeaheadFilterValuesModel.FilterValuesModel.
 */
public class FetchTypeaheadFilterValuesGraphQLModels_FetchTypeaheadFilterValuesModel_FilterValuesModelDeserializer extends FbJsonDeserializer {

  // Maps each JSON key to the model field it is read into
  private static final Map<String, FbJsonField> fieldMap;
  static {
    Map<String, FbJsonField> map;
    try {
      map = Maps.newHashMap();
      // If the field is missing or renamed, getDeclaredField throws, Guava's propagate rethrows
      // unchecked, and class initialization fails.
      map.put("nodes", FbJsonField.jsonField(FetchTypeaheadFilterValuesGraphQLModels.FetchTypeaheadFilterValuesModel.FilterValuesModel.class.getDeclaredField("nodes")));
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
    // Made read-only because one static map serves every instance.
    fieldMap = Collections.unmodifiableMap(map);
  }
  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField field = fieldMap.get(fieldName);
    // The map returns null for an unknown key such as "foo", which then goes to the base class.
    return field != null ? field : super.getJsonField(fieldName);
  }

  /**
   * @return a set of all the jsonFields declared for this object
   */
  public static Set<String> getJsonFields() {
    Set<String> allFields = Sets.newHashSet();
    allFields.addAll(fieldMap.keySet());
    Set<String> superFields = FbJsonDeserializer.getJsonFields();
    // The base set may be null, in which case only "nodes" is returned.
    if (superFields != null) {
      allFields.addAll(superFields);
    }
    return allFields;
  }
  public FetchTypeaheadFilterValuesGraphQLModels_FetchTypeaheadFilterValuesModel_FilterValuesModelDeserializer() {
    setModelClass(FetchTypeaheadFilterValuesGraphQLModels.FetchTypeaheadFilterValuesModel.FilterValuesModel.class);
  }
}
