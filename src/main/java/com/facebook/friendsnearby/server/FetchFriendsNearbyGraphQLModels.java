/*
 * Holds the concrete friends nearby models behind the GraphQL interfaces.
 * FriendsNearbyItemModel.fromJson flattens one reply item into eight values, and its constructor
 * rebuilds the nested NodeModel, TextModel and CategoryModel from them. The parcel stores the same
 * flat form, so fromJson, the constructor, createFromParcel and writeToParcel must agree on order.
 * One TextModel class serves as nearby text, meta text and picture URI.
 */
package com.facebook.friendsnearby.server;

import android.os.Parcel;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The friends nearby models, read from the FriendsNearbyQuery reply.
 */
public final class FetchFriendsNearbyGraphQLModels {
  private FetchFriendsNearbyGraphQLModels() {
  }

  /**
   * Returns null both when the field is absent and when it is JSON null, so {"text":null} gives
   * null rather than the text "null". On a missing parent node hasNonNull is false, so the result
   * is null there too.
   */
  private static String textOrNull(JsonNode node, String field) {
    return node.hasNonNull(field) ? node.get(field).asText() : null;
  }

  /**
   * Parcel layout: id, name, picture uri, poke and message flags, nearby text, meta text and
   * category name; the uri, meta text and category may be null.
   */
  public static final class FriendsNearbyItemModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem {
    public static final Creator<FriendsNearbyItemModel> CREATOR = new Creator<FriendsNearbyItemModel>() {
      @Override
      public FriendsNearbyItemModel createFromParcel(Parcel in) {
        // Arguments are read in writeToParcel's order. Each flag is an int, and only 1 reads as
        // true.
        return new FriendsNearbyItemModel(in.readString(), in.readString(), in.readString(), in.readInt() == 1,
            in.readInt() == 1, in.readString(), in.readString(), in.readString());
      }

      @Override
      public FriendsNearbyItemModel[] newArray(int size) {
        return new FriendsNearbyItemModel[size];
      }
    };

    private final NodeModel node;
    private final TextModel nearbyContext;
    private final TextModel metaContext;
    private final CategoryModel category;

    FriendsNearbyItemModel(String id, String name, String pictureUri, boolean canPoke, boolean canMessage,
        String nearbyText, String metaText, String category) {
      // A null URI means no picture object, so getProfilePicture returns null as the interface
      // allows. A null meta text or category likewise gives a null getter result.
      this.node = new NodeModel(id, name, pictureUri == null ? null : new TextModel(pictureUri), canPoke, canMessage);
      // The nearby context is always built, even around a null text, so getNearbyContext never
      // returns null.
      this.nearbyContext = new TextModel(nearbyText);
      this.metaContext = metaText == null ? null : new TextModel(metaText);
      this.category = category == null ? null : new CategoryModel(category);
    }

    /** From {node{id,name,profile_picture{uri},can_viewer_poke,can_viewer_message},nearby_context{text},meta_context{text},category{name}}. */
    static FriendsNearbyItemModel fromJson(JsonNode item) {
      JsonNode node = item.path("node");
      // A missing id or name becomes an empty string and a missing flag becomes false, through
      // path() defaults. The optional texts go through textOrNull.
      return new FriendsNearbyItemModel(node.path("id").asText(), node.path("name").asText(),
          textOrNull(node.path("profile_picture"), "uri"), node.path("can_viewer_poke").asBoolean(),
          node.path("can_viewer_message").asBoolean(), textOrNull(item.path("nearby_context"), "text"),
          textOrNull(item.path("meta_context"), "text"), textOrNull(item.path("category"), "name"));
    }

    @Override
    public NodeModel getNode() {
      return node;
    }

    @Override
    public TextModel getNearbyContext() {
      return nearbyContext;
    }

    @Override
    public TextModel getMetaContext() {
      return metaContext;
    }

    @Override
    public CategoryModel getCategory() {
      return category;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The order here must match createFromParcel. A null URI, meta text or category is written
      // as a null string and read back as null, which the constructor turns back into an absent
      // object.
      dest.writeString(node.id);
      dest.writeString(node.name);
      dest.writeString(node.profilePicture == null ? null : node.profilePicture.text);
      dest.writeInt(node.canViewerPoke ? 1 : 0);
      dest.writeInt(node.canViewerMessage ? 1 : 0);
      dest.writeString(nearbyContext.text);
      dest.writeString(metaContext == null ? null : metaContext.text);
      dest.writeString(category == null ? null : category.name);
    }
  }

  /**
   * Its fields are private but writeToParcel in FriendsNearbyItemModel reads them directly, which
   * nesting in one outer class permits.
   */
  public static final class NodeModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node {
    private final String id;
    private final String name;
    private final TextModel profilePicture;
    private final boolean canViewerPoke;
    private final boolean canViewerMessage;

    NodeModel(String id, String name, TextModel profilePicture, boolean canViewerPoke, boolean canViewerMessage) {
      this.id = id;
      this.name = name;
      this.profilePicture = profilePicture;
      this.canViewerPoke = canViewerPoke;
      this.canViewerMessage = canViewerMessage;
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
    public TextModel getProfilePicture() {
      return profilePicture;
    }

    @Override
    public boolean canViewerPoke() {
      return canViewerPoke;
    }

    @Override
    public boolean canViewerMessage() {
      return canViewerMessage;
    }
  }

  /** A text, or for a profile picture its uri. */
  public static final class TextModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$NearbyContext,
      FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$MetaContext,
      FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node$ProfilePicture {
    /**
     * Not Parcelable itself; it is parcelled only as a string inside FriendsNearbyItemModel.
     */
    private final String text;

    TextModel(String text) {
      this.text = text;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public String getUri() {
      return text;
    }
  }

  /**
   * Parcels just its name. Inside an item the category is parcelled as that name alone, not
   * through this CREATOR.
   */
  public static final class CategoryModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory {
    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
      @Override
      public CategoryModel createFromParcel(Parcel in) {
        return new CategoryModel(in.readString());
      }

      @Override
      public CategoryModel[] newArray(int size) {
        return new CategoryModel[size];
      }
    };

    private final String name;

    CategoryModel(String name) {
      this.name = name;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
    }
  }
}
