/*
 * Holds the event id and the join-or-leave choice for one request. A Builder with chaining setters
 * collects both, and build copies its current values into a serializable object with final fields.
 * An unset id stays null and an unset choice stays false.
 */
package com.facebook.api.ufiservices;

import java.io.Serializable;

/**
 * Join or leave one event.
 */
public class ToggleEventJoinParams implements Serializable {
    public final String eventId;
    public final boolean shouldJoin;

    /**
     * Private, so build is the only way to make one; the values are copied, so later builder
     * changes don't reach an instance already built.
     */
    private ToggleEventJoinParams(Builder builder) {
        this.eventId = builder.eventId;
        this.shouldJoin = builder.shouldJoin;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String eventId;
        private boolean shouldJoin;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setShouldJoin(boolean shouldJoin) {
            this.shouldJoin = shouldJoin;
            return this;
        }

        public ToggleEventJoinParams build() {
            return new ToggleEventJoinParams(this);
        }
    }
}
