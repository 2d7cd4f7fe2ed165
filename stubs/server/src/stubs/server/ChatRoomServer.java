// Stand-in for the live chat room's WebSocket server (the chat socket at the settings' SocketUrl, which can't be had here), built on Java-WebSocket (org.java-websocket:Java-WebSocket).
// It speaks the program's chat protocol (see NewChatRoomUtil): a viewer connects at <SocketUrl><appId>/<username>, tells
// its nickname and avatar with a REPORT message, and sends MSG messages {action, rid, msgType, message}; each MSG is
// stamped with its sender's username, nickname and logo and relayed to every connected viewer, who keep the ones of
// their room. It records every message it gets.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatRoomServer extends WebSocketServer {

    /** Who is behind a connection: the user name of its address, then what its REPORT told. */
    private static class Viewer {
        final String username;
        String nickname;
        String logo;

        Viewer(String username) {
            this.username = username;
        }
    }

    private final Gson gson = new Gson();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    public ChatRoomServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /** A server on the host and port of the settings' SocketUrl (src/main/assets/settings.properties), started. */
    public static ChatRoomServer fromSettings(Path settingsFile) throws IOException {
        URI socket = URI.create(StubServer.settings(settingsFile).getProperty("SocketUrl"));
        ChatRoomServer server = new ChatRoomServer(new InetSocketAddress(socket.getHost(), socket.getPort()));
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("chat server did not start on " + socket);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (server.startError != null) {
            throw new IOException("chat server can't serve " + socket, server.startError);
        }
        return server;
    }

    /** The text messages received so far, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
            // kept as sent
        }
        conn.setAttachment(new Viewer(name));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        received.add(text);
        Viewer viewer = conn.getAttachment();
        JsonObject message = gson.fromJson(text, JsonObject.class);
        String action = message.has("action") ? message.get("action").getAsString() : "";
        if ("REPORT".equals(action)) {
            viewer.nickname = message.has("nickname") ? message.get("nickname").getAsString() : null;
            viewer.logo = message.has("logo") ? message.get("logo").getAsString() : null;
        } else if ("MSG".equals(action)) {
            message.addProperty("username", viewer.username);
            message.addProperty("nickname", viewer.nickname);
            message.addProperty("logo", viewer.logo);
            broadcast(gson.toJson(message));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself failed (e.g. its port is taken)
            startError = ex;
            started.countDown();
        }
    }

    /** Usage: ChatRoomServer — serves the chat socket of src/main/assets/settings.properties. */
    public static void main(String[] args) throws IOException {
        ChatRoomServer server = fromSettings(Paths.get("src/main/assets/settings.properties"));
        System.out.println("chat socket on ws://" + server.getAddress().getHostString() + ":" + server.getPort() + "/");
    }
}
