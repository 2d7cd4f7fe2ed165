/*
 * Starts a JDK HttpServer on a free local port, points Config.baseUrl at it and initialises the
 * statistics SDK, then records one search and checks the log request the server receives. The
 * server's handler runs on the server's thread and puts each request, as method plus path and the
 * body, on the received queue, which the test thread polls. The server is stopped after the test.
 */
package com.example.sdk2.statisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.sdk2.config.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The statistics SDK, initialised as the application does, posts a search log (as the search
 * screen records it) to its log server (Config.baseUrl, here a local server).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsLogUploadTest {

    /**
     * Filled by the server thread and polled by the test thread, so the queue must be safe to use
     * from both.
     */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // Waits up to one second for exchanges still in progress before stopping.
            server.stop(1);
        }
    }

    @Test
    public void searchLogReachesTheLogServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String[] request = {exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    readAll(exchange.getRequestBody())};
            byte[] reply = "{\"rs\":200,\"error\":\"\",\"data\":{\"areaId\":\"148\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            // The request is queued only after the reply is written and the stream closed, so the
            // SDK has its response by the time the test sees the request.
            received.add(request);
        });
        server.start();
        // Set before the SDK is initialised and before the search is recorded.
        Config.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Statistics2MainInit.initialize(RuntimeEnvironment.getApplication(), "148", "2.1.0", "wifi", "official");
        // recordSearch must report true for the search; the test then polls up to 10 seconds for
        // the post.
        assertTrue(Statistics2MainInit.recordSearch("user-7", "flood warning"));

        String[] request = received.poll(10, TimeUnit.SECONDS);
        // A null from poll means nothing arrived within the 10 seconds.
        assertTrue("no log reached the server", request != null);
        assertEquals("POST /logfile/App/saveLog", request[0]);
        JsonObject log = JsonParser.parseString(request[1]).getAsJsonObject();
        assertEquals(8, log.get("type").getAsInt());
        // The search text and user id sit in logDetail alongside the area, version and channel
        // values that were passed to initialize.
        JsonObject detail = log.getAsJsonObject("logDetail");
        assertEquals("flood warning", detail.get("content").getAsString());
        assertEquals("user-7", detail.get("userId").getAsString());
        assertEquals("148", detail.get("areaId").getAsString());
        assertEquals("2.1.0", detail.get("appVersion").getAsString());
        assertEquals("official", detail.get("channelName").getAsString());
        assertEquals(32, detail.get("deviceId").getAsString().length());
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        // Reads the whole body in 4096-byte chunks until read returns -1, then decodes it as
        // UTF-8.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
