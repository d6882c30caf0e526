package com.facebook.friendsnearby.server;

import android.os.Parcel;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The friends nearby models, read from the FriendsNearbyQuery reply.
 */
public final class FetchFriendsNearbyGraphQLModels {
  private FetchFriendsNearbyGraphQLModels() {
  }

  private static String textOrNull(JsonNode node, String field) {
    return node.hasNonNull(field) ? node.get(field).asText() : null;
  }

  /**
   * Parcel layout: the node's id, name, picture uri (or null) and poke and message flags, then
   * the nearby text, the meta text (or null) and the category name (or null).
   */
  public static final class FriendsNearbyItemModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem {
    public static final Creator<FriendsNearbyItemModel> CREATOR = new Creator<FriendsNearbyItemModel>() {
      @Override
      public FriendsNearbyItemModel createFromParcel(Parcel in) {
        NodeModel node = new NodeModel(in.readString(), in.readString(), in.readString(), in.readInt() == 1,
            in.readInt() == 1);
        String nearbyText = in.readString();
        String metaText = in.readString();
        String category = in.readString();
        return new FriendsNearbyItemModel(node, new TextModel(nearbyText),
            metaText == null ? null : new TextModel(metaText), category == null ? null : new CategoryModel(category));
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

    FriendsNearbyItemModel(NodeModel node, TextModel nearbyContext, TextModel metaContext, CategoryModel category) {
      this.node = node;
      this.nearbyContext = nearbyContext;
      this.metaContext = metaContext;
      this.category = category;
    }

    /** From {node{id,name,profile_picture{uri},can_viewer_poke,can_viewer_message},nearby_context{text},meta_context{text},category{name}}. */
    static FriendsNearbyItemModel fromJson(JsonNode item) {
      JsonNode node = item.path("node");
      String meta = textOrNull(item.path("meta_context"), "text");
      String category = textOrNull(item.path("category"), "name");
      return new FriendsNearbyItemModel(
          new NodeModel(node.path("id").asText(), node.path("name").asText(),
              textOrNull(node.path("profile_picture"), "uri"), node.path("can_viewer_poke").asBoolean(),
              node.path("can_viewer_message").asBoolean()),
          new TextModel(textOrNull(item.path("nearby_context"), "text")),
          meta == null ? null : new TextModel(meta), category == null ? null : new CategoryModel(category));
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
      dest.writeString(node.id);
      dest.writeString(node.name);
      dest.writeString(node.profilePicture == null ? null : node.profilePicture.uri);
      dest.writeInt(node.canViewerPoke ? 1 : 0);
      dest.writeInt(node.canViewerMessage ? 1 : 0);
      dest.writeString(nearbyContext.text);
      dest.writeString(metaContext == null ? null : metaContext.text);
      dest.writeString(category == null ? null : category.name);
    }
  }

  public static final class NodeModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node {
    private final String id;
    private final String name;
    private final ImageModel profilePicture;
    private final boolean canViewerPoke;
    private final boolean canViewerMessage;

    NodeModel(String id, String name, String profilePictureUri, boolean canViewerPoke, boolean canViewerMessage) {
      this.id = id;
      this.name = name;
      this.profilePicture = profilePictureUri == null ? null : new ImageModel(profilePictureUri);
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
    public ImageModel getProfilePicture() {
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

  public static final class ImageModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node$ProfilePicture {
    private final String uri;

    ImageModel(String uri) {
      this.uri = uri;
    }

    @Override
    public String getUri() {
      return uri;
    }
  }

  public static final class TextModel implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$NearbyContext,
      FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$MetaContext {
    private final String text;

    TextModel(String text) {
      this.text = text;
    }

    @Override
    public String getText() {
      return text;
    }
  }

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
