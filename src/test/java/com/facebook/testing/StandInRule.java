package com.facebook.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the stand-in server for a test and points the app at it.
 */
public class StandInRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        System.setProperty("api.base_url", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("api.base_url");
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
