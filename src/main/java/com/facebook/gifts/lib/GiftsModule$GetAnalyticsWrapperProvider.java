/*
 * Builds an AnalyticsWrapper around the AnalyticsLogger obtained through the inherited
 * getInstance. Each get call goes through create and constructs a new wrapper; none is cached
 * here.
 */
package com.facebook.gifts.lib;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.inject.AbstractProvider;

class GiftsModule$GetAnalyticsWrapperProvider extends AbstractProvider<AnalyticsWrapper> {
  final GiftsModule module;

  private GiftsModule$GetAnalyticsWrapperProvider(GiftsModule module) {
    this.module = module;
  }

  GiftsModule$GetAnalyticsWrapperProvider(GiftsModule module, byte ignored) {
    this(module);
  }
  
  @Override
  public final AnalyticsWrapper get()
  {
    return create();
  }
  
  private AnalyticsWrapper create()
  {
    return new AnalyticsWrapper(getInstance(AnalyticsLogger.class));
  }
}
