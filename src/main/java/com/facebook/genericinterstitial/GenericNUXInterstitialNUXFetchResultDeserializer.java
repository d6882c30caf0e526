/*
 * Maps the server's JSON names onto fields of GenericNUXInterstitialNUXFetchResult. getJsonField
 * answers from a static table built once at class load.
 */
package com.facebook.genericinterstitial;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

/**
 * Reads "header", "content", "image", "button1" (positive) and "button2" (negative) into the
 * result's fields.
 */
public class GenericNUXInterstitialNUXFetchResultDeserializer extends FbJsonDeserializer {
  private static final Map<String, FbJsonField> fieldMap;

  static {
    try {
      Map<String, FbJsonField> fields = Maps.newHashMap();
      String[][] keys = {{"header", "header"}, {"content", "content"}, {"image", "image"},
          {"button1", "positiveButtonText"}, {"button2", "negativeButtonText"}};
      for (String[] key : keys) {
        // Fields are found by reflection on their names, so renaming a field of the result class
        // without updating this table makes getDeclaredField fail.
        fields.put(key[0], FbJsonField.jsonField(GenericNUXInterstitialNUXFetchResult.class.getDeclaredField(key[1])));
      }
      fieldMap = Collections.unmodifiableMap(fields);
    } catch (Exception ex) {
      // Any failure is rethrown unchecked from the static initializer, so the class fails to load
      // rather than run with a partial table.
      throw Throwables.propagate(ex);
    }
  }

  public GenericNUXInterstitialNUXFetchResultDeserializer() {
    setModelClass(GenericNUXInterstitialNUXFetchResult.class);
  }

  @Override
  public final FbJsonField getJsonField(String name) {
    FbJsonField field = fieldMap.get(name);
    // A name outside the table, for example "footer", falls through to the base class.
    return field == null ? super.getJsonField(name) : field;
  }
}
