/*
 * Holds the latest copy of each story by cache id and listens on the feed event bus for like
 * clicks. For an optimistic click on a cached story that has feedback, it sends the like to
 * UFIService. Only a failure leads to any action: a LikeUpdatedUIEvent is posted with the like
 * state reversed. The story must already be in the cache when the event arrives, as
 * FeedStoryMutator.toggleLike arranges by putting its copy there, or the click is ignored.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents.LikeClickedEvent;
import com.facebook.feed.util.event.UfiEvents.LikeUpdatedUIEvent;
import com.facebook.graphql.model.GraphQLStory;
import com.google.common.util.concurrent.FutureCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The stories the app has read, by cache id, as they now stand. An optimistic like of a cached
 * story (a LikeClickedEvent) is written to the server; if the write fails, the like is taken back
 * from the story and its views are told.
 */
@Singleton
public class FeedMemoryCache {
    /**
     * A ConcurrentHashMap, so reads from the event subscriber and puts from other threads need no
     * lock. It rejects null keys and values, so putting a story whose cache id is null throws.
     */
    private final Map<String, GraphQLStory> stories = new ConcurrentHashMap<String, GraphQLStory>();
    private final UFIService ufiService;
    private final AndroidThreadUtil threadUtil;
    private final FeedEventBus eventBus;

    @Inject
    public FeedMemoryCache(UFIService ufiService, AndroidThreadUtil threadUtil, FeedEventBus eventBus) {
        this.ufiService = ufiService;
        this.threadUtil = threadUtil;
        this.eventBus = eventBus;
        // Subscribes during construction, so likes are handled from the moment the cache exists;
        // the cast in onEvent relies on the bus delivering only the class that getEventClass
        // names.
        eventBus.register(new FbEventSubscriber() {
            @Override
            public void onEvent(FbEvent event) {
                writeLike((LikeClickedEvent) event);
            }

            @Override
            public Class<? extends FbEvent> getEventClass() {
                return LikeClickedEvent.class;
            }
        });
    }

    public GraphQLStory get(String cacheId) {
        // Checked first because ConcurrentHashMap.get throws on a null key.
        return cacheId == null ? null : stories.get(cacheId);
    }

    /** Replaces the story's earlier copy. */
    public void put(GraphQLStory story) {
        stories.put(story.getCacheId(), story);
    }

    private void writeLike(final LikeClickedEvent event) {
        final GraphQLStory story = get(event.cacheId);
        // Clicks that are not optimistic, stories not in the cache, and stories without feedback
        // are dropped with no server write.
        if (!event.isOptimistic || story == null || story.getFeedback() == null) {
            return;
        }
        // Sends the cached copy's feedback to the server with the clicked state; threadUtil
        // attaches the callback to the returned future.
        threadUtil.addCallback(ufiService.setLike(story.getFeedback(), event.doesViewerLike), new FutureCallback<OperationResult>() {
            @Override
            public void onSuccess(OperationResult result) {
            }

            @Override
            public void onFailure(Throwable t) {
                // Posts the opposite of the clicked state so that views undo the like; only views
                // are told, through the event, and the cached story is left as it is.
                eventBus.post(new LikeUpdatedUIEvent(event.legacyApiPostId, !event.doesViewerLike, false));
            }
        });
    }
}
