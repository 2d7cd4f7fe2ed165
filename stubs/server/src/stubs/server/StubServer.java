// Stand-in for the app's backend (its App_Config/ API, gateways and module servers), which can't be had here.
// A small HTTP server on 127.0.0.1 that answers each request from a data folder given at its start and records every
// request it gets. It invents no answer: a request with no matching file gets 404 and an empty body.
//
// Data layout: <data>/<request path>/<METHOD>.json, e.g. data/App_Config/appConfig/getAppConfigNew/GET.json.
// Gateway calls that pick their operation with a "method" or "name" parameter (in the query, the form body or the
// 3DES-encoded JSON body) are answered from <METHOD>.<operation>.json first, e.g. data/circle/POST.getUpToken.json.
// Encoded gateway bodies (3DES, see DESedeUtil) are decoded with the key that belongs to the request's timestamp:
// the key forms come from the app's settings ("gateway.keys", "{timestamp}" standing for the query's timestamp), and the
// reply to an encoded request goes back encoded with the same key.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.elledor.webtv.basiclib.utils.DESedeUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One request as it reached the server. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        /** The body as decoded with the gateway key, or null when it was not encoded. */
        public final String decodedBody;
        public final int status;

        Recorded(String method, String path, String query, String body, String decodedBody, int status) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.decodedBody = decodedBody;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " /" + path + (query == null ? "" : "?" + query) + " -> " + status
                    + (body.isEmpty() ? "" : "\n  body: " + body)
                    + (decodedBody == null ? "" : "\n  decoded: " + decodedBody);
        }
    }

    private static final Pattern OPERATION = Pattern.compile("\"(?:method|name)\"\\s*:\\s*\"([^\"]+)\"");

    private final Path data;
    private final String[] keyForms;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private PrintStream log;
    private HttpServer server;

    /**
     * @param data     the data folder
     * @param keyForms the gateway key forms, e.g. "Z5{timestamp}I2863"
     */
    public StubServer(Path data, String... keyForms) {
        this.data = data;
        this.keyForms = keyForms;
    }

    public StubServer logTo(PrintStream log) {
        this.log = log;
        return this;
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String query = exchange.getRequestURI().getRawQuery();
        String body = readAll(exchange.getRequestBody());
        String key = body.isEmpty() ? null : keyFor(query, body);
        String decoded = key == null ? null : DESedeUtil.decrypt(key, body);

        String operation = operation(query, body, decoded);
        Path file = null;
        if (operation != null) {
            file = data.resolve(path).resolve(method + "." + operation + ".json");
        }
        if (file == null || !Files.isRegularFile(file)) {
            file = data.resolve(path).resolve(method + ".json");
        }
        byte[] reply = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        if (key != null && reply.length > 0) {
            reply = DESedeUtil.encrypt(key, new String(reply, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        int status = Files.isRegularFile(file) ? 200 : 404;

        Recorded recorded = new Recorded(method, path, query, body, decoded, status);
        requests.add(recorded);
        if (log != null) {
            log.println(recorded);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The key form that decodes the body to text, with the query's timestamp filled in; null if none does. A wrong key
     * now and then decodes a body with valid padding (about 1 in 300 bodies over the settings' forms); what it gives is
     * not readable text, so only readable text counts.
     */
    private String keyFor(String query, String body) {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query, params);
        String timestamp = params.containsKey("timestamp") ? params.get("timestamp") : "";
        for (String form : keyForms) {
            String key = form.replace("{timestamp}", timestamp);
            try {
                String text = DESedeUtil.decrypt(key, body).trim();
                boolean readable = text.chars().noneMatch(c -> c == 0xFFFD || Character.isISOControl(c) && !Character.isWhitespace(c));
                if (readable && (text.startsWith("{") || text.startsWith("[") || text.contains("="))) {
                    return key;
                }
            } catch (RuntimeException notThisKey) {
                // not encoded with this key
            }
        }
        return null;
    }

    private static String operation(String query, String body, String decoded) {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query, params);
        if (!body.startsWith("{")) {
            parseForm(body, params);
        }
        if (decoded != null && !decoded.trim().startsWith("{")) {
            parseForm(decoded, params);
        }
        if (params.containsKey("method")) {
            return params.get("method");
        }
        if (params.containsKey("name")) {
            return params.get("name");
        }
        for (String text : new String[]{decoded, body}) {
            if (text != null) {
                Matcher m = OPERATION.matcher(text);
                if (m.find()) {
                    return m.group(1);
                }
            }
        }
        return null;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
                    // not form data
                }
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads the app's settings file (src/main/assets/settings.properties). */
    public static Properties settings(Path file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file.toFile())) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    /** A server on the port and with the key forms of the app's settings. */
    public static StubServer fromSettings(Path data, Path settingsFile) throws IOException {
        Properties settings = settings(settingsFile);
        StubServer server = new StubServer(data, settings.getProperty("gateway.keys", "").split("\\s*,\\s*"));
        return server.start(Integer.parseInt(settings.getProperty("server.port")));
    }

    /** Usage: StubServer DATA_FOLDER — serves on the port of src/main/assets/settings.properties and logs each request. */
    public static void main(String[] args) throws IOException {
        StubServer server = fromSettings(Paths.get(args[0]), Paths.get("src/main/assets/settings.properties"));
        server.logTo(System.out);
        System.out.println("serving " + Paths.get(args[0]).toAbsolutePath() + " on http://127.0.0.1:" + server.port() + "/");
    }
}
