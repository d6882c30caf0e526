/*
 * A single shared factory. getInstance ignores the injector and always returns the same object,
 * and createProfile is the public way to construct a TaggingProfile from outside its package.
 */
package com.facebook.tagging.model;

import com.facebook.inject.InjectorLike;
import com.facebook.user.model.Name;

/**
 * Makes tagging profiles.
 */
public class TaggingProfiles {
    private static final TaggingProfiles INSTANCE = new TaggingProfiles();

    public static TaggingProfiles getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    public TaggingProfile createProfile(Name name, long id, String imageUrl, TaggingProfile.Type type) {
        return new TaggingProfile(name, id, imageUrl, type);
    }
}
