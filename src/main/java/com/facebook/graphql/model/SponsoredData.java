/*
 * Jackson fills the impression logging URL and the demo flag. A story counts as sponsored whenever
 * it holds one of these, whatever its fields say.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What makes a unit an ad: where its impressions and clicks are counted.
 */
public class SponsoredData implements Serializable {
    @JsonProperty("impression_logging_url")
    public String impressionLoggingUrl;
    @JsonProperty("is_demo_ad")
    public boolean isDemoAd;
}
