/*
 * Models for typeahead suggestion replies. A root holds suggestions, whose edges each hold a
 * suggestion unit with its type, semantic, display styles, title, picture and subtitles; the title
 * splits into fragments, and each fragment may name an entity. Most classes are filled by the
 * custom deserializers named in their annotations and carry no @JsonProperty on their fields,
 * while EdgesModel, SearchSuggestionUnitModel and ObjectTypeModel map fields by annotation. The
 * list getters return an empty list in place of null, so callers need no null check on them.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.graphql.model.GraphQLImage;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The models the typeahead suggestion queries are read into. The fields the deserializers name
 * must keep their names.
 */
public final class FetchTypeaheadSuggestionsGraphQLModels {
    private FetchTypeaheadSuggestionsGraphQLModels() {
    }

    /**
     * The two root models share one shape and differ only in the deserializer they name.
     * FetchTypeaheadSuggestionsMethod picks between them with the same null-state test it used to
     * pick the query, so a reply is always read by the matching one.
     */
    @JsonDeserialize(using = FetchTypeaheadSuggestionsGraphQLModels_FetchTypeaheadSuggestionsModelDeserializer.class)
    public static class FetchTypeaheadSuggestionsModel {
        /**
         * Set by the deserializer and returned as is; FetchTypeaheadSuggestionsMethod treats null
         * here as a failed reply.
         */
        SearchSuggestionsEdgeFragmentModel suggestions;

        public SearchSuggestionsEdgeFragmentModel getSuggestions() {
            return suggestions;
        }
    }

    @JsonDeserialize(using = FetchTypeaheadSuggestionsGraphQLModels_FetchTypeaheadNullStateSuggestionsModelDeserializer.class)
    public static class FetchTypeaheadNullStateSuggestionsModel {
        SearchSuggestionsEdgeFragmentModel suggestions;

        public SearchSuggestionsEdgeFragmentModel getSuggestions() {
            return suggestions;
        }
    }

    @JsonDeserialize(using = FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionsEdgeFragmentModelDeserializer.class)
    public static class SearchSuggestionsEdgeFragmentModel {
        /**
         * Set by the deserializer; may be null, which getEdges hides.
         */
        ImmutableList<EdgesModel> edges;

        public ImmutableList<EdgesModel> getEdges() {
            // Returns the stored list itself, or an empty one when unset, so
            // FetchTypeaheadSuggestionsMethod never hands back null edges.
            return edges == null ? ImmutableList.<EdgesModel>of() : edges;
        }
    }

    public static class EdgesModel {
        @JsonProperty("node")
        SearchSuggestionUnitModel node;

        public SearchSuggestionUnitModel getNode() {
            return node;
        }
    }

    /**
     * One suggestion: its kind ("query", "entity", "keyword", "trending" or "ellipsis"), its title
     * in fragments, the query it runs and how that query's results are shown.
     */
    public static class SearchSuggestionUnitModel {
        /**
         * Kept as a plain string rather than an enum, so any value in the reply is kept as sent;
         * compare it against the kinds named in the class comment.
         */
        @JsonProperty("suggestion_type")
        String suggestionType;

        @JsonProperty("semantic")
        String semantic;

        @JsonProperty("display_styles")
        List<GraphQLGraphSearchResultsDisplayStyle> displayStyles;

        @JsonProperty("query_title")
        QueryTitleModel queryTitle;

        /**
         * The query asks only for the picture's uri, so other image fields stay unset.
         */
        @JsonProperty("profile_picture")
        GraphQLImage profilePicture;

        @JsonProperty("primary_subtitle")
        String primarySubtitle;

        @JsonProperty("secondary_subtitle")
        String secondarySubtitle;

        public String getSuggestionType() {
            return suggestionType;
        }

        public String getSemantic() {
            return semantic;
        }

        /**
         * Copies the Jackson-built list into an ImmutableList on every call, so callers cannot
         * change the model. ImmutableList rejects null elements, so every style in the reply must
         * map to a non-null enum value.
         */
        public ImmutableList<GraphQLGraphSearchResultsDisplayStyle> getDisplayStyles() {
            return displayStyles == null ? ImmutableList.<GraphQLGraphSearchResultsDisplayStyle>of()
                    : ImmutableList.copyOf(displayStyles);
        }

        public QueryTitleModel getQueryTitle() {
            return queryTitle;
        }

        public GraphQLImage getProfilePicture() {
            return profilePicture;
        }

        public String getPrimarySubtitle() {
            return primarySubtitle;
        }

        public String getSecondarySubtitle() {
            return secondarySubtitle;
        }

        @JsonDeserialize(using = FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModelDeserializer.class)
        public static class QueryTitleModel {
            String text;
            ImmutableList<FragmentsModel> fragments;

            public String getText() {
                return text;
            }

            public ImmutableList<FragmentsModel> getFragments() {
                // Empty rather than null when the title has no fragments; the title text itself
                // can still be null.
                return fragments == null ? ImmutableList.<FragmentsModel>of() : fragments;
            }

            /**
             * A part of the title, such as "Photos of " or the name of the entity it names.
             */
            @JsonDeserialize(using = FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModel_FragmentsModelDeserializer.class)
            public static class FragmentsModel {
                String text;
                String grammarType;
                EntityModel entity;

                public String getText() {
                    return text;
                }

                public String getGrammarType() {
                    return grammarType;
                }

                /**
                 * Returns the field as the deserializer set it, with no fallback, so it can be
                 * null.
                 */
                public EntityModel getEntity() {
                    return entity;
                }

                @JsonDeserialize(using = FetchTypeaheadSuggestionsGraphQLModels_SearchSuggestionUnitModel_QueryTitleModel_FragmentsModel_EntityModelDeserializer.class)
                public static class EntityModel {
                    String id;
                    String name;
                    ObjectTypeModel graphqlObjectType;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }

    public static class ObjectTypeModel {
        @JsonProperty("name")
        String name;
    }
}
