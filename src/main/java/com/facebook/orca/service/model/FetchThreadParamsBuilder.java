/*
 * Collects the fields of a FetchThreadParams one setter at a time, with each setter returning the
 * builder for chaining. build copies the current values into a new params object.
 */
package com.facebook.orca.service.model;

import com.facebook.fbservice.service.DataFreshnessParam;
import com.facebook.messaging.model.threads.ThreadCriteria;

public class FetchThreadParamsBuilder {
    private ThreadCriteria threadCriteria;
    /**
     * Defaults to STALE_DATA_OKAY. Unless they are set, threadCriteria stays null and numToFetch
     * stays 0, and build does not check them.
     */
    private DataFreshnessParam dataFreshness = DataFreshnessParam.STALE_DATA_OKAY;
    private int numToFetch;

    public FetchThreadParamsBuilder setThreadCriteria(ThreadCriteria threadCriteria) {
        this.threadCriteria = threadCriteria;
        return this;
    }

    public FetchThreadParamsBuilder setDataFreshness(DataFreshnessParam dataFreshness) {
        this.dataFreshness = dataFreshness;
        return this;
    }

    public FetchThreadParamsBuilder setNumToFetch(int numToFetch) {
        this.numToFetch = numToFetch;
        return this;
    }

    public FetchThreadParams build() {
        return new FetchThreadParams(threadCriteria, dataFreshness, numToFetch);
    }
}
