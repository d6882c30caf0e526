/*
 * Builds the GraphQL text for fetching one application's details, combining a query string with
 * the named fragments it spreads.
 */
package com.facebook.appcenter.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

public final class FetchAppDetailGraphQL {
    private static GraphQlFragmentString getDetailedApplicationFragment() {
        // Extends DefaultApplication and requests Android and mobile-web screenshots, required and
        // additional permission summaries, and up to 20 similar applications with 204 by 204
        // Android banner logos.
        return new GraphQlFragmentString("DetailedApplication", "QueryFragment DetailedApplication : Application {@DefaultApplication,activity_suggested_privacy,android_store_url,app_center_categories,app_center_permission_summary{additional_permissions{@DefaultAppPermissions},required_permissions{@DefaultAppPermissions}},detailed_description,is_facebook_app,privacy_url,screenshots.device(ANDROID) as screenshots_android{@DefaultImage},screenshots.device(MOBILE_WEB) as screenshots_mobile_web{@DefaultImage},similar_applications.first(20){nodes{name,id,banner_logo.device(ANDROID).size(204,204){@DefaultImage}}},short_description,terms_of_service_url,url.site(mobile),viewer_has_authorized}");
    }

    private static GraphQlFragmentString getDefaultAppPermissionsFragment() {
        return new GraphQlFragmentString("DefaultAppPermissions", "QueryFragment DefaultAppPermissions : AppCenterPermission {name,text,important,write,granted}");
    }

    public static final GraphQlQueryString getDetailQuery() {
        // The fragment array holds the two fragments defined here plus three from
        // FetchAppListGraphQL, covering each @ reference visible in these strings. node(<app_id>)
        // is filled from the app_id parameter that FetchAppDetailMethod supplies.
        return new GraphQlQueryString("AppDetailQuery", "Query AppDetailQuery {node(<app_id>){__type__{name},@DetailedApplication}}", "40f226dbbad2581e9e128b838adbca82", "10152169193296729", new GraphQlFragmentString[]{getDefaultAppPermissionsFragment(), FetchAppListGraphQL.getDefaultApplicationFragment(), FetchAppListGraphQL.getDefaultImageFragment(), FetchAppListGraphQL.getDefaultPrivacyFragment(), getDetailedApplicationFragment()});
    }
}
