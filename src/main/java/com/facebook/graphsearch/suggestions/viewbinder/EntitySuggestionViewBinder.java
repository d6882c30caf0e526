/*
 * Binds an entity suggestion into a two-line expandable content view. The thumbnail comes from the
 * suggestion's URI, the title from its name, and the subtitle from the first non-empty of its
 * primary and secondary subtitles. bind is static and reads no fields, so the singleton from
 * getInstance carries no state.
 */
package com.facebook.graphsearch.suggestions.viewbinder;

import com.facebook.fbui.widget.contentview.ContentViewTW2LExpandable;
import com.facebook.graphsearch.model.EntitySuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EntitySuggestionViewBinder  {
  private static EntitySuggestionViewBinder instance;

  @Inject
  public EntitySuggestionViewBinder() {
  }

  public static void bind(ContentViewTW2LExpandable view, EntitySuggestion suggestion) {
    view.setThumbnailUri(suggestion.getThumbnailUri());
    view.setTitleText(suggestion.getName());
    view.setSubtitleText(getSubtitle(suggestion));
  }

  // Prefers the primary subtitle, falls back to the secondary one, else null
  private static String getSubtitle(EntitySuggestion suggestion) {
    // Empty strings count as missing: a primary of "" with a secondary of "Chicago" yields
    // "Chicago", and two empty subtitles yield null.
    if (!Strings.isNullOrEmpty(suggestion.getPrimarySubtitle())) {
      return suggestion.getPrimarySubtitle();
    } else if (!Strings.isNullOrEmpty(suggestion.getSecondarySubtitle())) {
      return suggestion.getSecondarySubtitle();
    }

    return null;
  }

  /**
   * Built once under the class lock and cached; each scope is exited in a finally block so it
   * unwinds even if creation throws.
   */
  public static EntitySuggestionViewBinder getInstance(InjectorLike injector) {
    synchronized (EntitySuggestionViewBinder.class) {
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

  private static EntitySuggestionViewBinder create() {
    return new EntitySuggestionViewBinder(
    );
  }
}
