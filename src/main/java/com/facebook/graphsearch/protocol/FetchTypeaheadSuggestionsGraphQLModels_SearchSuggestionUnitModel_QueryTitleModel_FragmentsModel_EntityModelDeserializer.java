/*
 * Tells the shared JSON deserializer how to fill an EntityModel. A static map built once at class
 * load links the JSON keys "id" and "name" to fields of the same names, and "__type__" to
 * graphqlObjectType, through reflection. getJsonField checks that map before falling back to the
 * base class. getJsonFields returns the merged key sets, and the constructor names the model class
 * that the base instantiates.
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
 * Deserializer for SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.EntityModel.
 */
public class FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModel_FragmentsModel_EntityModelDeserializer extends FbJsonDeserializer {

  // Maps each JSON key to the model field it is read into
  private static final Map<String, FbJsonField> fieldMap;
  static {
    Map<String, FbJsonField> map;
    try {
      map = Maps.newHashMap();
      map.put("id", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.EntityModel.class.getDeclaredField("id")));
      map.put("name", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.EntityModel.class.getDeclaredField("name")));
      // The key "__type__" differs from its field name graphqlObjectType, so renaming that field
      // requires changing this string too.
      map.put("__type__", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.EntityModel.class.getDeclaredField("graphqlObjectType")));
    } catch (Exception e) {
      // A field missing from the model throws here, and propagate makes class loading fail.
      throw Throwables.propagate(e);
    }
    // Read-only because this one static map serves every instance.
    fieldMap = Collections.unmodifiableMap(map);
  }
  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField field = fieldMap.get(fieldName);
    // Only the three mapped keys are answered here; everything else is left to the base class.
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
      // A null base set is skipped, so the result then holds only id, name and __type__.
      allFields.addAll(superFields);
    }
    return allFields;
  }
  public FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModel_FragmentsModel_EntityModelDeserializer() {
    setModelClass(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.EntityModel.class);
  }
}
