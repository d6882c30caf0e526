/*
 * Builds a POST with no form fields to the page's payment_methods path, with the page id
 * URI-encoded; getResponse ignores the body.
 */
package com.facebook.pages.promotion.protocol;

import android.net.Uri;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;

import java.util.Collections;

/**
 * POST {page id}/payment_methods: asks for a payment method on the page's ad account. The server
 * answers with an error when it refuses.
 */
public class AddPaymentMethodMethod implements ApiMethod<String, Boolean> {
    @Override
    public ApiRequest getRequest(String pageId) {
        return new ApiRequest("addPaymentMethod", "POST", Uri.encode(pageId) + "/payment_methods",
                Collections.emptyList(), ApiResponseType.JSONPARSER);
    }

    @Override
    public Boolean getResponse(String pageId, ApiResponse response) {
        // Never reads the response and always returns TRUE, so the value tells a caller nothing;
        // StoryPromotionServiceHandler discards it.
        return Boolean.TRUE;
    }
}
