/*
 * Holds one page's paging state as its annotated deserializer fills it: whether pages lie before
 * or after, and the cursor at each end.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FetchAppListGraphQLModels_DefaultPageInfoModelDeserializer.class)
public final class FetchAppListGraphQLModels$DefaultPageInfoModel {
    boolean hasPreviousPage;
    boolean hasNextPage;
    String endCursor;
    String startCursor;
}
