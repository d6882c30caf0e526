/*
 * Gets or creates the cached photo for an id and overwrites only its image uri and size, leaving
 * caption, owner, counts and flags as they were. Both addOrUpdate forms reduce their input to
 * those values and go through the same static update.
 */
package com.facebook.photos.consumptiongallery;

import com.facebook.graphql.model.GraphQLImage;
import com.facebook.graphql.model.GraphQLNode;
import com.facebook.inject.InjectorLike;
import com.facebook.ui.images.fetch.FetchImageParams;

/**
 * Puts a feed photo into the gallery's cache, or updates the cached one.
 */
public class ConsumptionPhotoCacheAddOrUpdateUtil {
    private final ConsumptionPhotoCache cache;

    ConsumptionPhotoCacheAddOrUpdateUtil(ConsumptionPhotoCache cache) {
        this.cache = cache;
    }

    public static ConsumptionPhotoCacheAddOrUpdateUtil getInstance(InjectorLike injector) {
        // Builds a new util on each call, around the injector's ConsumptionPhotoCache.
        return new ConsumptionPhotoCacheAddOrUpdateUtil(injector.getInstance(ConsumptionPhotoCache.class));
    }

    public static ConsumptionPhotoCacheAddOrUpdateUtil fromInjector(InjectorLike injector) {
        return getInstance(injector);
    }

    /**
     * Works on the cache passed in, not the one held in the field, and takes the uri and size from
     * the GraphQL image.
     */
    public ConsumptionPhoto addOrUpdate(ConsumptionPhotoCache cache, long photoId, GraphQLImage image) {
        return update(cache, photoId, image.uriString, image.width, image.height);
    }

    /** A photo node (its id a number) with the image shown for it and that image's size. */
    public ConsumptionPhoto addOrUpdate(GraphQLNode node, FetchImageParams image, int width, int height) {
        // Long.parseLong throws NumberFormatException when the node id is not a decimal number.
        return update(cache, Long.parseLong(node.id), image.getUri().toString(), width, height);
    }

    private static ConsumptionPhoto update(ConsumptionPhotoCache cache, long photoId, String uri, int width, int height) {
        // A new photo is put before its fields are set. A cached photo with uri A at 100 by 50,
        // updated with uri B at 200 by 100, keeps its identity and other fields, now with B, 200
        // and 100.
        ConsumptionPhoto photo = cache.get(photoId);
        if (photo == null) {
            photo = new ConsumptionPhoto(photoId);
            cache.put(photo);
        }
        photo.setUri(uri);
        photo.setWidth(width);
        photo.setHeight(height);
        return photo;
    }
}
