/*
 * Static factories each build a fresh fragment whose name matches the one declared after
 * QueryFragment in its text. Queries cite it as @Name, and GraphQlQueryString appends its text
 * after the query.
 */
package com.facebook.graphql.querybuilder.common;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * More fragments of fields that many queries read.
 */
public final class CommonGraphQL2 {
    private CommonGraphQL2() {
    }

    public static GraphQlFragmentString imageFieldsFragment() {
        // The field names match GraphQLImage's JSON properties, so the reply maps straight onto
        // that class.
        return new GraphQlFragmentString("DefaultImageFields", "QueryFragment DefaultImageFields : Image {uri,width,height}");
    }

    public static GraphQlFragmentString timeRangeFieldsFragment() {
        return new GraphQlFragmentString("DefaultTimeRangeFields", "QueryFragment DefaultTimeRangeFields : TimeRange {start,end,timezone}");
    }

    public static GraphQlFragmentString pageInfoFieldsFragment() {
        // The field names match GraphQLPageInfo's JSON properties, so the reply maps straight onto
        // that class.
        return new GraphQlFragmentString("DefaultPageInfoFields", "QueryFragment DefaultPageInfoFields : PageInfo {start_cursor,end_cursor,has_next_page,has_previous_page}");
    }

    public static GraphQlFragmentString profileFieldsFragment() {
        // This fragment uses @DefaultImageFields, so a query that includes it must include
        // imageFieldsFragment too. Its <profile_image_size> placeholder, used for both width and
        // height, must be filled by a query parameter of that name.
        return new GraphQlFragmentString("DefaultProfileFields", "QueryFragment DefaultProfileFields : Profile {__type__{name},id,name,profile_picture.size(<profile_image_size>,<profile_image_size>){@DefaultImageFields}}");
    }

    public static GraphQlFragmentString textWithEntitiesFieldsFragment() {
        return new GraphQlFragmentString("DefaultTextWithEntitiesFields", "QueryFragment DefaultTextWithEntitiesFields : TextWithEntities {text}");
    }

    public static GraphQlFragmentString vectorFieldsFragment() {
        return new GraphQlFragmentString("DefaultVectorFields", "QueryFragment DefaultVectorFields : Vector2 {x,y}");
    }

}
