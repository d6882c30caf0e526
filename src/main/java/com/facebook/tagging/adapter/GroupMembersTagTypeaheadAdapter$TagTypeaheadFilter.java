/*
 * Runs group-member searches for the typeahead. performFiltering gets a
 * GroupMembersTaggingTypeaheadDataSource through the injector for the adapter's context. It asks
 * that source for profiles matching the typed text within the adapter's groupId, then wraps the
 * list and its size in FilterResults.
 */
package com.facebook.tagging.adapter;

import com.facebook.inject.FbInjector;
import com.facebook.tagging.data.GroupMembersTaggingTypeaheadDataSource;
import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

class GroupMembersTagTypeaheadAdapter$TagTypeaheadFilter extends BaseTagTypeaheadAdapter$BaseTagTypeaheadFilter {

  final GroupMembersTagTypeaheadAdapter adapter;

  private GroupMembersTagTypeaheadAdapter$TagTypeaheadFilter(GroupMembersTagTypeaheadAdapter tagTypeaheadAdapter)
  {
    super(tagTypeaheadAdapter);
    adapter = tagTypeaheadAdapter;
  }

  /**
   * The byte argument is never read; this constructor only delegates to the private one.
   */
  GroupMembersTagTypeaheadAdapter$TagTypeaheadFilter(GroupMembersTagTypeaheadAdapter tagTypeaheadAdapter, byte unused)
  {
    this(tagTypeaheadAdapter);
  }

  @Override
  protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint)
  {
    android.widget.Filter.FilterResults results;
    List<TaggingProfile> profiles = GroupMembersTaggingTypeaheadDataSource.getInstance(FbInjector.get(adapter.getContext())).search(constraint, Long.valueOf(adapter.groupId));
    results = new android.widget.Filter.FilterResults();
    results.values = profiles;
    results.count = profiles.size();

    return results;
  }
}
