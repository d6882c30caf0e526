/*
 * Supplies the app-list query and the fragments it spreads. The query asks a category for its
 * recommended applications and expands each one through DefaultApplication. DefaultApplication in
 * turn spreads DefaultImage for the logos and DefaultPrivacy for privacy.
 */
package com.facebook.appcenter.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

public final class FetchAppListGraphQL {
    /**
     * What a browse row shows of an app: up to 3 friends who used it are named, and the count says
     * how many there are in all.
     */
    public static GraphQlFragmentString getDefaultApplicationFragment() {
        // Logos are requested at 96 by 96, and each image carries its own height, width and uri.
        return new GraphQlFragmentString("DefaultApplication", "QueryFragment DefaultApplication : Application {id,name,average_star_rating,global_usage_summary_sentence{text},logos.size(96,96){@DefaultImage},friends_who_recently_used.first(3){count,nodes{id,name},page_info{has_previous_page,has_next_page,end_cursor,start_cursor}},privacy{@DefaultPrivacy}}");
    }

    public static GraphQlFragmentString getDefaultImageFragment() {
        return new GraphQlFragmentString("DefaultImage", "QueryFragment DefaultImage : Image {height,width,uri}");
    }

    public static GraphQlFragmentString getDefaultPrivacyFragment() {
        return new GraphQlFragmentString("DefaultPrivacy", "QueryFragment DefaultPrivacy : Privacy {type,description}");
    }

    /**
     * "<category>" is filled from the "category" parameter that FetchAppListMethod sets.
     */
    public static final GraphQlQueryString getAppListQuery() {
        // All three fragments are sent with the query, because DefaultApplication refers to the
        // other two by name.
        return new GraphQlQueryString("AppListQuery", "Query AppListQuery {app_center_category(<category>){recommended_applications{nodes{@DefaultApplication}}}}", null, null, new GraphQlFragmentString[]{getDefaultApplicationFragment(), getDefaultImageFragment(), getDefaultPrivacyFragment()});
    }
}
