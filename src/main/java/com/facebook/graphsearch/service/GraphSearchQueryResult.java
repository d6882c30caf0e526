/*
 * Carries a fetched query model with its freshness and client time, and sends it across a Parcel:
 * the base class writes and reads its own part first, then the model travels as one JSON string.
 */
package com.facebook.graphsearch.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * A page of a query's results as the service layer hands it on. It is parcelled as the JSON of its
 * model's fields.
 */
public class GraphSearchQueryResult extends BaseResult implements Parcelable {
    /**
     * Getters and is-getters are not used to find properties, so only other visible members, such
     * as fields, are written, and properties the model class lacks are skipped on reading instead
     * of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static final Creator<GraphSearchQueryResult> CREATOR = new Creator<GraphSearchQueryResult>() {
        @Override
        public GraphSearchQueryResult createFromParcel(Parcel source) {
            return new GraphSearchQueryResult(source);
        }

        @Override
        public GraphSearchQueryResult[] newArray(int size) {
            return new GraphSearchQueryResult[size];
        }
    };

    private final GraphQLGraphSearchQuery query;

    public GraphSearchQueryResult(GraphQLGraphSearchQuery query, DataFreshnessResult freshness, long clientTimeMs) {
        super(freshness, clientTimeMs);
        this.query = query;
    }

    private GraphSearchQueryResult(Parcel source) {
        super(source);
        // Must read in the same order writeToParcel writes: the base part first, then the JSON
        // string.
        try {
            this.query = MAPPER.readValue(source.readString(), GraphQLGraphSearchQuery.class);
        } catch (IOException e) {
            // A model that can't be read back becomes an unchecked exception, because
            // createFromParcel can't throw checked ones.
            throw new IllegalStateException(e);
        }
    }

    public GraphQLGraphSearchQuery getQuery() {
        return query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        try {
            out.writeString(MAPPER.writeValueAsString(query));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
