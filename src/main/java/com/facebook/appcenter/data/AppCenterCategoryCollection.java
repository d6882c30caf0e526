/*
 * Holds the category list as an immutable list behind a volatile field. A replacement by
 * setCategories is therefore seen whole by readers on other threads, and each read goes to
 * whichever list is current.
 */
package com.facebook.appcenter.data;

import com.facebook.appcenter.protocol.FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Singleton;

/**
 * The App Center's categories in the server's order; empty until they are first fetched.
 */
@Singleton
public class AppCenterCategoryCollection {
    private volatile ImmutableList<FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories> categories = ImmutableList.of();

    public void setCategories(List<? extends FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories> categories) {
        // Copies the argument, so later changes to the caller's list don't show here; a null
        // element makes copyOf throw.
        this.categories = ImmutableList.copyOf(categories);
    }

    public int size() {
        return categories.size();
    }

    public FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories getCategory(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size() - 1, which covers any index while
        // the list is still empty.
        return categories.get(index);
    }

    /**
     * The labels, at the same positions as getCategory.
     */
    public CharSequence[] getDisplayNames() {
        // An empty collection yields an empty array.
        CharSequence[] names = new CharSequence[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getDisplayName();
        }
        return names;
    }
}
