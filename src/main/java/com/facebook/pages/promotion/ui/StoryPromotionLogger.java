/*
 * Keeps the current campaign, story, promotion status, budgets and currency, and forwards UI
 * events to PagesPromotionAnalyticsLogger with that context attached. setPromotionInfo fills the
 * context. Until it has been called, the budget-related log methods pass null fields.
 * setPromotionStatus can update the status alone between events.
 */
package com.facebook.pages.promotion.ui;

import com.facebook.graphql.model.GraphQLStory;
import com.facebook.pages.promotion.analytics.PagesPromotionAnalyticsLogger;
import com.facebook.pages.promotion.model.StoryPromotionBudget;
import com.google.common.collect.ImmutableList;

public class StoryPromotionLogger {
   private final PagesPromotionAnalyticsLogger analyticsLogger;
   private String campaignId;
   private ImmutableList<StoryPromotionBudget> budgets;
   private String currency;
   private String storyId;
   private GraphQLStory.PageStoryPromotionStatus promotionStatus;

   public StoryPromotionLogger(PagesPromotionAnalyticsLogger analyticsLogger) {
      this.analyticsLogger = analyticsLogger;
   }

   public final void setPromotionInfo(
      String campaignId, String storyId, GraphQLStory.PageStoryPromotionStatus promotionStatus, ImmutableList<StoryPromotionBudget> budgets
   ) {
      this.campaignId = campaignId;
      this.storyId = storyId;
      this.promotionStatus = promotionStatus;
      this.budgets = budgets;
      if (this.budgets != null && this.budgets.size() > 1) {
         // Currency is read from the last budget, and only when there is more than one budget.
         // Otherwise it keeps its previous value, which may still be null.
         this.currency = this.budgets.get(this.budgets.size() - 1).currency;
      }
   }

   public final void setPromotionStatus(GraphQLStory.PageStoryPromotionStatus promotionStatus) {
      this.promotionStatus = promotionStatus;
   }

   public final void logBudgetRange() {
      int minValue = 0;
      int maxValue = 0;
      // index 0 holds the empty placeholder budget, so the smallest real budget is at index 1
      if (this.budgets != null && this.budgets.size() > 1) {
         minValue = this.budgets.get(1).value;
         maxValue = this.budgets.get(this.budgets.size() - 1).value;
      }

      // Example: budgets whose values run from 500 at index 1 up to 1000 at the end log a range of
      // 500 to 1000. With one budget or fewer, both values stay 0 and nothing is logged.
      if (minValue > 0 && maxValue > 0) {
         this.analyticsLogger.logViewFlyout(this.campaignId, this.storyId, this.promotionStatus, this.currency, minValue, maxValue);
      }
   }

   public final void logBudgetChanged(int previousBudget, int currentBudget) {
      this.analyticsLogger.logChangePromotionBudget(this.campaignId, this.storyId, this.promotionStatus, this.currency, previousBudget, currentBudget);
   }

   public final void logBudgetAmount(int budget) {
      this.analyticsLogger.logClickPromotionButton(this.campaignId, this.storyId, this.promotionStatus, this.currency, budget);
   }

   /**
    * Logs the view-no-payment event.
    */
   public final void logEditStarted() {
      this.analyticsLogger.logViewNoPayment();
   }

   /**
    * Logs the add-payment click event.
    */
   public final void logEditFinished() {
      this.analyticsLogger.logClickAddPayment();
   }
}
