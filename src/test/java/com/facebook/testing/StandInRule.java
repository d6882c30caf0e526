/*
 * A JUnit rule that starts a StandInServer before each test, stops it after, and publishes its
 * base URL in the api.base_url system property in between. Given a file and an edit, before()
 * first copies the regular files of the folder holding standin.json to a temporary directory and
 * rewrites that one file through the edit. It then names the copy's standin.json in the
 * standin.data property, which is cleared as soon as the server has started. waitUntil is the
 * polling helper the tests share to drive the main looper until a condition holds.
 */
package com.facebook.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * Starts the stand-in server for a test and points the app at it.
 */
public class StandInRule extends ExternalResource {
    private final String file;
    private final UnaryOperator<String> edit;
    private StandInServer server;

    public StandInRule() {
        this(null, null);
    }

    /** The stand-in with the text of one of its data files edited, in a copy of its data. */
    public StandInRule(String file, UnaryOperator<String> edit) {
        // With file null the edit is never used, but a non-null file needs a non-null edit, since
        // before() applies it.
        this.file = file;
        this.edit = edit;
    }

    @Override
    protected void before() throws Throwable {
        if (file != null) {
            // The data folder is found as the parent of the classpath resource, so the resource
            // must be a plain file on disk; Paths.get on a URI inside a jar fails.
            Path data = Paths.get(getClass().getResource("/stubs/standin.json").toURI()).getParent();
            Path copy = Files.createTempDirectory("standin");
            try (Stream<Path> files = Files.list(data)) {
                // Only regular files directly in the folder are copied, so subfolders are absent
                // from the copy.
                for (Path each : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Files.copy(each, copy.resolve(each.getFileName()));
                }
            }
            // The file name is resolved in both folders, so it must name a file directly in the
            // data folder; it is read and written as UTF-8.
            Files.write(copy.resolve(file), edit.apply(new String(Files.readAllBytes(data.resolve(file)), "UTF-8")).getBytes("UTF-8"));
            System.setProperty("standin.data", copy.resolve("standin.json").toString());
        }
        server = StandInServer.start();
        // Cleared right after start, also when no copy was made, so the setting never outlives
        // this one start.
        System.clearProperty("standin.data");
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
        // The deadline is wall-clock time, not looper time. The condition is checked after every
        // idle and before the deadline test, so it gets at least one check. The 20 ms sleep gives
        // other threads time to deliver work to the looper.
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
