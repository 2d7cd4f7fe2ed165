package com.elledor.webtv.app;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The stand-in server for a test, on the port of the app's settings, with a data folder the test
 * fills through {@link #reply}.
 */
public class LocalServer extends ExternalResource {
    private Path data;
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        data = Files.createTempDirectory("server-data");
        server = StubServer.fromSettings(data, Paths.get("src/main/assets/settings.properties"));
    }

    @Override
    protected void after() {
        try {
            Screens.awaitHeldIo();
            awaitQuiet();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop();
    }

    /**
     * Waits (at most 3 s) until no request has come for 200 ms, so that the replies to this test's
     * last requests are queued in its own main looper, which the host clears, and not during the next
     * test's set-up, where the host runs the main looper before that test's Application exists.
     */
    private void awaitQuiet() throws InterruptedException {
        int seen = -1;
        long quietSince = 0;
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            int count = server.requests().size();
            long now = System.currentTimeMillis();
            if (count != seen) {
                seen = count;
                quietSince = now;
            } else if (now - quietSince >= 200) {
                return;
            }
        }
    }

    /** Answers METHOD /path (and, with an operation, the gateway operation) with this JSON. */
    public LocalServer reply(String method, String path, String json) {
        return reply(method, path, null, json);
    }

    public LocalServer reply(String method, String path, String operation, String json) {
        try {
            Path dir = data.resolve(path.replaceAll("^/+", ""));
            Files.createDirectories(dir);
            String name = method + (operation == null ? "" : "." + operation) + ".json";
            Files.write(dir.resolve(name), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public List<StubServer.Recorded> requests() {
        return server.requests();
    }

    /** The last request to this path, or null. */
    public StubServer.Recorded last(String path) {
        List<StubServer.Recorded> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path.replaceAll("^/+|/+$", ""))) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
