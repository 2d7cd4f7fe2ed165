/*
 * Exercises the chat tab of a live room: joining over HTTP, messaging through a chat socket, the
 * failure masks, the login check before sending, and the report popup. openRoomWithChat registers
 * the room's key form with the stub server, stubs a detail whose chat room is R1, and waits for
 * the chat tab's layout to exist. Each room test stubs the chatroom join before calling it. Login
 * state is set through LiveTestSupport before the room opens, because the join request carries the
 * user name.
 */
package com.elledor.webtv.module_live.teletext.chatroom;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.teletext.detail.TeleTextVideoActivity;
import com.elledor.webtv.module_live.utils.ReportPopupWindow;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.weavey.loading.lib.LoadingLayout;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import stubs.server.ChatRoomServer;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live chat room of a live room: joining and talking through the chat socket, its failure messages; reporting a chat message. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Stubs the encrypted detail with isChatRoom 1 and chatroomId R1 so that the room builds a
     * chat tab. The key form is registered first so the stub server can decode that request.
     */
    private TeleTextVideoActivity openRoomWithChat() {
        LiveTestSupport.acceptLiveRoomKey(server);
        server.reply("POST", "scene/scene/detailEncrypt", data("{\"id\":42,\"title\":\"Council meeting\",\"type\":\"0\",\"status\":\"2\","
                + "\"hits\":\"9\",\"love\":\"0\",\"isContent\":0,\"isDescription\":0,\"isChatRoom\":1,\"chatroomId\":\"R1\","
                + "\"chatRoom\":{\"chatRoomId\":\"R1\",\"id\":\"1\",\"sceneId\":\"42\",\"type\":\"1\"},\"isItem\":0,\"isLink\":0}"));
        TeleTextVideoActivity activity = LiveTestSupport.open("/live/teletextVideo", extras("id", "42"), TeleTextVideoActivity.class);
        // the chat tab comes with the room's detail
        LocalServer.waitFor(() -> activity.findViewById(R.id.layout_2) != null);
        return activity;
    }

    @Test
    public void viewerSendsAMessageToTheRoomAndSeesAnotherViewersMessage() throws Exception {
        // Starts a chat socket server from the app's own settings file, so the app's socket
        // address reaches it. The finally block closes it even when an assert fails.
        ChatRoomServer chat = ChatRoomServer.fromSettings(Paths.get("src/main/assets/settings.properties"));
        WebSocketClient other = null;
        try {
            LiveTestSupport.logIn(server, "wen");
            AppConfigUtil.getInstance().put("nickName", "Wen");
            // The join goes to the chatroom path with method=joinRoom in the body, as the assert
            // below checks.
            server.reply("POST", "chatroom", "joinRoom", "{\"code\":200,\"message\":\"success\"}");
            TeleTextVideoActivity activity = openRoomWithChat();
            LoadingLayout room = activity.findViewById(R.id.layout_2);
            // Waits for the chat tab's LoadingLayout to report Success before inspecting the join
            // request.
            LocalServer.waitFor(() -> room.getStatus() == LoadingLayout.Success);
            assertEquals(LoadingLayout.Success, room.getStatus());
            String body = server.last("chatroom").body;
            assertTrue(body, body.contains("method=joinRoom") && body.contains("username=wen") && body.contains("rid=R1"));
            assertTrue(shows(activity.getWindow().getDecorView(), "互动"));
            // The first frame the socket server receives carries the nickname that was stored
            // before the room opened.
            assertTrue(chat.received().get(0), chat.received().get(0).contains("\"nickname\":\"Wen\""));

            ((EditText) activity.findViewById(R.id.editbar_input)).setText("Will the bridge reopen?");
            activity.findViewById(R.id.editbar_send).performClick();
            LocalServer.waitFor(() -> shows(room, "Will the bridge reopen?"));
            assertTrue(shows(room, "Will the bridge reopen?"));
            // Frame 1 is the typed message, sent as an MSG action to room R1 after the frame at
            // index 0.
            String sent = chat.received().get(1);
            assertTrue(sent, sent.contains("\"action\":\"MSG\"") && sent.contains("\"rid\":\"R1\""));

            // another viewer speaks in the room through the chat server
            other = new WebSocketClient(URI.create(CommonUtils.getInstance().getSocketUrl() + "YOUR_CHAT_ID/lin")) {
                @Override public void onOpen(ServerHandshake handshake) { }
                @Override public void onMessage(String message) { }
                @Override public void onClose(int code, String reason, boolean remote) { }
                @Override public void onError(Exception ex) { }
            };
            // The second client connects to the same socket URL base the app uses. connectBlocking
            // waits up to five seconds, and the test fails if it does not connect.
            assertTrue(other.connectBlocking(5, TimeUnit.SECONDS));
            // Lin is announced in a REPORT frame before the MSG to room R1; the assertions below
            // expect both the name and the text in the room.
            other.send("{\"action\":\"REPORT\",\"nickname\":\"Lin\",\"logo\":\"\"}");
            other.send("{\"action\":\"MSG\",\"rid\":\"R1\",\"msgType\":\"1\",\"message\":\"Yes, on Monday\"}");
            // the list is filled by the viewer's own message, so the new one is announced by the new-message marker
            View marker = activity.findViewById(R.id.newmessage);
            LocalServer.waitFor(() -> marker.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, marker.getVisibility());
            // The marker has to be tapped before the message text is looked for among the room's
            // visible views.
            marker.performClick();
            LocalServer.waitFor(() -> shows(room, "Yes, on Monday"));
            // On failure, the message lists what the room shows and every frame the socket server
            // got.
            assertTrue(LiveTestSupport.texts(room) + " " + chat.received(), shows(room, "Yes, on Monday"));
            assertTrue(shows(room, "Lin"));
        } finally {
            // other is still null if an assert fails before the client is created.
            if (other != null) {
                other.closeBlocking();
            }
            chat.close();
        }
    }

    @Test
    public void whenTheChatSocketCannotBeReachedTheTabOffersAReconnect() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("POST", "chatroom", "joinRoom", "{\"code\":200,\"message\":\"success\"}");
        // The join itself is answered with success, so the Error mask below comes from the socket
        // side alone.
        TeleTextVideoActivity activity = openRoomWithChat();
        // no chat server is running: the socket fails, is retried once, and the tab offers a reconnect
        LoadingLayout chat = activity.findViewById(R.id.layout_2);
        LocalServer.waitFor(() -> chat.getStatus() == LoadingLayout.Error);
        assertEquals(LoadingLayout.Error, chat.getStatus());
        assertTrue(shows(chat, "连接失败，点击重连！"));
    }

    @Test
    public void aGuestWhoseJoinIsRefusedSeesTheReconnectMask() {
        // Logging out makes the stored token fail the login check with 401 before the room opens.
        LiveTestSupport.logOut(server);
        // This answer keeps code 200 but carries a message other than success, and the test
        // expects the Error mask from it.
        server.reply("POST", "chatroom", "joinRoom", "{\"code\":200,\"message\":\"room closed\"}");
        TeleTextVideoActivity activity = openRoomWithChat();
        // Waits for the join request itself before watching the mask, so the body check below has
        // a request to read.
        LocalServer.waitFor(() -> server.last("chatroom") != null);
        LoadingLayout chat = activity.findViewById(R.id.layout_2);
        LocalServer.waitFor(() -> chat.getStatus() == LoadingLayout.Error);
        assertEquals(LoadingLayout.Error, chat.getStatus());
        // The join body carries a fixed URL-encoded username in place of a stored user name.
        assertTrue(server.last("chatroom").body.contains("username=%E6%B8%B8%E5%AE%A2"));
    }

    @Test
    public void aSendTapAfterAFailedLoginCheckIsHandledOnTheNextTap() {
        // the stored login cannot be checked: the server does not answer the check (HTTP 404)
        LiveTestSupport.freshRun();
        // Unlike logIn, no decodeUserInfo reply is stubbed here, so the stored token cannot be
        // confirmed.
        AppConfigUtil.getInstance().put("userName", "wen");
        AppConfigUtil.getInstance().put("loginToken", "token-wen");
        server.reply("POST", "chatroom", "joinRoom", "{\"code\":200,\"message\":\"success\"}");
        TeleTextVideoActivity activity = openRoomWithChat();
        // Opening the room makes one login check. The wait also requires LoginUtils' requesting
        // flag to read true again.
        LocalServer.waitFor(() -> loginChecks() == 1 && loginCheckIdle());
        EditText input = activity.findViewById(R.id.editbar_input);
        input.setText("Will the bridge reopen?");
        activity.findViewById(R.id.editbar_send).performClick();
        // The send tap triggers a second check, and after it the typed text must still be in the
        // field.
        LocalServer.waitFor(() -> loginChecks() == 2 && loginCheckIdle());
        assertEquals("Will the bridge reopen?", input.getText().toString());

        // the login check answers again: the next tap goes through
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{}}");
        // With the check now answered, the same tap clears the input, which the test takes as the
        // message going through.
        activity.findViewById(R.id.editbar_send).performClick();
        LocalServer.waitFor(() -> input.getText().length() == 0);
        assertEquals("", input.getText().toString());
    }

    /**
     * Counts every recorded login check request, whatever answer it got.
     */
    private long loginChecks() {
        return server.requests().stream().filter(r -> r.path.equals("App_Config/user/decodeUserInfo")).count();
    }

    /** The login check has answered its callers (no request in flight). */
    private static boolean loginCheckIdle() {
        try {
            // Reads LoginUtils' static requesting flag, the same field that freshRun sets to true.
            // A renamed or missing field fails the test with IllegalStateException.
            java.lang.reflect.Field requesting = Class.forName("com.elledor.webtv.module_user.util.LoginUtils").getDeclaredField("requesting");
            requesting.setAccessible(true);
            return (Boolean) requesting.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void reportingAChatMessageSendsTheReasonToTheServer() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("POST", "scene/sceneReport/add", LiveTestSupport.OK);
        // The popup only needs a host activity, the room id 42 and the message being reported; no
        // room is opened.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TeleTextMessageBean message = new TeleTextMessageBean();
        message.setUsername("troll");
        message.setNickname("Troll");
        message.setMessage("Buy cheap pills");
        ReportPopupWindow report = new ReportPopupWindow(host, "42", message);
        report.showPopupWindow();
        View commit = report.findViewById(R.id.commit_btn);
        // Committing with no type chosen must only toast the choose-type prompt.
        commit.performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

        ((View) LiveTestSupport.text(report.getPopupWindowView(), "其他").getParent()).performClick();
        commit.performClick();
        assertEquals("请填写举报原因！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("scene/sceneReport/add"));

        ((EditText) report.findViewById(R.id.reason)).setText("spam links");
        commit.performClick();
        LocalServer.waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        // The body is URL-decoded so the assert can match the reported text, the reported user,
        // the reporter from logIn and the typed reason.
        String body = java.net.URLDecoder.decode(server.last("scene/sceneReport/add").body);
        assertTrue(body, body.contains("sceneId=42") && body.contains("userName=troll") && body.contains("chatText=Buy cheap pills")
                && body.contains("reporterName=wen") && body.contains("reporterText=spam links"));
    }
}
