/*
 * Supplies three named GraphQL fragments that nest: the connection fragment refers to the option
 * fragment, which refers to the icon fragment. Each @Name reference points at the fragment of that
 * name, so renaming a fragment means changing its reference too.
 */
package com.facebook.privacy.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * Fragments of who may see a post.
 */
public final class FetchComposerPrivacyOptions {
    private FetchComposerPrivacyOptions() {
    }

    public static GraphQlFragmentString privacyOptionsConnectionFieldsFragment() {
        // For each edge, fetches whether that option is currently selected, plus the option
        // itself.
        return new GraphQlFragmentString("PrivacyOptionsConnectionFields", "QueryFragment PrivacyOptionsConnectionFields : PrivacyOptionsConnection {edges{is_currently_selected,node{@PrivacyOptionFieldsForComposer}}}");
    }

    public static GraphQlFragmentString privacyIconFieldsFragment() {
        return new GraphQlFragmentString("PrivacyIconFields", "QueryFragment PrivacyIconFields : Image {name,uri}");
    }

    public static GraphQlFragmentString privacyOptionFieldsForComposerFragment() {
        // Fetches legacy_graph_api_privacy_json and name for each option, and its icon through
        // PrivacyIconFields.
        return new GraphQlFragmentString("PrivacyOptionFieldsForComposer", "QueryFragment PrivacyOptionFieldsForComposer : PrivacyOption {legacy_graph_api_privacy_json,name,icon_image{@PrivacyIconFields}}");
    }
}
