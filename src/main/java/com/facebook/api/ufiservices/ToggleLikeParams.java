/*
 * Holds the feedback id and the like-or-unlike choice for one request in final, serializable
 * fields that the constructor sets once.
 */
package com.facebook.api.ufiservices;

import java.io.Serializable;

/**
 * Like or unlike what a feedback belongs to.
 */
public class ToggleLikeParams implements Serializable {
    public final String feedbackId;
    public final boolean shouldLike;

    public ToggleLikeParams(String feedbackId, boolean shouldLike) {
        this.feedbackId = feedbackId;
        this.shouldLike = shouldLike;
    }
}
