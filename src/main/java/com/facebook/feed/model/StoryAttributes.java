/*
 * Holds a stateless, lazily created singleton and a static helper that takes the first lineage
 * detail sentence from a story's search result decoration. The helper needs no instance, so
 * callers can use it without going through getInstance.
 */
package com.facebook.feed.model;

import com.facebook.graphql.model.GraphQLGraphSearchResultDecoration;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StoryAttributes {
  private static StoryAttributes instance;

  private static StoryAttributes createInstance() {
    return new StoryAttributes();
  }

  @Inject
  public StoryAttributes(
      ) {

  }

  /**
   * Builds the instance once under the class lock, inside the singleton and context scopes, which
   * the finally blocks exit in reverse order even if construction throws.
   */
  public static StoryAttributes getInstance(InjectorLike injector) {
    synchronized (StoryAttributes.class) {
      if (instance == null) {
        // The singleton is built inside both the singleton scope and the context scope
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            injector.getApplicationInjector();
            instance = createInstance();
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

  @Nullable
  public static String getLineageText(GraphQLStory story) {
    // The story must be non-null, since it is dereferenced without a check.
    GraphQLGraphSearchResultDecoration attachment = story.getSearchResultDecoration();
    // Each level is checked for null or emptiness before indexing, so a missing decoration, no
    // snippets, or a first snippet without sentences all return null. Snippets after the first are
    // never consulted.
    if (attachment != null &&
        attachment.lineageSnippets != null && !attachment.lineageSnippets.isEmpty() &&
        attachment.lineageSnippets.get(0).detailSentences != null &&
        !attachment.lineageSnippets.get(0).detailSentences.isEmpty()) {
      return attachment.lineageSnippets.get(0).detailSentences.get(0).text;
    } else {
      return null;
    }
  }
}
