/*
 * Runs the boost and insights operations. It reads the operation type, picks the matching API
 * method, runs it through a SingleMethodRunner and wraps the parsed value as a successful
 * OperationResult. The three fetch methods are injected once, while the create and add-payment
 * methods are built on each call.
 */
package com.facebook.pages.promotion.protocol;

import android.os.Bundle;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.http.protocol.SingleMethodRunner;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Serves a page post's boost and insights by running their API methods against the server. The
 * fetches take the id under "id"; boosting takes "createStoryPromotionCampaignParams".
 */
@Singleton
public class StoryPromotionServiceHandler implements BlueServiceHandler {
    /**
     * PagesPromotionModule registers all five against this handler, and handleOperation tells them
     * apart with equals.
     */
    public static final OperationType FETCH_STORY_PROMOTION_BUDGET = new OperationType("fetch_story_promotion_budget");
    public static final OperationType FETCH_STORY_PROMOTION_BASIC_INFO = new OperationType("fetch_story_promotion_basic_info");
    public static final OperationType FETCH_STORY_INSIGHTS = new OperationType("fetch_story_insights");
    public static final OperationType CREATE_STORY_PROMOTION_CAMPAIGN = new OperationType("create_story_promotion_campaign");
    public static final OperationType ADD_PAYMENT_METHOD = new OperationType("add_payment_method");

    /**
     * A Provider, so a runner is obtained on each operation rather than held for the handler's
     * lifetime.
     */
    private final Provider<SingleMethodRunner> methodRunnerProvider;
    private final FetchStoryPromotionBudgetMethod fetchBudgetMethod;
    private final FetchStoryPromotionBasicInfoMethod fetchBasicInfoMethod;
    private final FetchStoryInsightsMethod fetchInsightsMethod;

    @Inject
    public StoryPromotionServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
            FetchStoryPromotionBudgetMethod fetchBudgetMethod, FetchStoryPromotionBasicInfoMethod fetchBasicInfoMethod,
            FetchStoryInsightsMethod fetchInsightsMethod) {
        this.methodRunnerProvider = methodRunnerProvider;
        this.fetchBudgetMethod = fetchBudgetMethod;
        this.fetchBasicInfoMethod = fetchBasicInfoMethod;
        this.fetchInsightsMethod = fetchInsightsMethod;
    }

    @Override
    public final OperationResult handleOperation(OperationParams params) {
        OperationType type = params.getType();
        Bundle bundle = params.getBundle();
        SingleMethodRunner runner = methodRunnerProvider.get();
        if (FETCH_STORY_PROMOTION_BUDGET.equals(type)) {
            // The id is a page id for the budget fetch and a post id for the other two fetches,
            // which is how BoostPostFragment passes them.
            return OperationResult.forSuccess(runner.run(fetchBudgetMethod, bundle.getString("id")));
        } else if (FETCH_STORY_PROMOTION_BASIC_INFO.equals(type)) {
            return OperationResult.forSuccess(runner.run(fetchBasicInfoMethod, bundle.getString("id")));
        } else if (FETCH_STORY_INSIGHTS.equals(type)) {
            return OperationResult.forSuccess(runner.run(fetchInsightsMethod, bundle.getString("id")));
        } else if (CREATE_STORY_PROMOTION_CAMPAIGN.equals(type)) {
            CreateStoryPromotionCampaignParams campaign = bundle.getParcelable("createStoryPromotionCampaignParams");
            // CreateStoryPromotionCampaignMethod has no fields, so a new one per call costs
            // nothing beyond the allocation.
            return OperationResult.forSuccess(runner.run(new CreateStoryPromotionCampaignMethod(), campaign));
        } else if (ADD_PAYMENT_METHOD.equals(type)) {
            // The method's TRUE is dropped and success carries null, so callers learn only that
            // the request did not fail.
            runner.run(new AddPaymentMethodMethod(), bundle.getString("id"));
            return OperationResult.forSuccess(null);
        }
        // Reached only by a type that none of the branches names, such as one registered to this
        // handler without a branch added here.
        throw new IllegalArgumentException("unknown operation type: " + type);
    }
}
