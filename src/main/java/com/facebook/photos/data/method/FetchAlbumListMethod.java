/*
 * Sends one FQL request whose q parameter holds two named queries, the second selecting from the
 * first's result, and turns the reply into a list of albums. Cover URLs are first collected by
 * cover photo id, then each album row looks up its cover, so the covers are read before the albums
 * are built.
 */
package com.facebook.photos.data.method;

import com.facebook.common.util.JSONUtil;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.photos.data.model.PhotoAlbum;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the viewer's albums and their cover photos with one FQL multiquery; each named query's
 * rows come back as a result set of that name.
 */
public class FetchAlbumListMethod implements ApiMethod<FetchAlbumListParams, FetchAlbumListResult> {
    static final String ALBUMS_QUERY = "albums";
    static final String COVERS_QUERY = "covers";
    /**
     * The covers query refers to the albums query as #albums, so both must travel together in one
     * multiquery.
     */
    private static final String MULTIQUERY = "{\"" + ALBUMS_QUERY + "\":\"SELECT object_id, name, size, cover_object_id"
            + " FROM album WHERE owner = me() ORDER BY modified DESC\",\"" + COVERS_QUERY + "\":\"SELECT object_id, src"
            + " FROM photo WHERE object_id IN (SELECT cover_object_id FROM #" + ALBUMS_QUERY + ")\"}";

    @Override
    public ApiRequest getRequest(FetchAlbumListParams params) {
        return new ApiRequest("fetchAlbumList", "GET", "fql",
                ImmutableList.of(new BasicNameValuePair("q", MULTIQUERY)), ApiResponseType.JSON);
    }

    /**
     * A reply without the albums result set is an empty list; one without the covers, albums
     * without cover URLs.
     */
    @Override
    public FetchAlbumListResult getResponse(FetchAlbumListParams params, ApiResponse response) throws Exception {
        FetchAlbumListMethod$FqlGraphResultHelper helper =
                new FetchAlbumListMethod$FqlGraphResultHelper(this, response.getJsonParser().<JsonNode>readValueAsTree());
        Map<String, String> coverUrls = new HashMap<String, String>();
        JsonNode covers = helper.getResultSet(COVERS_QUERY);
        if (covers != null) {
            for (JsonNode cover : covers) {
                // Ids are keyed by their text, so a cover matches its album whether the server
                // sends the id as a number or a string: 123 and "123" both become "123". A
                // repeated id keeps the last src.
                coverUrls.put(cover.path("object_id").asText(), JSONUtil.getString(cover.get("src")));
            }
        }
        ImmutableList.Builder<PhotoAlbum> albums = ImmutableList.builder();
        JsonNode rows = helper.getResultSet(ALBUMS_QUERY);
        if (rows != null) {
            for (JsonNode row : rows) {
                albums.add(new PhotoAlbum(row.path("object_id").asLong(), JSONUtil.getString(row.get("name")),
                        row.path("size").asInt(), coverUrls.get(row.path("cover_object_id").asText())));
            }
        }
        // Albums keep the reply's order, which the query sorts by most recent change; the
        // timestamp is taken at parse time.
        return new FetchAlbumListResult(DataFreshnessResult.FROM_SERVER, System.currentTimeMillis(), albums.build());
    }
}
