/*
 * Binds a trending entity suggestion into a two-line content view, using its text as the title and
 * a fixed trending drawable as the thumbnail. The binding is static and uses no query, display
 * style or subtitle, and the singleton that getInstance returns holds no state.
 */
package com.facebook.graphsearch.suggestions.viewbinder;

import com.facebook.R;
import com.facebook.fbui.widget.contentview.ContentViewTW2L;
import com.facebook.graphsearch.model.TrendingEntitySuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrendingEntitySuggestionViewBinder {
  private static TrendingEntitySuggestionViewBinder instance;

  @Inject
  public TrendingEntitySuggestionViewBinder() {
  }

  public static void bind(ContentViewTW2L view, TrendingEntitySuggestion suggestion) {
    view.setTitleText(suggestion.getText());
    // Every trending row gets this same drawable, whatever the suggestion holds.
    view.setThumbnailResource(R.drawable.graph_search_trending_icon);
  }

  /**
   * Built once under the class lock and cached for all later calls; each scope exits in a finally
   * block.
   */
  public static TrendingEntitySuggestionViewBinder getInstance(InjectorLike injector) {
    synchronized (TrendingEntitySuggestionViewBinder.class) {
      if (instance == null) {
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            injector.getScopeAwareInjector();
            instance = create();
          } finally {
            contextScope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static TrendingEntitySuggestionViewBinder create() {
    return new TrendingEntitySuggestionViewBinder();
  }
}
