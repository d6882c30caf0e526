/*
 * Binds an ellipsis suggestion into a two-line expandable content view. The suggestion text is
 * trimmed and gets an ellipsis appended. EllipsisViewBinderUtil strips the typed query from the
 * front of that title and picks a thumbnail from the suggestion's display styles, and the subtitle
 * is set to null. bind and bindWithQuery differ only in whether a query reaches the shared binding
 * path.
 */
package com.facebook.graphsearch.suggestions.viewbinder;

import com.facebook.fbui.widget.contentview.ContentViewTW2LExpandable;
import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.annotations.VisibleForTesting;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * View binder for Suggestions that show as ellipses. They have the content view and an ellipsis
 * added to the text
 */
@Singleton
public class EllipsisSuggestionViewBinder {
  private static EllipsisSuggestionViewBinder instance;

  /**
   * Appended after trimming, so text "photos of " gives "photos of..." rather than "photos of
   * ...". The field is not final, so tests can swap it.
   */
  @VisibleForTesting static String ellipsis = "...";

  private final EllipsisViewBinderUtil viewBinderUtil;

  @Inject
  public EllipsisSuggestionViewBinder(EllipsisViewBinderUtil viewBinderUtil) {
    this.viewBinderUtil = viewBinderUtil;
  }

  public final void bind(ContentViewTW2LExpandable view, EllipsisSuggestion suggestion) {
    applyBinding(view, suggestion, null);
  }

  public final void bindWithQuery(
      ContentViewTW2LExpandable view, EllipsisSuggestion suggestion, String query) {
    applyBinding(view, suggestion, query);
  }

  /**
   * With text "Photos of" and query "photos" the title becomes " of..."; with a null query it
   * stays "Photos of...".
   */
  private void applyBinding(
      ContentViewTW2LExpandable view,
      EllipsisSuggestion suggestion,
      @Nullable String query) {
    String title = suggestion.getText().trim() + ellipsis;
    EllipsisViewBinderUtil.bindTitle(view, title, query);
    view.setSubtitleText(null);
    viewBinderUtil.bindThumbnail(view, suggestion.getDisplayStyles(), query);
  }

  /**
   * Built once under the class lock; later calls return the cached binder whatever injector they
   * pass. Both scopes are exited in finally blocks, inner first, so they unwind even if
   * construction throws.
   */
  public static EllipsisSuggestionViewBinder getInstance(InjectorLike injector) {
    synchronized (EllipsisSuggestionViewBinder.class) {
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

  private static EllipsisSuggestionViewBinder create(InjectorLike injector) {
    return new EllipsisSuggestionViewBinder(
        EllipsisViewBinderUtil.getInstance(injector));
  }
}
