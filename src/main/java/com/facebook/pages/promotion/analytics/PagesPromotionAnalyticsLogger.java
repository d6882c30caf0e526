/*
 * Logs boosted-post promotion interactions as client events, each tagged with the module
 * pma_boosted_post and sent through one InteractionLogger. getInstance builds a single instance
 * lazily under a class-level lock, from the application injector, inside the singleton scope and a
 * context scope. Later calls return the cached instance. The flyout, budget-change and
 * button-click events share the mode, post id, promotion status name and currency parameters, and
 * each adds its own budget numbers.
 */
package com.facebook.pages.promotion.analytics;

import com.facebook.analytics.InteractionLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PagesPromotionAnalyticsLogger
{
  private static PagesPromotionAnalyticsLogger instance;
  private final InteractionLogger interactionLogger;

  @Inject
  public PagesPromotionAnalyticsLogger(InteractionLogger interactionLogger)
  {
    this.interactionLogger = interactionLogger;
  }

  public static PagesPromotionAnalyticsLogger getInstance(InjectorLike injector)
  {
    // The lock makes the null check and the creation one step, so concurrent first calls build
    // only one instance. Each finally block exits the scope it entered even when creation throws,
    // which keeps the scope stack balanced. If creation throws, instance stays null and the next
    // call tries again.
    synchronized (PagesPromotionAnalyticsLogger.class)
    {
      if (instance == null)
      {
        // The singleton is built inside the singleton scope and the caller's context scope.
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try
        {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try
          {
            instance = createInstance(injector.getApplicationInjector());
          }
          finally
          {
            contextScope.exit();
          }
        }
        finally
        {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static PagesPromotionAnalyticsLogger createInstance(InjectorLike injector)
  {
    return new PagesPromotionAnalyticsLogger(InteractionLogger.getInstance(injector));
  }

  public final void logClickAddPayment()
  {
    this.interactionLogger.logEvent(new HoneyClientEvent("click_add_payment").setModule("pma_boosted_post"));
  }

  public final void logViewFlyout(String mode, String postId, GraphQLStory.PageStoryPromotionStatus status, String currency, int budgetMin, int budgetMax)
  {
    // status must be non-null, since its enum name is sent as the status parameter.
    this.interactionLogger.logEvent(new HoneyClientEvent("view_flyout").setModule("pma_boosted_post").addParameter("mode", mode).addParameter("post_id", postId).addParameter("status", status.name()).addParameter("currency", currency).addParameter("budget_min", budgetMin).addParameter("budget_max", budgetMax));
  }

  public final void logViewNoPayment()
  {
    this.interactionLogger.logEvent(new HoneyClientEvent("view_no_payment").setModule("pma_boosted_post"));
  }

  public final void logChangePromotionBudget(String mode, String postId, GraphQLStory.PageStoryPromotionStatus status, String currency, int budgetFrom, int budgetTo)
  {
    // budget_from and budget_to record the old and new budget. For example, a change from 10 to 25
    // logs budget_from=10 and budget_to=25.
    this.interactionLogger.logEvent(new HoneyClientEvent("change_promotion_budget").setModule("pma_boosted_post").addParameter("mode", mode).addParameter("post_id", postId).addParameter("status", status.name()).addParameter("currency", currency).addParameter("budget_from", budgetFrom).addParameter("budget_to", budgetTo));
  }

  public final void logClickPromotionButton(String mode, String postId, GraphQLStory.PageStoryPromotionStatus status, String currency, int budgetSet)
  {
    this.interactionLogger.logEvent(new HoneyClientEvent("click_promotion_button").setModule("pma_boosted_post").addParameter("mode", mode).addParameter("post_id", postId).addParameter("status", status.name()).addParameter("currency", currency).addParameter("budget_set", budgetSet));
  }
}
