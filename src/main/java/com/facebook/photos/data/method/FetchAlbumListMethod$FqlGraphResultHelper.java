/*
 * Indexes a multi-query FQL response by query name. The constructor walks the "data" array and
 * stores each entry's "fql_result_set" under its "name", and getResultSet looks one up.
 */
package com.facebook.photos.data.method;

import com.facebook.common.util.JSONUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Maps;

import java.util.Map;

class FetchAlbumListMethod$FqlGraphResultHelper {

    final FetchAlbumListMethod fetchAlbumListMethod;

    private final Map<String, JsonNode> resultSetsByName;

    public FetchAlbumListMethod$FqlGraphResultHelper(FetchAlbumListMethod method, JsonNode jsonNode)
    {
        fetchAlbumListMethod = method;
        resultSetsByName = Maps.newHashMap();
        // If "data" is absent, get returns null and size() throws NullPointerException.
        jsonNode = jsonNode.get("data");
        for(int i = 0; i < jsonNode.size(); i++)
        {
            JsonNode entry = jsonNode.get(i);
            // If a name repeats, the last entry wins, and a name that is not present makes
            // getResultSet return null.
            resultSetsByName.put(JSONUtil.getString(entry.get("name")), entry.get("fql_result_set"));
        }

    }

    public final JsonNode getResultSet(String name)
    {
        return resultSetsByName.get(name);
    }
}
