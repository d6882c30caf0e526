/*
 * An immutable profile value. Because the constructor is package-private, profiles are made only
 * inside this package, for example by TaggingProfiles.createProfile. processProfiles removes
 * repeated ids, and toString supplies the text that typeaheads show.
 */
package com.facebook.tagging.model;

import com.facebook.user.model.Name;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Someone or something that can be tagged or mentioned: its name, id, picture and kind.
 */
public class TaggingProfile {
    public enum Type {
        USER,
        PAGE,
        EVERYONE,
        OTHER
    }

    private final Name name;
    private final long id;
    private final String imageUrl;
    private final Type type;

    TaggingProfile(Name name, long id, String imageUrl, Type type) {
        this.name = name;
        this.id = id;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public Name getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Type getType() {
        return type;
    }

    /**
     * The profiles in order, each id once (its first entry).
     */
    public static List<TaggingProfile> processProfiles(List<TaggingProfile> profiles) {
        List<TaggingProfile> result = new ArrayList<TaggingProfile>();
        Set<Long> ids = new HashSet<Long>();
        for (TaggingProfile profile : profiles) {
            // Set.add returns false for an id already seen, so later entries with that id are
            // dropped: ids 5, 7, 5 give the first 5 and the 7. Profiles of different types that
            // share an id also count as repeats.
            if (ids.add(profile.getId())) {
                result.add(profile);
            }
        }
        return result;
    }

    /**
     * The name, as a typeahead shows and completes it.
     */
    @Override
    public String toString() {
        return name.getDisplayName();
    }
}
