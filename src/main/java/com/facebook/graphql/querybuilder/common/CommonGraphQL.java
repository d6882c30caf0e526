/*
 * Static factories build a new fragment object on every call. Each name matches the one after
 * QueryFragment in its text, since queries pull fragments in by that name.
 */
package com.facebook.graphql.querybuilder.common;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * Fragments of fields that many queries read.
 */
public final class CommonGraphQL {
    private CommonGraphQL() {
    }

    public static GraphQlFragmentString nameFieldsFragment() {
        return new GraphQlFragmentString("DefaultNameFields", "QueryFragment DefaultNameFields : Name {text,parts{part,offset,length}}");
    }

    public static GraphQlFragmentString locationFieldsFragment() {
        return new GraphQlFragmentString("DefaultLocationFields", "QueryFragment DefaultLocationFields : Location {latitude,longitude}");
    }

}
