/*
 * Lets an attachment view reach the container its host provides for expanded video playback.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.feed.ui.ExpandableVideoContainer;

/**
 * An activity that plays videos full screen over its content.
 */
public interface ExpandableVideoContainerHost {
    ExpandableVideoContainer getExpandableVideoContainer();
}
