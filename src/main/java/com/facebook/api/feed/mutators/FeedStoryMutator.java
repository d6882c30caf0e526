/*
 * Flips the viewer's like on a deep copy of a story, stores that copy in the memory cache, and
 * returns it together with the untouched original so that the caller can restore the earlier
 * version. Copies are made by serializing the story and reading it back, so every object a story
 * reaches must be serializable.
 */
package com.facebook.api.feed.mutators;

import com.facebook.api.feedcache.memory.FeedMemoryCache;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.InjectorLike;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Makes changed copies of stories, leaving the story it is given as it was, so that a failed
 * write on the server can go back to the earlier copy. The copy is what the memory cache holds.
 */
public class FeedStoryMutator {
    /**
     * Receives every changed copy, which the cache keys by the story's cache id, replacing the
     * copy stored before.
     */
    private final FeedMemoryCache memoryCache;

    public FeedStoryMutator(FeedMemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    /** The changed copy and the story it was made from. */
    public static class Result {
        private final GraphQLStory story;
        private final GraphQLStory previousStory;

        Result(GraphQLStory story, GraphQLStory previousStory) {
            this.story = story;
            this.previousStory = previousStory;
        }

        /**
         * Returns the changed copy, typed as Object.
         */
        public Object getStory() {
            return story;
        }

        public GraphQLStory getPreviousStory() {
            return previousStory;
        }
    }

    public static FeedStoryMutator getInstance(InjectorLike injector) {
        return new FeedStoryMutator(injector.getInstance(FeedMemoryCache.class));
    }

    /**
     * A copy in which the viewer's like is flipped and the like count follows. A story without
     * feedback cannot be liked: the copy is the same.
     */
    public Result toggleLike(GraphQLStory story, GraphQLActor viewer) {
        // Works on the copy only, so the story passed in keeps its old like state.
        GraphQLStory copy = copy(story);
        GraphQLFeedback feedback = copy.getFeedback();
        if (feedback != null) {
            feedback.doesViewerLike = !feedback.doesViewerLike;
            // A story with feedback but no likers connection gets a new connection before its
            // count is adjusted.
            if (feedback.likers == null) {
                feedback.likers = new GraphQLFeedback.Connection();
            }
            // The count follows the new state and is clamped at zero: liking a story with 3 likes
            // gives 4, and unliking one with 0 likes stays at 0.
            feedback.likers.count = Math.max(0, feedback.likers.count + (feedback.doesViewerLike ? 1 : -1));
        }
        // Put even when the story has no feedback, so the cache then holds an unchanged copy.
        memoryCache.put(copy);
        return new Result(copy, story);
    }

    private static GraphQLStory copy(GraphQLStory story) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(story);
            out.close();
            // Reading the bytes back builds a new object graph that shares nothing with the
            // original. A field that is not serializable makes writeObject throw, which comes out
            // as IllegalStateException.
            return (GraphQLStory) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not copy story " + story.id, e);
        }
    }
}
