package com.ixnevex.tmkit.dev.track2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The tracking kit, started as the app starts it, stores a page view (activity lifecycle) and a
 * click (AutoTrackerAgent from an OnClickListener) in its Room database and, once it has an app
 * id, pushes them to the tracking server (Tracker.baseUrl, here a local server).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTrackerPushTest {

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final ExecutorService dbReader = Executors.newSingleThreadExecutor();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        dbReader.shutdownNow();
    }

    @Test
    public void recordsPageViewAndClickAndPushesThem() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bd/Action/insertActionAll", exchange -> {
            received.add(readAll(exchange.getRequestBody()));
            byte[] reply = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        Tracker.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        AutoTracker.init(RuntimeEnvironment.getApplication());
        AutoTracker.setClickTrackingEnabled(true);
        awaitRows(rows -> rows.stream().anyMatch(a -> "start".equals(a.actionType)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        awaitRows(rows -> rows.stream().anyMatch(a -> "ViewPage".equals(a.eventId) && a.eventState == 1));

        Button button = new Button(activity);
        activity.setContentView(button);
        button.setOnClickListener(v -> AutoTrackerAgent.onViewClickAgent(v));
        button.performClick();
        List<AutoAction> stored = awaitRows(rows -> rows.stream().anyMatch(a -> "ClickButton".equals(a.eventId)));
        AutoAction page = stored.stream().filter(a -> "ViewPage".equals(a.eventId)).findFirst().get();
        assertEquals("Activity", page.eventLabel);

        AutoTracker.getInstance().setAppId("app-under-test");
        shadowOf(Looper.getMainLooper()).idle();

        String body = received.poll(10, TimeUnit.SECONDS);
        assertTrue("no upload reached the server", body != null);
        JsonArray actions = JsonParser.parseString(body).getAsJsonArray();
        boolean pageSent = false;
        boolean clickSent = false;
        for (JsonElement element : actions) {
            JsonObject action = element.getAsJsonObject();
            assertEquals("app-under-test", action.get("app_id").getAsString());
            String eventId = action.has("event_id") ? action.get("event_id").getAsString() : "";
            if ("ViewPage".equals(eventId) && "Activity".equals(action.get("event_label").getAsString())) {
                pageSent = true;
            }
            if ("ClickButton".equals(eventId) && action.get("event_label").getAsString().endsWith("Button[0]")) {
                clickSent = true;
            }
        }
        assertTrue(body, pageSent);
        assertTrue(body, clickSent);
        // after the server's success reply the pushed rows are deleted
        awaitRows(List::isEmpty);
    }

    /** Polls the auto action table off the main thread (Room forbids main-thread queries). */
    private List<AutoAction> awaitRows(Predicate<List<AutoAction>> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        Callable<List<AutoAction>> read = () -> DatabaseManger.getInstance().getAutoActionDao().getAll();
        while (true) {
            List<AutoAction> rows = null;
            try {
                rows = dbReader.submit(read).get(5, TimeUnit.SECONDS);
            } catch (Exception notReady) {
                // the kit sets up its database on its own thread
            }
            if (rows != null && done.test(rows)) {
                return rows;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("tracking table never reached the expected state: " + rows);
            }
            Thread.sleep(50);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
