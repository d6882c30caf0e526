/*
 * Wraps the text of the usage summary sentence. DefaultApplicationModel parcels only that text and
 * rebuilds this wrapper when the text it reads back is non-null.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FetchAppListGraphQLModels_DefaultApplicationModel_GlobalUsageSummarySentenceModelDeserializer.class)
public final class FetchAppListGraphQLModels$DefaultApplicationModel$GlobalUsageSummarySentenceModel
        implements FetchAppListGraphQLInterfaces.DefaultApplication.GlobalUsageSummarySentence {
    String text;

    @Override
    public String getText() {
        return text;
    }
}
