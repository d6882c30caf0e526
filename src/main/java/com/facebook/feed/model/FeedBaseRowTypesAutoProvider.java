/*
 * Supplies FeedBaseRowTypes by building a new instance on each get. The constructor receives
 * providers for the IsInfinitePymkFeedUnitEnabled boolean and the two tri-state gating values, not
 * the resolved values themselves.
 */
package com.facebook.feed.model;

import com.facebook.common.util.TriState;
import com.facebook.feed.annotations.IsGroupsYouShouldJoinUnitsEnabled;
import com.facebook.feed.annotations.IsHScrollUnitEnabled;
import com.facebook.feed.annotations.IsInfinitePymkFeedUnitEnabled;
import com.facebook.inject.AbstractProvider;

public final class FeedBaseRowTypesAutoProvider extends AbstractProvider<FeedBaseRowTypes> {
  @Override
  public final FeedBaseRowTypes get() {
    // Nothing is cached here; every call creates a separate object.
    return createRowTypes();
  }

  private FeedBaseRowTypes createRowTypes() {
    return new FeedBaseRowTypes(
        getProvider(Boolean.class, IsInfinitePymkFeedUnitEnabled.class),
        getProvider(TriState.class, IsGroupsYouShouldJoinUnitsEnabled.class),
        getProvider(TriState.class, IsHScrollUnitEnabled.class));
  }
}
