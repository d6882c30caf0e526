/*
 * Binds a query suggestion into a two-line expandable content view. Its text goes unchanged to the
 * shared title binder, the subtitle is set to null, and the shared util supplies a display-style
 * icon. bind passes a null query, so the full text and the regular icon are used. bindWithQuery
 * passes the typed query, so the matching prefix is dropped and the query icon is chosen.
 */
package com.facebook.graphsearch.suggestions.viewbinder;

import com.facebook.fbui.widget.contentview.ContentViewTW2LExpandable;
import com.facebook.graphsearch.model.GraphSearchQuerySuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Binds query suggestions. There is a regular version of the binder and one that takes the
 * current query, whose prefix is then stripped from the title.
 */
@Singleton
public class GraphSearchQuerySuggestionViewBinder {
  private static GraphSearchQuerySuggestionViewBinder instance;

  private final EllipsisViewBinderUtil viewBinderUtil;

  @Inject
  public GraphSearchQuerySuggestionViewBinder(EllipsisViewBinderUtil viewBinderUtil) {
    this.viewBinderUtil = viewBinderUtil;
  }

  public final void bind(ContentViewTW2LExpandable view, GraphSearchQuerySuggestion suggestion) {
    applyBinding(view, suggestion, null);
  }

  public final void bindWithQuery(
      ContentViewTW2LExpandable view, GraphSearchQuerySuggestion suggestion, String query) {
    applyBinding(view, suggestion, query);
  }

  /**
   * Unlike the ellipsis binder, the text is not trimmed and gets no suffix: "Photos of friends"
   * with query "photos of" becomes " friends".
   */
  private void applyBinding(
      ContentViewTW2LExpandable view,
      GraphSearchQuerySuggestion suggestion,
      @Nullable String query) {
    EllipsisViewBinderUtil.bindTitle(view, suggestion.getText(), query);
    view.setSubtitleText(null);
    viewBinderUtil.bindThumbnail(view, suggestion.getDisplayStyles(), query);
  }

  /**
   * Created once under the class lock; later calls return the cached binder whatever injector they
   * pass, and both scopes unwind in finally blocks.
   */
  public static GraphSearchQuerySuggestionViewBinder getInstance(InjectorLike injector) {
    synchronized (GraphSearchQuerySuggestionViewBinder.class) {
      if (instance == null) {
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            instance = create(injector.getScopeAwareInjector());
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

  private static GraphSearchQuerySuggestionViewBinder create(InjectorLike injector) {
    return new GraphSearchQuerySuggestionViewBinder(
        EllipsisViewBinderUtil.getInstance(injector));
  }
}
