/*
 * Keeps a replaceable list of thread participants and answers typeahead queries from it locally,
 * without any request. setParticipants and getProfiles are synchronized on the instance, so a
 * query never sees a half-replaced list. The include flags are ignored, and every match becomes a
 * USER profile.
 */
package com.facebook.tagging.graphql.data;

import com.facebook.graphql.model.GraphQLActor;
import com.facebook.inject.InjectorLike;
import com.facebook.tagging.data.TagTypeaheadDataSource;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfiles;
import com.facebook.user.model.Name;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The people taking part in a comment thread (its story's actors and the commenters), offered
 * for mentions when a word of their name starts with what was typed.
 */
public class CommentTaggingDataSource extends TagTypeaheadDataSource {
    private final TaggingProfiles taggingProfiles;
    /**
     * Replaced wholesale by setParticipants. Null entries are skipped by getProfiles.
     */
    private final List<GraphQLActor> participants = new ArrayList<GraphQLActor>();

    public CommentTaggingDataSource(TaggingProfiles taggingProfiles) {
        this.taggingProfiles = taggingProfiles;
    }

    public static CommentTaggingDataSource getInstance(InjectorLike injector) {
        return new CommentTaggingDataSource(TaggingProfiles.getInstance(injector));
    }

    public synchronized void setParticipants(Collection<GraphQLActor> actors) {
        participants.clear();
        // Copies the actors, so later changes to the caller's collection don't reach this list.
        participants.addAll(actors);
    }

    @Override
    public synchronized List<TaggingProfile> getProfiles(CharSequence query, boolean includeFriends,
            boolean includeNonFriends, boolean includePages, boolean includeEveryone, boolean includeOthers) {
        List<TaggingProfile> profiles = new ArrayList<TaggingProfile>();
        // Lowercasing with Locale.US gives the same result whatever the device locale.
        String prefix = String.valueOf(query).toLowerCase(Locale.US);
        for (GraphQLActor actor : participants) {
            // Putting a space before both strings matches the query at the start of any
            // space-separated word. For example, "jo" matches "Mary Jones" because " mary jones"
            // contains " jo", but "ones" does not match it. An empty query matches every named
            // actor.
            if (actor != null && actor.name != null && (" " + actor.name.toLowerCase(Locale.US)).contains(" " + prefix)) {
                // Long.parseLong throws on a null or non-numeric id, which ends the whole query.
                // An actor listed twice yields two profiles.
                profiles.add(taggingProfiles.createProfile(new Name(null, null, actor.name), Long.parseLong(actor.id),
                        actor.profilePicture == null ? null : actor.profilePicture.uriString, TaggingProfile.Type.USER));
            }
        }
        return profiles;
    }
}
