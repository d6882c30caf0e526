/*
 * Runs FetchTaggableProfilesMethod with the query text and waits for its result, then keeps only
 * the profiles whose kind was asked for. The reply's multimap is keyed by kind, and the returned
 * list follows its entry order.
 */
package com.facebook.tagging.data;

import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.protocol.FetchTaggableProfilesMethod;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Asks the server for the profiles the viewer can tag whose names match, in the server's order.
 */
public class DefaultTagTypeaheadDataSource extends TagTypeaheadDataSource {
    private final SingleMethodRunner methodRunner;
    private final FetchTaggableProfilesMethod fetchMethod;

    @Inject
    public DefaultTagTypeaheadDataSource(SingleMethodRunner methodRunner, FetchTaggableProfilesMethod fetchMethod) {
        this.methodRunner = methodRunner;
        this.fetchMethod = fetchMethod;
    }

    @Override
    public List<TaggingProfile> getProfiles(CharSequence query, boolean includeFriends, boolean includeNonFriends,
            boolean includePages, boolean includeEveryone, boolean includeOthers) {
        // String.valueOf turns a null query into the text "null".
        ListMultimap<String, TaggingProfile> found = methodRunner.run(fetchMethod, String.valueOf(query));
        List<TaggingProfile> profiles = new ArrayList<TaggingProfile>();
        for (Map.Entry<String, TaggingProfile> entry : found.entries()) {
            String kind = entry.getKey();
            // Each named kind maps to its own flag, and any other kind falls to includeOthers. For
            // example, with only includeFriends true, a FRIEND entry is kept and a PAGE entry is
            // dropped.
            if (FetchTaggableProfilesMethod.FRIEND.equals(kind) ? includeFriends
                    : FetchTaggableProfilesMethod.NON_FRIEND.equals(kind) ? includeNonFriends
                    : FetchTaggableProfilesMethod.PAGE.equals(kind) ? includePages
                    : FetchTaggableProfilesMethod.EVERYONE.equals(kind) ? includeEveryone : includeOthers) {
                // A profile listed under two kinds is added twice. TaggingProfile.processProfiles
                // removes such repeats by id.
                profiles.add(entry.getValue());
            }
        }
        return profiles;
    }
}
