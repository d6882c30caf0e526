package com.facebook.graphql.querybuilder.common;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * Fragments of fields that many queries read.
 */
public final class CommonGraphQL {
    private CommonGraphQL() {
    }

    public static GraphQlFragmentString b() {
        return new GraphQlFragmentString("DefaultNameFields", "QueryFragment DefaultNameFields : Name {text,parts{part,offset,length}}");
    }

    public static GraphQlFragmentString c() {
        return new GraphQlFragmentString("DefaultLocationFields", "QueryFragment DefaultLocationFields : Location {latitude,longitude}");
    }

    // The same fragments under the names the post search query gives them.
    public static GraphQlFragmentString nameFieldsFragment() {
        return b();
    }

    public static GraphQlFragmentString profileFieldsFragment() {
        return CommonGraphQL2.e();
    }

}
