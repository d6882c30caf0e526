/*
 * One shared map from photo id to photo; update changes the returned photos in place rather than
 * putting copies.
 */
package com.facebook.photos.consumptiongallery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

/**
 * The photos the gallery has shown, by id.
 */
@Singleton
public class ConsumptionPhotoCache {
    /**
     * A concurrent map, so gets and puts from different threads need no lock; get returns null for
     * an id never put.
     */
    private final Map<Long, ConsumptionPhoto> photos = new ConcurrentHashMap<Long, ConsumptionPhoto>();

    public ConsumptionPhoto get(long id) {
        return photos.get(id);
    }

    public void put(ConsumptionPhoto photo) {
        photos.put(photo.getId(), photo);
    }
}
