package com.facebook.photos.consumptiongallery;

import com.facebook.graphql.model.GraphQLImage;
import com.facebook.inject.InjectorLike;

/**
 * Puts a feed photo into the gallery's cache, or updates the cached one.
 */
public class ConsumptionPhotoCacheAddOrUpdateUtil {
    public static ConsumptionPhotoCacheAddOrUpdateUtil getInstance(InjectorLike injector) {
        return new ConsumptionPhotoCacheAddOrUpdateUtil();
    }

    public static ConsumptionPhotoCacheAddOrUpdateUtil fromInjector(InjectorLike injector) {
        return getInstance(injector);
    }

    public ConsumptionPhoto addOrUpdate(ConsumptionPhotoCache cache, long photoId, GraphQLImage image) {
        ConsumptionPhoto photo = cache.get(photoId);
        if (photo == null) {
            photo = new ConsumptionPhoto(photoId);
            cache.put(photo);
        }
        photo.setUri(image.uriString);
        photo.setWidth(image.width);
        photo.setHeight(image.height);
        return photo;
    }
}
