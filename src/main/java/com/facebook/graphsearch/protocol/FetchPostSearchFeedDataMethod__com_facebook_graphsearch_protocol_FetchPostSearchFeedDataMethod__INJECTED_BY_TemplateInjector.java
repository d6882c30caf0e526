/*
 * A javax.inject Provider that keeps an injector and, on each get(), builds a new
 * FetchPostSearchFeedDataMethod through its static getInstance;
 * FetchPostSearchFeedDataMethod.getProvider creates it for getLazyInstance.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

public class FetchPostSearchFeedDataMethod__com_facebook_graphsearch_protocol_FetchPostSearchFeedDataMethod__INJECTED_BY_TemplateInjector implements Provider<FetchPostSearchFeedDataMethod> {
  private final InjectorLike injector;
  @Override
  public final FetchPostSearchFeedDataMethod get() { return createMethod(); }
  FetchPostSearchFeedDataMethod__com_facebook_graphsearch_protocol_FetchPostSearchFeedDataMethod__INJECTED_BY_TemplateInjector(InjectorLike injector) {
    this.injector = injector;
  }
  /**
   * Goes through getInstance, so the provider and direct callers share one construction path.
   */
  private FetchPostSearchFeedDataMethod createMethod() {
    return FetchPostSearchFeedDataMethod.getInstance(injector);
  }
}
