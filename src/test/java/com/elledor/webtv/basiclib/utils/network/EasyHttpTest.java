/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after. Each test
 * registers its own handler, drives EasyHttp through the request builder, and blocks in
 * Result.await until a callback has fired. The handlers run on the server's thread and pass what
 * they saw back through the two AtomicReference fields, which the test thread then checks. Replies
 * always carry HTTP 200, so the error test relies only on the code inside the JSON body.
 */
package com.elledor.webtv.basiclib.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** EasyHttp against a local server: a GET parsed into a bean, a server error code, an encrypted POST. */
@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest {

    /** The reply's data. */
    public static class Item {
        /**
         * Filled from the reply's "data" object by matching field names, as the assertions on name
         * and count show.
         */
        String name;
        int count;
    }

    /**
     * Recreated in setUp for every test, so contexts from one test never reach the next.
     */
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence AtomicReference.
     */
    private final AtomicReference<String> requestLine = new AtomicReference<>();
    private final AtomicReference<String> requestBody = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default;
        // base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void getWithParamsIsParsedIntoBean() {
        // Contexts may be added after start; the handler records the method plus the full URI,
        // query included.
        server.createContext("/news/item", exchange -> {
            requestLine.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            reply(exchange, "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"town news\",\"count\":3}}");
        });
        Result result = new Result();
        EasyHttp.get(base + "/news/item").params("siteId", "5").params("newsId", "42").execute(result.callBack());

        result.await();
        // The exact string fixes the encoding and the order: parameters appear in the order params
        // was called.
        assertEquals("GET /news/item?siteId=5&newsId=42", requestLine.get());
        assertEquals("town news", result.success.name);
        assertEquals(3, result.success.count);
    }

    @Test
    public void serverErrorCodeGoesToOnError() {
        // The HTTP status is 200, so only code 202 in the body sends this to onError, which
        // carries the body's code and message.
        server.createContext("/news/list", exchange -> reply(exchange, "{\"code\":202,\"message\":\"暂无数据\"}"));
        Result result = new Result();
        EasyHttp.get(base + "/news/list").params("page", "1").execute(result.callBack());

        result.await();
        assertNotNull(result.error);
        assertEquals(202, result.error.getCode());
        assertEquals("暂无数据", result.error.getMessage());
    }

    @Test
    public void encryptedPostReachesServerAndReplyIsDecrypted() {
        // The map holds the gateway "url" and the 3DES "codeKey"; the handler and the client share
        // the same key.
        Map<String, String> gateway = DESedeUtil.getUrlAndKey(base + "/api");
        final String key = gateway.get("codeKey");
        server.createContext("/api", exchange -> {
            requestLine.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // The body arrives encrypted, and decrypting it with the shared key must give back
            // params unchanged.
            requestBody.set(DESedeUtil.decrypt(key, read(exchange.getRequestBody())));
            reply(exchange, DESedeUtil.encrypt(key, "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"signed up\",\"count\":1}}"));
        });
        String params = "{\"siteId\":5,\"version\":\"1\",\"name\":\"signUpActivity\",\"actId\":7}";
        Result result = new Result();
        EasyHttp.post(gateway.get("url"))
                .upString(DESedeUtil.encrypt(key, params))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(result.callBack());

        result.await();
        assertEquals("POST /api", requestLine.get());
        assertEquals(params, requestBody.get());
        assertEquals("signed up", result.success.name);
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count: the four-character message
        // in the error test is 12 bytes.
        exchange.sendResponseHeaders(200, bytes.length);
        // Closing the response body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once after all bytes are in keeps multi-byte characters intact even when one is
        // split across two 4096-byte reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Collects the callback's outcome, delivered on the main looper. */
    private static class Result {
        Item success;
        ApiException error;
        /**
         * Set by either callback; await's loop stops on it.
         */
        boolean done;

        SimpleCallBack<Item> callBack() {
            return new SimpleCallBack<Item>() {
                @Override
                public void onError(ApiException e) {
                    error = e;
                    done = true;
                }

                @Override
                public void onSuccess(Item item) {
                    success = item;
                    done = true;
                }
            };
        }

        void await() {
            // Allows the request 10 seconds. Each round idles the main looper so that callbacks
            // posted to it run, then sleeps 10 ms.
            long end = System.currentTimeMillis() + 10_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops waiting.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            // Fails the test when neither callback ran within the limit.
            assertTrue("callback delivered", done);
        }
    }
}
