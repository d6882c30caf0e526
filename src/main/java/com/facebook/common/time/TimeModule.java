/*
 * Hands out the two clock interfaces as method references: the wall clock reads
 * System.currentTimeMillis and the monotonic clock reads SystemClock.elapsedRealtime.
 */
package com.facebook.common.time;

import android.os.SystemClock;

import com.facebook.inject.InjectorLike;

/**
 * The app's clocks.
 */
public final class TimeModule {
    private TimeModule() {
    }

    public static class SystemClockProvider {
        public static Clock getInstance(InjectorLike injector) {
            return System::currentTimeMillis;
        }
    }

    public static class RealtimeSinceBootClockProvider {
        public static MonotonicClock getInstance(InjectorLike injector) {
            // elapsedRealtime keeps counting during deep sleep, so intervals measured with it stay
            // correct across sleep.
            return SystemClock::elapsedRealtime;
        }
    }
}
