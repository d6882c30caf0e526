/*
 * load runs the typeahead method for a partial query and limit on the executor and returns a
 * future of the converted suggestions; toSuggestion picks the suggestion class from the unit's
 * type string. Units without a node or a query title are skipped, and the server's order is kept.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.EntitySuggestion;
import com.facebook.graphsearch.model.GraphSearchQuerySuggestion;
import com.facebook.graphsearch.model.KeywordSuggestion;
import com.facebook.graphsearch.model.TrendingEntitySuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.graphsearch.protocol.FetchTypeaheadSuggestionsGraphQLModels.EdgesModel;
import com.facebook.graphsearch.protocol.FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel;
import com.facebook.graphsearch.protocol.FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionUnitModel.QueryTitleModel.FragmentsModel;
import com.facebook.graphsearch.protocol.FetchTypeaheadSuggestionsMethod;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.inject.InjectorLike;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Loads the server's typeahead suggestions for a partial query in the background, and turns each
 * into the suggestion of its kind.
 */
public class SuggestionsTypeaheadLoader {
    private final ListeningExecutorService executor;
    private final SingleMethodRunner methodRunner;
    private final FetchTypeaheadSuggestionsMethod method;

    @Inject
    public SuggestionsTypeaheadLoader(ListeningExecutorService executor, SingleMethodRunner methodRunner,
            FetchTypeaheadSuggestionsMethod method) {
        this.executor = executor;
        this.methodRunner = methodRunner;
        this.method = method;
    }

    public static SuggestionsTypeaheadLoader getInstance(InjectorLike injector) {
        return new SuggestionsTypeaheadLoader(injector.getInstance(ListeningExecutorService.class),
                injector.getInstance(SingleMethodRunner.class), FetchTypeaheadSuggestionsMethod.getInstance(injector));
    }

    /**
     * The future fails with whatever the method run throws, because the callable passes its
     * exceptions on.
     */
    public ListenableFuture<ImmutableList<TypeaheadSuggestion>> load(final PartialQuery partialQuery, final int limit) {
        return executor.submit(new Callable<ImmutableList<TypeaheadSuggestion>>() {
            @Override
            public ImmutableList<TypeaheadSuggestion> call() throws Exception {
                ImmutableList.Builder<TypeaheadSuggestion> suggestions = ImmutableList.builder();
                for (EdgesModel edge : methodRunner.run(method, new FetchTypeaheadSuggestionsMethod.Params(partialQuery, limit))) {
                    // toSuggestion reads the query title without checking it, so this check must
                    // stay before the call.
                    if (edge.getNode() != null && edge.getNode().getQueryTitle() != null) {
                        suggestions.add(toSuggestion(edge.getNode()));
                    }
                }
                return suggestions.build();
            }
        });
    }

    /**
     * Callers must pass a unit whose query title is not null.
     */
    static TypeaheadSuggestion toSuggestion(SearchSuggestionUnitModel unit) {
        String text = unit.getQueryTitle().getText();
        // String.valueOf turns a null type into "null", which matches no branch and so makes a
        // plain query suggestion.
        String type = String.valueOf(unit.getSuggestionType());
        if (type.equals("entity")) {
            FragmentsModel.EntityModel entity = null;
            // The last fragment with an entity wins; for fragments A (none), B (entity X) and C
            // (entity Y), the entity is Y.
            for (FragmentsModel fragment : unit.getQueryTitle().getFragments()) {
                if (fragment.getEntity() != null) {
                    entity = fragment.getEntity();
                }
            }
            // The name falls back to the title text when there is no entity or the entity has no
            // name, and the picture URI is null when there is no picture.
            return new EntitySuggestion(entity == null || entity.getName() == null ? text : entity.getName(),
                    unit.getProfilePicture() == null ? null : unit.getProfilePicture().getUri(),
                    unit.getPrimarySubtitle(), unit.getSecondarySubtitle(), unit.getSemantic(), unit.getDisplayStyles());
        } else if (type.equals("keyword")) {
            // The title text is passed for both of the first two arguments, as it is for trending
            // and plain query suggestions.
            return new KeywordSuggestion(text, text, unit.getSemantic(), unit.getDisplayStyles());
        } else if (type.equals("trending")) {
            return new TrendingEntitySuggestion(text, text, unit.getSemantic(), unit.getDisplayStyles());
        } else if (type.equals("ellipsis")) {
            return new EllipsisSuggestion.Builder().setTitle(text).setDisplayStyles(unit.getDisplayStyles()).build();
        }
        // Any other type, including unknown ones, becomes a plain query suggestion.
        return new GraphSearchQuerySuggestion(text, text, unit.getSemantic(), unit.getDisplayStyles());
    }
}
