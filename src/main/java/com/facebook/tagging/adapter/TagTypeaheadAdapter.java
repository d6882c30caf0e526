/*
 * Typeahead adapter that always hands out the same TagTypeaheadAdapter$TagTypeaheadFilter. The
 * package-visible data source set here is read by that filter, which appends its matches to those
 * of the injected source.
 */
package com.facebook.tagging.adapter;

import android.content.Context;
import android.widget.Filter;

import com.facebook.tagging.data.TagTypeaheadDataSource;

public class TagTypeaheadAdapter extends BaseTagTypeaheadAdapter {

  private Filter filter = new TagTypeaheadAdapter$TagTypeaheadFilter(this);
  TagTypeaheadDataSource dataSource;

  public TagTypeaheadAdapter(Context context) {
    super(context);
  }

  public TagTypeaheadAdapter(Context context, int textViewResourceId) {
      super(context, textViewResourceId);
  }

  public final void setDataSource(TagTypeaheadDataSource datasource) {
      dataSource = datasource;
  }

  @Override
  public Filter getFilter() {
      return filter;
  }

}
