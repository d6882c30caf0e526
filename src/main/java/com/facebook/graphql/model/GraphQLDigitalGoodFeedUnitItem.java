/*
 * One advertised app or game bound from JSON. It holds its text, icon, media, rating and sponsored
 * data, along with the intent package, class, data URL, applink args, store URL and web fallback
 * URL used to open or install it. getMediaAspectRatio gives the banner shape with a safe default.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One app or game that a digital-goods unit advertises, with what opens or installs it. It
 * travels in intents, so it is Serializable.
 */
public class GraphQLDigitalGoodFeedUnitItem implements Serializable {
    @JsonProperty("name")
    public String name;
    @JsonProperty("product_name")
    public String productName;
    @JsonProperty("body")
    public GraphQLTextWithEntities body;
    @JsonProperty("action_text")
    public String actionText;
    @JsonProperty("applink_action_text")
    public String applinkActionText;
    @JsonProperty("context_sentence")
    public GraphQLTextWithEntities contextSentence;
    @JsonProperty("icon")
    public GraphQLImage icon;
    @JsonProperty("media")
    public GraphQLMedia media;
    @JsonProperty("star_rating")
    public FeedStoryAttachmentTarget.GraphQLRating starRating;
    @JsonProperty("sponsored_data")
    public SponsoredData sponsoredData;
    @JsonProperty("target")
    public GraphQLActor target;
    @JsonProperty("tracking")
    public String tracking;
    @JsonProperty("store_url")
    public String storeUrl;
    @JsonProperty("web_fallback_url")
    public String webFallbackUrl;
    @JsonProperty("android_intent_package")
    public String androidIntentPackage;
    @JsonProperty("android_intent_class")
    public String androidIntentClass;
    @JsonProperty("android_intent_data_url")
    public String androidIntentDataUrl;
    @JsonProperty("android_applink_args")
    public String androidApplinkArgs;
    /**
     * Read as given from the applink_can_fallback key.
     */
    @JsonProperty("applink_can_fallback")
    public boolean applinkCanFallback;

    /** Width over height of the banner. */
    public float getMediaAspectRatio() {
        // Falls back to 1.0 when the media, its image or a non-zero height is missing, so there is
        // never a division by zero. The cast comes before the division so whole-number sizes still
        // give a fraction; for example, 1200 by 600 gives 2.0.
        return media == null || media.image == null || media.image.height == 0
                ? 1.0f : (float) media.image.width / media.image.height;
    }

    public String getTrackingCodes() {
        return tracking;
    }
}
