/*
 * Tracks how long feed stories stay in the viewport and reports a viewport impression once a story
 * has been visible long enough. Enter events stamp the story with the clock time and notify the
 * impression logger. Leave events compare the elapsed time against the experiment's minimum view
 * time and log through the same logger. The threshold, and whether a story may be logged more than
 * once, come from the experiment config, read once at construction. A model may be a story or an
 * edge wrapping one; any other model only reaches the visible-unit notification.
 */
package com.facebook.feed.logging;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.common.time.Clock;
import com.facebook.common.time.TimeModule;
import com.facebook.feed.feature.VpvLoggingExperiment;
import com.facebook.feed.feature.VpvLoggingExperiment.Config;
import com.facebook.feed.viewport.Viewport;
import com.facebook.feed.viewport.ViewportEventListener;
import com.facebook.graphql.model.FeedEdge;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles logging of viewport related data, specifically VPV.
 */
@Singleton
public class ViewportLoggingController implements ViewportEventListener {
  /**
   * Lazily built shared instance, assigned only while holding the class lock in getInstance.
   */
  private static ViewportLoggingController instance;

  private final Clock clock;
  private final FeedUnitImpressionLoggerController impressionLogger;
  private final QuickExperimentController quickExperimentController;
  private final VpvLoggingExperiment vpvLoggingExperiment;
  /**
   * Minimum milliseconds between enter and leave for a leave to count as an impression.
   */
  private final int minViewTimeMs;
  /**
   * When true, stories already marked logged still get their view time restamped and can be logged
   * again.
   */
  private final boolean allowRepeatLogging;

  private final Config config;

  /**
   * Pulls each dependency from the application-level injector that getInstance passes in.
   */
  private static ViewportLoggingController createInstance(InjectorLike injector) {
    return new ViewportLoggingController(
        Viewport.getInstance(injector),
        TimeModule.SystemClockProvider.getInstance(injector),
        FeedUnitImpressionLoggerController.getInstance(injector),
        injector.getInstance(QuickExperimentController.class),
        VpvLoggingExperiment.getInstance());
  }

  public static ViewportLoggingController getInstance(InjectorLike injector) {
    // Every call takes the class lock, and only the first call builds the instance.
    synchronized (ViewportLoggingController.class) {
      if (instance == null) {
        // The singleton is built inside both the singleton scope and the context scope
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            instance = createInstance(injector.getApplicationInjector());
          } finally {
            // The scopes are exited in reverse order of entry, and the finally blocks leave both
            // scopes even if construction throws.
            contextScope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  @Inject
  public ViewportLoggingController(
      Viewport viewport,
      Clock clock,
      FeedUnitImpressionLoggerController impressionLogger,
      QuickExperimentController quickExperimentController,
      VpvLoggingExperiment vpvLoggingExperiment) {
    this.clock = clock;
    this.impressionLogger = impressionLogger;
    this.quickExperimentController = quickExperimentController;
    this.vpvLoggingExperiment = vpvLoggingExperiment;
    // The config is fetched once, so the threshold and repeat flag stay fixed for the life of this
    // singleton.
    this.config = this.quickExperimentController.getConfig(this.vpvLoggingExperiment);
    this.minViewTimeMs = config.getMinViewTimeMs();
    this.allowRepeatLogging = config.isRepeatLoggingAllowed();
    // Exposure to the experiment is recorded once, when the controller is built.
    this.quickExperimentController.logExposure(this.vpvLoggingExperiment);
  }

  @Override
  public final boolean shouldSkip(Object feedModel) {
    return false;
  }

  @Override
  public final void onEnterViewport(Object feedModel) {
    GraphQLStory story = getStory(feedModel);

    if (story != null) {
      // Without repeat logging, a story already marked logged keeps its old view time, and the
      // leave check skips it.
      if (allowRepeatLogging || !story.isImpressionLogged()) {
        story.setViewTime(clock.now());
      }
    }

    // Called for every model, including ones that are not stories.
    impressionLogger.onFeedUnitVisible(feedModel);
  }

  @Override
  public final void onLeaveViewport(Object feedModel) {
    GraphQLStory story = getStory(feedModel);

    if (story != null) {
      if (allowRepeatLogging || !story.isImpressionLogged()) {
        // Example: with a 500 ms minimum, entering at 1000 and leaving at 1300 gives 300, so
        // nothing is logged; leaving at 1600 gives 600, which logs.
        if (clock.now() - story.getViewTime() >= minViewTimeMs) {
          impressionLogger.logViewportImpression(story);
          // Sponsored stories are never marked, so each long enough visit logs them again even
          // when repeat logging is off.
          if (!story.isSponsored()) {
            story.markAsLogged();
          }
        }
      }
    }
  }

  @Override
  public final void onPositionChanged(Object feedModel, int indexDelta) {
  }

  /**
   * A null model also yields null, because instanceof is false for null.
   */
  private static GraphQLStory getStory(Object feedModel) {
    if (feedModel instanceof GraphQLStory) {
      return (GraphQLStory) (feedModel);
    }
    if (feedModel instanceof FeedEdge) {
      FeedUnit feedUnit = ((FeedEdge) feedModel).getFeedUnit();
      if (feedUnit instanceof GraphQLStory) {
        return (GraphQLStory) feedUnit;
      }
    }

    return null;
  }
}
