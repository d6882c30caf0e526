/*
 * Holds the nodes list that Jackson reads from the reply and carries it through a Parcel as one
 * typed list. GraphQLCatchallNode.CREATOR rebuilds each element, so write and read must keep that
 * single-list layout.
 */
package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's mailing addresses, each a node whose name is the address on one line.
 */
public class GraphQLMailingAddressesConnection implements Parcelable {
    @JsonProperty("nodes") public List<GraphQLCatchallNode> nodes;

    public GraphQLMailingAddressesConnection() {
    }

    private GraphQLMailingAddressesConnection(Parcel in) {
        // Unparcelling always starts from a fresh list, which readTypedList then fills in the
        // order the nodes were written.
        nodes = new ArrayList<GraphQLCatchallNode>();
        in.readTypedList(nodes, GraphQLCatchallNode.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: one typed list, with nothing written before or after
        // it.
        dest.writeTypedList(nodes);
    }

    public static final Parcelable.Creator<GraphQLMailingAddressesConnection> CREATOR =
            new Parcelable.Creator<GraphQLMailingAddressesConnection>() {
        @Override
        public GraphQLMailingAddressesConnection createFromParcel(Parcel in) {
            return new GraphQLMailingAddressesConnection(in);
        }

        @Override
        public GraphQLMailingAddressesConnection[] newArray(int size) {
            return new GraphQLMailingAddressesConnection[size];
        }
    };
}
