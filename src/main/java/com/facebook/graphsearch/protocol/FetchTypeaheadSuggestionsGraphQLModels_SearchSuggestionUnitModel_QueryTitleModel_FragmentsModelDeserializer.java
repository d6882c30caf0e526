/*
 * Tells the shared JSON deserializer how to fill a FragmentsModel. A static map, filled by
 * reflection once at class load, links three JSON keys to model fields: "text" and "entity" to
 * fields of the same names, and "grammar_type" to grammarType. getJsonField answers from that map
 * and otherwise asks the base class, getJsonFields returns both key sets merged, and the
 * constructor sets the model class.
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
 * Deserializer for SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.
 */
public class FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModel_FragmentsModelDeserializer extends FbJsonDeserializer {

  // Maps each JSON key to the model field it is read into
  private static final Map<String, FbJsonField> fieldMap;
  static {
    Map<String, FbJsonField> map;
    try {
      map = Maps.newHashMap();
      map.put("text", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.class.getDeclaredField("text")));
      // The JSON key uses an underscore while the Java field is grammarType, so the reflected name
      // must follow the field and not the key.
      map.put("grammar_type", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.class.getDeclaredField("grammarType")));
      map.put("entity", FbJsonField.jsonField(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.class.getDeclaredField("entity")));
    } catch (Exception e) {
      // Any missing field throws here as unchecked, so the class fails to load.
      throw Throwables.propagate(e);
    }
    // Kept read-only since it is static and shared.
    fieldMap = Collections.unmodifiableMap(map);
  }
  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField field = fieldMap.get(fieldName);
    // A lookup of "grammarType" misses, because only the JSON spelling is a key, and it then goes
    // to the base class.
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
      // With a null base set, only the three keys above are returned.
      allFields.addAll(superFields);
    }
    return allFields;
  }
  public FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModel_FragmentsModelDeserializer() {
    setModelClass(FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel.class);
  }
}
