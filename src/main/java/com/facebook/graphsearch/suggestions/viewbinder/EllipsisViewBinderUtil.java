/*
 * Shared helpers for suggestion binders. A static title binder drops the typed query from the
 * front of the title. An instance thumbnail binder asks the display-style icon mapper for a
 * resource id. Only the thumbnail binder needs state, the mapper, which comes from the lazily
 * created singleton below. The ellipsis and query suggestion binders call these two methods in
 * title-then-thumbnail order.
 */
package com.facebook.graphsearch.suggestions.viewbinder;

import com.facebook.fbui.widget.contentview.ContentViewTW2L;
import com.facebook.fbui.widget.contentview.ContentViewTW2LExpandable;
import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.graphsearch.suggestions.GraphSearchResultsDisplayStyleListToIconMapper;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EllipsisViewBinderUtil {
  private static EllipsisViewBinderUtil instance;

  private final GraphSearchResultsDisplayStyleListToIconMapper iconMapper;

  @Inject
  public EllipsisViewBinderUtil(GraphSearchResultsDisplayStyleListToIconMapper iconMapper) {
    this.iconMapper = iconMapper;
  }

  /**
   * Only the query's nullness decides whether stripping is tried. An empty query matches every
   * title and leaves it unchanged, since substring(0) returns the whole text.
   */
  public static void bindTitle(
      ContentViewTW2L view, String title, @Nullable String query) {
    if (query != null) {
      title = stripPrefixIgnoreCase(title, query);
    }
    view.setTitleText(title);
  }

  public final void bindThumbnail(
      ContentViewTW2LExpandable view,
      ImmutableList<GraphQLGraphSearchResultsDisplayStyle> styleList,
      @Nullable String query) {
    // The query's text is not used here: any non-null query, even an empty one, selects the query
    // icon for the same style list.
    int thumbnailId;
    if (query == null) {
      thumbnailId = iconMapper.getIcon(styleList);
    } else {
      thumbnailId = iconMapper.getIconForQuery(styleList);
    }

    view.setThumbnailResource(thumbnailId);
  }

  private static String stripPrefixIgnoreCase(
      String text, String prefix) {
    // Case is compared in Locale.US so the result does not change with the device locale. For
    // example, "Photos of" with "PHOTOS" gives " of". A prefix longer than the text never matches.
    return text.toLowerCase(Locale.US).startsWith(prefix.toLowerCase(Locale.US))
        ? text.substring(prefix.length())
        : text;
  }

  /**
   * Created once under the class lock; later calls return the cached util and ignore their
   * injector. Scopes unwind in finally blocks, inner first, even if creation fails.
   */
  public static EllipsisViewBinderUtil getInstance(InjectorLike injector) {
    synchronized (EllipsisViewBinderUtil.class) {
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

  private static EllipsisViewBinderUtil create(InjectorLike injector) {
    return new EllipsisViewBinderUtil(
        GraphSearchResultsDisplayStyleListToIconMapper.getInstance(injector));
  }
}
