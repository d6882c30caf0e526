/*
 * Binds one feed edge from JSON. The unit's concrete class is chosen from its __type__ name, and
 * the cursor, sort key and deduplication key are kept as sent.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.io.Serializable;

/**
 * One entry of a feed: its unit and the cursor that pages after it.
 */
public class FeedEdge implements Serializable {
    @JsonProperty("cursor")
    public String cursor;
    @JsonProperty("sort_key")
    public String sortKey;
    @JsonProperty("deduplication_key")
    public String deduplicationKey;
    /**
     * Null when the unit's type is neither Story nor DigitalGoodsFeedUnit, so callers of
     * getFeedUnit must check for null.
     */
    @JsonProperty("node")
    @JsonDeserialize(using = FeedUnitDeserializer.class)
    public FeedUnit node;

    public FeedUnit getFeedUnit() {
        return node;
    }

    /**
     * Reads the unit as the class its __type__ names; a unit type the app does not show gives
     * null.
     */
    public static class FeedUnitDeserializer extends JsonDeserializer<FeedUnit> {
        @Override
        public FeedUnit deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // The whole subtree is read first so that the type can be inspected before choosing
            // the class the same tree is bound to.
            JsonNode node = parser.readValueAsTree();
            // path() returns a missing node instead of null, so an absent __type__ or name matches
            // neither type and yields null without throwing.
            String type = node.path("__type__").path("name").asText();
            Class<? extends FeedUnit> unitClass = "Story".equals(type) ? GraphQLStory.class
                    : "DigitalGoodsFeedUnit".equals(type) ? GraphQLDigitalGoodsFeedUnit.class : null;
            // The tree is converted with the parser's own codec, so the chosen class is bound with
            // the same mapper settings as the rest of the feed.
            return unitClass == null ? null : parser.getCodec().treeToValue(node, unitClass);
        }
    }
}
