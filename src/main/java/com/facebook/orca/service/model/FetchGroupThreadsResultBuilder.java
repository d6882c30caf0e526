/*
 * Collects the fields of a FetchGroupThreadsResult through chained setters, each returning this,
 * then passes itself to the result's constructor in build(), where the lists are copied and
 * freshness is checked. It holds no locks, so a builder should stay on one thread. Setters store
 * references exactly as given; nothing is copied or validated until build().
 */
package com.facebook.orca.service.model;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class FetchGroupThreadsResultBuilder {
    private long clientTime;
    private DataFreshnessResult freshness;
    private boolean hasMore;
    private List<String> otherIds;
    private List<String> threadIds;
    private ThreadsCollection threadsCollection;
    private List<User> users;
    private ServiceException serviceException;
    private long serverTime;

    /**
     * Package-private, so callers outside this package get a builder through
     * FetchGroupThreadsResult.newBuilder(). With these defaults,
     * newBuilder().setFreshness(f).build() yields empty users, thread ids and other ids, hasMore
     * false, clientTime and serverTime -1, and a null threads collection and exception.
     */
    FetchGroupThreadsResultBuilder() {
        this.users = ImmutableList.of();
        this.threadIds = ImmutableList.of();
        this.otherIds = ImmutableList.of();
        this.clientTime = -1;
        this.serverTime = -1;
    }

    public final DataFreshnessResult getFreshness() {
        return this.freshness;
    }

    public final FetchGroupThreadsResultBuilder setFreshness(DataFreshnessResult dataFreshnessResult) {
        this.freshness = dataFreshnessResult;
        return this;
    }

    public final ThreadsCollection getThreadsCollection() {
        return this.threadsCollection;
    }

    public final FetchGroupThreadsResultBuilder setThreadsCollection(ThreadsCollection threadsCollection) {
        this.threadsCollection = threadsCollection;
        return this;
    }

    public final List<User> getUsers() {
        return this.users;
    }

    /**
     * Unlike the id setters, this one takes an ImmutableList, so the stored users cannot change
     * before build() copies them.
     */
    public final FetchGroupThreadsResultBuilder setUsers(ImmutableList<User> users) {
        this.users = users;
        return this;
    }

    public final List<String> getThreadIds() {
        return this.threadIds;
    }

    public final FetchGroupThreadsResultBuilder setThreadIds(List<String> threadIds) {
        this.threadIds = threadIds;
        return this;
    }

    public final List<String> getOtherIds() {
        return this.otherIds;
    }

    public final FetchGroupThreadsResultBuilder setOtherIds(List<String> otherIds) {
        this.otherIds = otherIds;
        return this;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final FetchGroupThreadsResultBuilder clearHasMore() {
        this.hasMore = false;
        return this;
    }

    public final long getClientTime() {
        return this.clientTime;
    }

    public final FetchGroupThreadsResultBuilder setClientTime(long clientTime) {
        this.clientTime = clientTime;
        return this;
    }

    public final long getServerTime() {
        return this.serverTime;
    }

    /**
     * The value is stored as given; the builder applies no adjustment of its own.
     */
    public final FetchGroupThreadsResultBuilder setServerTime(long timeWithAdjustment) {
        this.serverTime = timeWithAdjustment;
        return this;
    }

    public final ServiceException getServiceException() {
        return this.serviceException;
    }

    /**
     * Each call makes a new result from the current fields, so one builder can produce several
     * results, with setters called in between.
     */
    public final FetchGroupThreadsResult build() {
        return new FetchGroupThreadsResult(this);
    }
}
