package com.facebook.tagging.adapter;

import android.content.Context;
import android.widget.Filter;

/**
 * Autocomplete or typeahead for group members typically used to populate tagging target suggestions.
 */
public class GroupMembersTagTypeaheadAdapter extends BaseTagTypeaheadAdapter {
  /**
   * Package-visible so the filter can pass it to the group member search.
   */
  long groupId;

  /**
   * The byte argument only selects the package-visible constructor; its value is ignored.
   */
  private Filter filter = new GroupMembersTagTypeaheadAdapter$TagTypeaheadFilter(this, (byte) 0);

  public GroupMembersTagTypeaheadAdapter(Context context, long groupId) {
    super(context);
    this.groupId = groupId;
  }

  @Override
  public Filter getFilter() {
    return this.filter;
  }
}
