/*
 * Sends the page id, budget and currency as form fields to the post's promotions path, and turns
 * the JSON reply into a status and a campaign id. BoostPostFragment compares failures against
 * NO_PAYMENT_METHOD to decide whether to offer adding a payment method.
 */
package com.facebook.pages.promotion.protocol;

import android.net.Uri;

import com.facebook.graphql.model.GraphQLStory;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * POST {post id}/promotions: boosts the post, paid from the page's ad account; gives where the
 * boost then stands. The server refuses it with NO_PAYMENT_METHOD when the account cannot pay.
 */
public class CreateStoryPromotionCampaignMethod
        implements ApiMethod<CreateStoryPromotionCampaignParams, FetchStoryPromotionStatusResult> {
    public static final int NO_PAYMENT_METHOD = 1359;

    @Override
    public ApiRequest getRequest(CreateStoryPromotionCampaignParams params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("page_id", params.pageId));
        // The int budget is sent as its decimal text, so 500 becomes "500", in whatever units the
        // params carry.
        form.add(new BasicNameValuePair("budget", String.valueOf(params.budget)));
        form.add(new BasicNameValuePair("currency", params.currency));
        // Uri.encode escapes characters such as '/' in the story id, so the id stays one path
        // segment.
        return new ApiRequest("createStoryPromotionCampaign", "POST", Uri.encode(params.storyId) + "/promotions", form,
                ApiResponseType.JSONPARSER);
    }

    @Override
    public FetchStoryPromotionStatusResult getResponse(CreateStoryPromotionCampaignParams params, ApiResponse response)
            throws Exception {
        JsonNode reply = response.getJsonParser().readValueAsTree();
        // valueOf throws IllegalArgumentException for a status that is not the name of an enum
        // constant; a missing campaign_id gives null rather than text.
        return new FetchStoryPromotionStatusResult(GraphQLStory.PageStoryPromotionStatus.valueOf(reply.path("status").asText()),
                reply.path("campaign_id").asText(null));
    }
}
