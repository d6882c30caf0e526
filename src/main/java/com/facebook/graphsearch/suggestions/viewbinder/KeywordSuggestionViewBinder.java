/*
 * Binds a keyword suggestion into a two-line content view, using its text as the title and a fixed
 * keyword drawable as the thumbnail. bind is static, takes no query and never changes the
 * subtitle, so the singleton from getInstance holds no state.
 */
package com.facebook.graphsearch.suggestions.viewbinder;

import com.facebook.R;
import com.facebook.fbui.widget.contentview.ContentViewTW2L;
import com.facebook.graphsearch.model.KeywordSuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KeywordSuggestionViewBinder  {
  private static KeywordSuggestionViewBinder instance;

  @Inject
  public KeywordSuggestionViewBinder() {
  }

  public static void bind(ContentViewTW2L view, KeywordSuggestion suggestion) {
    view.setTitleText(suggestion.getText());
    // The icon ignores the suggestion entirely; every keyword row shows the same drawable.
    view.setThumbnailResource(R.drawable.graph_search_keyword_icon);
  }

  /**
   * Lazily created once under the class lock; scopes are exited in finally blocks even if creation
   * throws.
   */
  public static KeywordSuggestionViewBinder getInstance(InjectorLike injector) {
    synchronized (KeywordSuggestionViewBinder.class) {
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

  private static KeywordSuggestionViewBinder create() {
    return new KeywordSuggestionViewBinder();
  }
}
