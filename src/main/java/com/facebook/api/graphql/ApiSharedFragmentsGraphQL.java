package com.facebook.api.graphql;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

public final class ApiSharedFragmentsGraphQL {
    private ApiSharedFragmentsGraphQL() {
    }

    public static GraphQlFragmentString a() {
        return new GraphQlFragmentString("DefaultTextWithEntitiesWithAggregatedRangesFields", "QueryFragment DefaultTextWithEntitiesWithAggregatedRangesFields : TextWithEntities {text,aggregated_ranges{count,length,offset,sample_entities{__type__{name},id,name,url.site(mobile)}}}");
    }
}
