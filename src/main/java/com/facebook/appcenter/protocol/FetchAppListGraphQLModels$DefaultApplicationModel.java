/*
 * Holds the fields of one app row, filled either by Jackson from the reply or from a Parcel. It is
 * also the base of DetailedApplicationModel, which appends its own fields after these. The Parcel
 * layout is id, name, rating, summary text and logos. Then comes a 0-or-1 flag; if it is 1, the
 * friends count, the number of named friends, each friend's id and name, and a second flag for the
 * page info with two booleans and two cursors follow. The Parcel constructor and writeToParcel
 * must change together, since the subclass reads its own fields right after these.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The DefaultApplication fragment: what a list row shows of an app.
 */
public class FetchAppListGraphQLModels$DefaultApplicationModel implements FetchAppListGraphQLInterfaces.DefaultApplication, Parcelable {
    /**
     * Returns this class; the subclass declares its own CREATOR so that its objects come back as
     * the subclass.
     */
    public static final Creator<FetchAppListGraphQLModels$DefaultApplicationModel> CREATOR =
            new Creator<FetchAppListGraphQLModels$DefaultApplicationModel>() {
                @Override
                public FetchAppListGraphQLModels$DefaultApplicationModel createFromParcel(Parcel source) {
                    return new FetchAppListGraphQLModels$DefaultApplicationModel(source);
                }

                @Override
                public FetchAppListGraphQLModels$DefaultApplicationModel[] newArray(int size) {
                    return new FetchAppListGraphQLModels$DefaultApplicationModel[size];
                }
            };

    @JsonProperty("id")
    String id;
    @JsonProperty("name")
    String name;
    @JsonProperty("average_star_rating")
    double averageStarRating = -1;
    @JsonProperty("global_usage_summary_sentence")
    FetchAppListGraphQLModels$DefaultApplicationModel$GlobalUsageSummarySentenceModel globalUsageSummarySentence;
    @JsonProperty("friends_who_recently_used")
    FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel friendsWhoRecentlyUsed;
    private ImmutableList<FetchAppListGraphQLModels$DefaultImageModel> logos = ImmutableList.of();

    public FetchAppListGraphQLModels$DefaultApplicationModel() {
    }

    /**
     * Protected so that DetailedApplicationModel can read these fields first through
     * super(source).
     */
    protected FetchAppListGraphQLModels$DefaultApplicationModel(Parcel source) {
        id = source.readString();
        name = source.readString();
        averageStarRating = source.readDouble();
        // A null string stands for a missing summary, and only non-null text recreates the
        // wrapper; a wrapper whose text was null also comes back as no wrapper at all.
        String summary = source.readString();
        if (summary != null) {
            globalUsageSummarySentence = new FetchAppListGraphQLModels$DefaultApplicationModel$GlobalUsageSummarySentenceModel();
            globalUsageSummarySentence.text = summary;
        }
        logos = ImmutableList.copyOf(source.createTypedArrayList(FetchAppListGraphQLModels$DefaultImageModel.CREATOR));
        // 0 means no friends object was written, and nothing more of it follows.
        if (source.readInt() != 0) {
            friendsWhoRecentlyUsed = new FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel();
            friendsWhoRecentlyUsed.count = source.readInt();
            ImmutableList.Builder<FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel> nodes = ImmutableList.builder();
            // Counts down from the number of named friends, reading id and then name for each; 0
            // leaves an empty list.
            for (int i = source.readInt(); i > 0; i--) {
                FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel node = new FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel();
                node.id = source.readString();
                node.name = source.readString();
                nodes.add(node);
            }
            friendsWhoRecentlyUsed.nodes = nodes.build();
            // The page-info flag is read only inside the friends branch, the same nesting
            // writeToParcel uses.
            if (source.readInt() != 0) {
                FetchAppListGraphQLModels$DefaultPageInfoModel pageInfo = new FetchAppListGraphQLModels$DefaultPageInfoModel();
                pageInfo.hasPreviousPage = source.readInt() != 0;
                pageInfo.hasNextPage = source.readInt() != 0;
                pageInfo.endCursor = source.readString();
                pageInfo.startCursor = source.readString();
                friendsWhoRecentlyUsed.pageInfo = pageInfo;
            }
        }
    }

    @JsonProperty("logos")
    void setLogos(List<FetchAppListGraphQLModels$DefaultImageModel> logos) {
        // copyOf makes the list immutable; a null element throws.
        this.logos = ImmutableList.copyOf(logos);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getStarRating() {
        return averageStarRating;
    }

    @Override
    public FetchAppListGraphQLModels$DefaultApplicationModel$GlobalUsageSummarySentenceModel getDescription() {
        return globalUsageSummarySentence;
    }

    @Override
    public ImmutableList<FetchAppListGraphQLModels$DefaultImageModel> getLogos() {
        return logos;
    }

    @Override
    public FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel getFriendsWhoRecentlyUsed() {
        return friendsWhoRecentlyUsed;
    }

    @Override
    public boolean containsMoreFriends() {
        // For example, a count of 5 with 3 named friends gives true, a count of 3 with 3 named
        // gives false, and no friends object gives false.
        return friendsWhoRecentlyUsed != null && friendsWhoRecentlyUsed.count > friendsWhoRecentlyUsed.nodes.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeDouble(averageStarRating);
        // writeString accepts null, which the reader turns back into a null summary.
        out.writeString(globalUsageSummarySentence == null ? null : globalUsageSummarySentence.text);
        // logos is never null, because it starts as an empty list and copyOf never returns null.
        out.writeTypedList(logos);
        out.writeInt(friendsWhoRecentlyUsed == null ? 0 : 1);
        if (friendsWhoRecentlyUsed != null) {
            out.writeInt(friendsWhoRecentlyUsed.count);
            // The actual number of nodes sets how many id-and-name pairs follow; count is written
            // separately, so containsMoreFriends still works after a round trip.
            out.writeInt(friendsWhoRecentlyUsed.nodes.size());
            for (FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel node : friendsWhoRecentlyUsed.nodes) {
                out.writeString(node.id);
                out.writeString(node.name);
            }
            FetchAppListGraphQLModels$DefaultPageInfoModel pageInfo = friendsWhoRecentlyUsed.pageInfo;
            // Page-info presence flag, written only when a friends object exists, so its position
            // depends on the earlier flag.
            out.writeInt(pageInfo == null ? 0 : 1);
            if (pageInfo != null) {
                out.writeInt(pageInfo.hasPreviousPage ? 1 : 0);
                out.writeInt(pageInfo.hasNextPage ? 1 : 0);
                out.writeString(pageInfo.endCursor);
                out.writeString(pageInfo.startCursor);
            }
        }
    }
}
