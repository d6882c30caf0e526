/*
 * Carries only the id of the changed photo; Snowscope's subscriber refreshes its rows without
 * reading it.
 */
package com.facebook.photos.consumptiongallery.events;

import com.facebook.content.event.FbEvent;

/**
 * A photo's likes or comments changed; posted on the ConsumptionPhotoEventBus.
 */
public class ConsumptionPhotoEvent implements FbEvent {
    public final long photoId;

    public ConsumptionPhotoEvent(long photoId) {
        this.photoId = photoId;
    }
}
