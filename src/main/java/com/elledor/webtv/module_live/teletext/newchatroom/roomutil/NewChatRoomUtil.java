/*
 * Runs one chat-room session for a single user and room. joinRoom asks the chat server over HTTP
 * to join; only a reply with code 200 and message "success" sets joined and opens a WebSocket,
 * with this object as its own listener. When the socket opens, it sends a REPORT with the avatar
 * and nickname and then tells the listener. Incoming MSG messages for the current room are passed
 * on. While joined, a failure triggers one reconnect before onConnectFailed. username, roomId,
 * logo, nickname and the listener are read when the calls run, so set them before joinRoom.
 */
package com.elledor.webtv.module_live.teletext.newchatroom.roomutil;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class NewChatRoomUtil extends WebSocketListener {
    /**
     * Set when newWebSocket returns, so a pending handshake can be cancelled; sendMessage and
     * sendReport check it together with connected.
     */
    private WebSocket webSocket;
    private OkHttpClient client;
    private final String appId = "YOUR_CHAT_ID";
    private final String appKey = "YOUR_CHAT_KEY";

    /**
     * True only between onOpen and the next failure or closeSocket.
     */
    private boolean connected = false;
    private ChatRoomConnectListener listener;
    private String username;
    private String roomId;
    private String logo;
    private String nickname;

    /**
     * With one retry allowed and retryCount reset on every open, the sequence fail, reconnect,
     * open, fail reconnects again, but fail, reconnect, fail ends in onConnectFailed.
     */
    private final int maxRetry = 1;
    private int retryCount = 0;
    /**
     * Set only after a successful join reply and cleared by leaveRoom; onFailure reconnects only
     * while it is true.
     */
    private boolean joined = false;

    private Gson gson = new Gson();


    public NewChatRoomUtil() {

    }

    /**
     * Builds a new client on every call, so reconnect must close the old one first. A base URL
     * ending in a slash, appId A and username u1 give base + "A/u1".
     */
    private synchronized void connect() {
        client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        String wsUrl = CommonUtils.getInstance().getSocketUrl();
        Request request = new Request.Builder()
                .url(wsUrl + appId + "/" + username)
                .build();
        // The returned socket is kept so that closeSocket can cancel a pending handshake.
        webSocket = client.newWebSocket(request, this);

    }

    private synchronized void closeSocket() {
        // Cleared first so sends are refused while teardown runs.
        connected = false;

        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        if (client != null) {
            client.dispatcher().executorService().shutdown(); // 清理线程池和连接
            client = null;
        }
    }

    @Override
    public synchronized void onOpen(WebSocket webSocket, Response response) {
        if (webSocket != this.webSocket) {
            webSocket.cancel();
            return;
        }
        // Stored before connected is set, because sendReport needs both to be set before it sends.
        this.webSocket = webSocket;
        connected = true;
        retryCount = 0;

        sendReport();
        listener.onConnected();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        TeleTextMessageBean messageBean = gson.fromJson(text, TeleTextMessageBean.class);
        // Drops messages for other rooms and any action other than MSG, such as REPORT.
        if (roomId.equals(messageBean.getRid()) && "MSG".equals(messageBean.getAction())){
            listener.onMessageReceived(messageBean);
        }
    }

    @Override
    public synchronized void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (webSocket != this.webSocket) {
            return;
        }
        connected = false;
        // After leaveRoom, joined is false, so failures caused by closing the socket are ignored.
        if (joined) {
            if (retryCount < maxRetry) {
                retryCount++;
                reconnect();
            } else {
                listener.onConnectFailed();
            }
        }
    }

    public synchronized void reconnect() {
        // Tears down the old socket and thread pool before connect builds a new client.
        closeSocket();
        connect();
    }


    // 发送消息
    public boolean sendMessage(String content) {
        // Returns false without sending when no socket is open; otherwise returns the socket's own
        // send result.
        if (connected && webSocket != null) {
            TeleTextMessageBean messageBean = new TeleTextMessageBean();
            messageBean.setAction("MSG");
            messageBean.setRid(roomId);
            messageBean.setMsgType("1");
            messageBean.setMessage(content);

            return webSocket.send(gson.toJson(messageBean));
        } else {
            return false;
        }
    }

    // 上报头像和昵称
    private void sendReport() {
        if (connected && webSocket != null) {
            TeleTextMessageBean messageBean = new TeleTextMessageBean();
            messageBean.setAction("REPORT");
            messageBean.setLogo(logo);
            messageBean.setNickname(nickname);

            webSocket.send(gson.toJson(messageBean));
        }
    }

    /**
     * Any error, a non-200 code, or a message other than "success" ends in onConnectFailed, and no
     * socket is opened.
     */
    public void joinRoom() {
        PostRequest postRequest = EasyHttp.post(CommonUtils.getInstance().getChatRoomUrl())
                .headers("X-CHAT-ID", appId)
                .headers("X-CHAT-KEY", appKey)
                .params("method", "joinRoom")
                .params("username", username)
                .params("rid", roomId);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                listener.onConnectFailed();
            }

            @Override
            public void onSuccess(String s) {
                // Both the code and the exact message must match before the socket is opened.
                ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                if (apiResult.getCode() == 200) {
                    if ("success".equals(apiResult.getMessage())) {
                        joined = true;
                        connect();
                    } else {
                        listener.onConnectFailed();
                    }
                } else {

                    listener.onConnectFailed();
                }
            }
        });
    }

    public synchronized void leaveRoom() {
        // Cleared before closeSocket so that no failure callback after the close starts a
        // reconnect.
        joined = false;
        closeSocket();

        PostRequest postRequest = EasyHttp.post(CommonUtils.getInstance().getChatRoomUrl())
                .headers("X-CHAT-ID", appId)
                .headers("X-CHAT-KEY", appKey)
                .params("method", "quitRoom")
                .params("username", username)
                .params("rid", roomId);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                if (apiResult.getCode() == 200) {
                    if ("success".equals(apiResult.getMessage())) {
                    }
                }
            }
        });
    }

    public void setListener(ChatRoomConnectListener listener) {
        this.listener = listener;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isJoined() {
        return joined;
    }
}
