/*
 * A service filter that intercepts only FETCH_THREAD operations; all other types go straight to
 * the next handler. A thread fetch is answered from the DataCache when a summary is cached and the
 * caller did not ask to check the server. Otherwise the fetch is passed on, and the summary and
 * users it returns are stored in the cache.
 */
package com.facebook.orca.cache;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.DataFreshnessParam;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.inject.InjectorLike;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.FetchThreadParams;
import com.facebook.orca.service.model.FetchThreadResult;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

/**
 * The first link of the threads queue: answers thread fetches from the DataCache unless the
 * server must be checked, and keeps what the links after it fetch.
 */
public class CacheServiceHandler implements BlueServiceHandler.Filter {
    private final DataCache dataCache;

    public CacheServiceHandler(DataCache dataCache) {
        this.dataCache = dataCache;
    }

    public static CacheServiceHandler getInstance(InjectorLike injector) {
        return new CacheServiceHandler(injector.getInstance(DataCache.class));
    }

    @Override
    public OperationResult handleOperation(OperationParams params, BlueServiceHandler next) {
        if (!OperationTypes.FETCH_THREAD.equals(params.getType())) {
            return next.handleOperation(params);
        }
        // The bundle must hold FetchThreadParams under this key; a missing entry makes the next
        // line throw NullPointerException.
        FetchThreadParams fetchParams = params.getBundle().getParcelable("fetchThreadParams");
        ThreadSummary cached = dataCache.getThreadSummary(fetchParams.getThreadCriteria().getThreadId());
        // Only CHECK_SERVER_FOR_NEW_DATA forces a server fetch; with any other freshness value, a
        // cached summary is served locally and labeled FROM_CACHE_STALE.
        if (cached != null && fetchParams.getDataFreshness() != DataFreshnessParam.CHECK_SERVER_FOR_NEW_DATA) {
            ImmutableList.Builder<User> users = ImmutableList.builder();
            for (ThreadParticipant participant : cached.getParticipants()) {
                // Participants without a key, or whose user is not cached, are left out, so the
                // user list can be shorter than the participant list. For example, three
                // participants with one uncached user give two users.
                User user = participant.getUserKey() == null ? null : dataCache.getUser(participant.getUserKey());
                if (user != null) {
                    users.add(user);
                }
            }
            return OperationResult.forSuccess(new FetchThreadResult(DataFreshnessResult.FROM_CACHE_STALE,
                    System.currentTimeMillis(), cached, users.build()));
        }
        OperationResult result = next.handleOperation(params);
        FetchThreadResult fetched = result.getResultData();
        // A result without a summary still has its users cached, and the result from next is
        // returned unchanged.
        if (fetched.getThreadSummary() != null) {
            dataCache.addThreadSummary(fetched.getThreadSummary());
        }
        dataCache.addUsers(fetched.getUsers());
        return result;
    }
}
