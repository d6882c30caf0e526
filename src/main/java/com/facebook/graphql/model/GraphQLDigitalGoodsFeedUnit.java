/*
 * A digital-goods feed unit, the class FeedEdge's deserializer picks for the DigitalGoodsFeedUnit
 * type. It holds the list of items and a tracking string.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A feed unit of advertised apps and games, shown as a pager of items.
 */
public class GraphQLDigitalGoodsFeedUnit implements FeedUnit, Serializable {
    @JsonProperty("digital_goods_items")
    public List<GraphQLDigitalGoodFeedUnitItem> items;
    @JsonProperty("tracking")
    public String tracking;
}
