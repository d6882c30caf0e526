/*
 * Keeps the list of containing collections on a timeline app collection info object in step with
 * adds and removes, matching collections by id regardless of case. Both public methods go through
 * one routine that edits, in place, the list the info object returns, and does nothing when that
 * list is null. Adding an id already present is reported and skipped, and removing an absent one
 * does nothing. getInstance creates one shared instance lazily, under a class lock, inside
 * singleton and context scopes.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.graphql.model.GraphQLTimelineAppCollection;
import com.facebook.graphql.model.ObjectTimelineAppCollectionInfo;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimelineAppCollectionInfoHelper {
  private final FbErrorReporter errorReporter;

  @Inject
  public TimelineAppCollectionInfoHelper(FbErrorReporter errorReporter) {
      this.errorReporter = errorReporter;
  }

  public final void addCollection(
      ObjectTimelineAppCollectionInfo taci,
      GraphQLTimelineAppCollection collection) {
    updateCollection(taci, collection, true);
  }

  public final void removeCollection(
      ObjectTimelineAppCollectionInfo taci,
      GraphQLTimelineAppCollection collection) {
    updateCollection(taci, collection, false);
  }


  private void updateCollection(
      ObjectTimelineAppCollectionInfo taci,
      GraphQLTimelineAppCollection collection,
      boolean add) {
    // Only the collection is checked here; a null taci fails on the next call.
    Preconditions.checkNotNull(collection);

    List<GraphQLTimelineAppCollection> containingCollections =
        taci.getContainingTimelineCollections();
    if (containingCollections != null) {
      if (add) {
        // A collection with a null or empty id makes the checkState in findCollectionById throw
        // IllegalStateException. Example: with "ABC" in the list, adding "abc" is reported and not
        // added.
        if (findCollectionById(containingCollections, collection.id) == null) {
          containingCollections.add(collection);
        } else {
          errorReporter.softReport(getClass().getSimpleName(),
              "Collection already exists in containing collections list");
        }
      } else {
        GraphQLTimelineAppCollection match =
            findCollectionById(containingCollections, collection.id);
        if (match != null) {
          // This removes the element found in the list, which may be a different object from the
          // one passed in.
          containingCollections.remove(match);
        }
      }
    }
  }

  @Nullable
  private static GraphQLTimelineAppCollection findCollectionById(
      List<GraphQLTimelineAppCollection> collections, @Nullable String id) {
    Preconditions.checkNotNull(collections);
    Preconditions.checkState(!Strings.isNullOrEmpty(id));
    for (GraphQLTimelineAppCollection collection : collections) {
      // Entries with null or empty ids never match, and the first match wins.
      if (!Strings.isNullOrEmpty(collection.id) && collection.id.equalsIgnoreCase(id)) {
        return collection;
      }
    }
    return null;
  }

  private static TimelineAppCollectionInfoHelper createInstance(InjectorLike injector) {
    return new TimelineAppCollectionInfoHelper(
        injector.getInstance(FbErrorReporter.class));
  }

  private static TimelineAppCollectionInfoHelper instance;

  public static TimelineAppCollectionInfoHelper getInstance(InjectorLike injector) {
    synchronized (TimelineAppCollectionInfoHelper.class) {
      if (instance == null) {
        // The singleton scope is entered before the context scope and exited after it, each in a
        // finally, so both are left even if creation throws.
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);

        try {
          ContextScope scope = injector.getInstance(ContextScope.class);
          scope.enter();
          try {
            instance =
                createInstance(injector.getScopeAwareInjector());
          } finally {
            scope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }
}
