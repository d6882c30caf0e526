/*
 * Holds fetched thread summaries keyed by thread id and users keyed by user key in two concurrent
 * maps, so any thread may read or add without locking. Entries are never removed, and adding under
 * a key that is already present replaces the earlier value.
 */
package com.facebook.orca.cache;

import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.inject.Singleton;

/**
 * The threads and users fetched so far, in memory for as long as the app runs.
 */
@Singleton
public class DataCache {
    private final Map<String, ThreadSummary> threads = new ConcurrentHashMap<String, ThreadSummary>();
    private final Map<UserKey, User> users = new ConcurrentHashMap<UserKey, User>();

    @Nullable
    public ThreadSummary getThreadSummary(String threadId) {
        return threads.get(threadId);
    }

    public void addThreadSummary(ThreadSummary threadSummary) {
        // ConcurrentHashMap rejects null keys and values, so a summary whose thread id is null
        // throws NullPointerException here.
        threads.put(threadSummary.getThreadId(), threadSummary);
    }

    @Nullable
    public User getUser(UserKey userKey) {
        return users.get(userKey);
    }

    public void addUsers(Iterable<User> fetched) {
        for (User user : fetched) {
            users.put(user.getKey(), user);
        }
    }

    /**
     * The display name of the participant's user, if that user was fetched.
     */
    @Nullable
    public String getCachedName(ParticipantInfo info) {
        // A participant without a user key never reaches the map, and a key that was never added
        // also gives null.
        User user = info.hasUserKey() ? users.get(info.getUserKey()) : null;
        return user == null ? null : user.getName();
    }
}
