/*
 * Filters tag suggestions for a TagTypeaheadAdapter by querying a TagTypeaheadDataSource with the
 * typed text and five category flags. Every flag starts true, and chainable setters change the
 * flags before filtering; the two exclude methods can only switch a flag off. The injected data
 * source is obtained on the first filtering and reused until clearDataSource empties the field. If
 * the adapter has its own data source, its matches are appended to the injected source's list
 * before TaggingProfile.processProfiles builds the final list.
 */
package com.facebook.tagging.adapter;

import com.facebook.inject.FbInjector;
import com.facebook.tagging.data.TagTypeaheadDataSource;
import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

public class TagTypeaheadAdapter$TagTypeaheadFilter extends
      BaseTagTypeaheadAdapter$BaseTagTypeaheadFilter {

    final TagTypeaheadAdapter adapter;

    private boolean includeFriends = true;
    private boolean includeNonFriends = true;
    private boolean includePages = true;
    private boolean includeEveryone = true;
    private boolean includeOthers = true;
    private TagTypeaheadDataSource dataSource;

    protected TagTypeaheadAdapter$TagTypeaheadFilter(TagTypeaheadAdapter adapter) {
      super(adapter);
      this.adapter = adapter;
    }

    public final TagTypeaheadAdapter$TagTypeaheadFilter excludeFriends() {
      includeFriends = false;
      return this;
    }

    public final TagTypeaheadAdapter$TagTypeaheadFilter setIncludeNonFriends(boolean include) {
      includeNonFriends = include;
      return this;
    }

    public final TagTypeaheadAdapter$TagTypeaheadFilter setIncludePages(boolean include) {
      includePages = include;
      return this;
    }

    public final TagTypeaheadAdapter$TagTypeaheadFilter excludeEveryone() {
      includeEveryone = false;
      return this;
    }

    public final TagTypeaheadAdapter$TagTypeaheadFilter setIncludeOthers(boolean include) {
      includeOthers = include;
      return this;
    }

    public final void clearDataSource() {
      dataSource = null;
    }

    @Override
    protected android.widget.Filter.FilterResults  performFiltering(CharSequence constraint) {
      // Looked up here rather than in the constructor, so clearDataSource only has to null the
      // field for the next filtering to fetch a new instance.
      if (dataSource == null) {
        dataSource = FbInjector.get(adapter.getContext()).getInstance(TagTypeaheadDataSource.class);
      }
      List<TaggingProfile> profiles = dataSource.getProfiles(constraint, includeFriends, includeNonFriends, includePages, includeEveryone, includeOthers);
      if (adapter.dataSource != null) {
        // Both sources receive the same query and flags, and the adapter's results are added to
        // the end of the list returned by the injected source.
        profiles.addAll(adapter.dataSource.getProfiles(constraint, includeFriends, includeNonFriends, includePages, includeEveryone, includeOthers));
      }
      List<TaggingProfile> list = TaggingProfile.processProfiles(profiles);
      android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
      results.values = list;
      results.count = list.size();
      return results;
    }
  }
