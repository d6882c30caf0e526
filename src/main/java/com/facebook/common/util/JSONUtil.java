/*
 * Reads Jackson nodes into plain Java values.
 */
package com.facebook.common.util;

import com.fasterxml.jackson.databind.JsonNode;

public final class JSONUtil {
    private JSONUtil() {
    }

    /**
     * The node's text; null for a missing or null node.
     */
    public static String getString(JsonNode node) {
        // A missing field and an explicit JSON null both give Java null; any other node gives
        // asText, so the number 5 gives "5".
        return node == null || node.isNull() ? null : node.asText();
    }
}
