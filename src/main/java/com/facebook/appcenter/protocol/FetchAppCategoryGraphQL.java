/*
 * Supplies the category query text, which asks the viewer for each category's name and label and
 * uses no fragments.
 */
package com.facebook.appcenter.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

public final class FetchAppCategoryGraphQL {
    /**
     * The categories the App Center browses by. The reply's payload is the viewer object.
     */
    public static final GraphQlQueryString getCategoryQuery() {
        // The empty fragment array matches the query text, which spreads no fragment; name and
        // label are the fields the category model reads.
        return new GraphQlQueryString("AppCategoryQuery", "Query AppCategoryQuery {viewer(){application_categories{name,label}}}", null, null, new GraphQlFragmentString[0]);
    }
}
