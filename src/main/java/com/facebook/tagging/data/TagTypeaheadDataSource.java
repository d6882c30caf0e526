/*
 * The base that typeahead sources extend. The five flags select kinds, and an implementation may
 * ignore them, as CommentTaggingDataSource does.
 */
package com.facebook.tagging.data;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

/**
 * Finds the profiles whose names match what was typed, among the kinds asked for. The list
 * returned is the caller's to change.
 */
public abstract class TagTypeaheadDataSource {
    public abstract List<TaggingProfile> getProfiles(CharSequence query, boolean includeFriends,
            boolean includeNonFriends, boolean includePages, boolean includeEveryone, boolean includeOthers);
}
