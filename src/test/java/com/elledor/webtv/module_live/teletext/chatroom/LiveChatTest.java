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
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live chat room of a live room: joining the room on the chat server, its failure message; reporting a chat message. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Rule
    public LocalServer server = new LocalServer();

    private TeleTextVideoActivity openRoomWithChat() {
        LiveTestSupport.acceptLiveRoomKey(server);
        server.reply("POST", "scene/scene/detailEncrypt", data("{\"id\":42,\"title\":\"Council meeting\",\"type\":\"0\",\"status\":\"2\","
                + "\"hits\":\"9\",\"love\":\"0\",\"isContent\":0,\"isDescription\":0,\"isChatRoom\":1,\"chatroomId\":\"R1\","
                + "\"chatRoom\":{\"chatRoomId\":\"R1\",\"id\":\"1\",\"sceneId\":\"42\",\"type\":\"1\"},\"isItem\":0,\"isLink\":0}"));
        return LiveTestSupport.open("/live/teletextVideo", extras("id", "42"), TeleTextVideoActivity.class);
    }

    @Test
    public void loggedInViewerJoinsTheRoomAndIsToldWhenTheChatCannotConnect() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("POST", "chatroom", "joinRoom", "{\"code\":200,\"message\":\"success\"}");
        TeleTextVideoActivity activity = openRoomWithChat();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> server.last("chatroom") != null);
        String body = server.last("chatroom").body;
        assertTrue(body, body.contains("method=joinRoom") && body.contains("username=wen") && body.contains("rid=R1"));
        assertTrue(shows(root, "互动"));
        // the stand-in server speaks no WebSocket: the chat socket fails and the tab offers a reconnect
        LoadingLayout chat = activity.findViewById(R.id.layout_2);
        LocalServer.waitFor(() -> chat.getStatus() == LoadingLayout.Error);
        assertEquals(LoadingLayout.Error, chat.getStatus());
        assertTrue(shows(chat, "连接失败，点击重连！"));
    }

    @Test
    public void aGuestWhoseJoinIsRefusedSeesTheReconnectMask() {
        LiveTestSupport.logOut(server);
        server.reply("POST", "chatroom", "joinRoom", "{\"code\":200,\"message\":\"room closed\"}");
        TeleTextVideoActivity activity = openRoomWithChat();
        LocalServer.waitFor(() -> server.last("chatroom") != null);
        LoadingLayout chat = activity.findViewById(R.id.layout_2);
        LocalServer.waitFor(() -> chat.getStatus() == LoadingLayout.Error);
        assertEquals(LoadingLayout.Error, chat.getStatus());
        assertTrue(server.last("chatroom").body.contains("username=%E6%B8%B8%E5%AE%A2"));
    }

    @Test
    public void reportingAChatMessageSendsTheReasonToTheServer() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("POST", "scene/sceneReport/add", LiveTestSupport.OK);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TeleTextMessageBean message = new TeleTextMessageBean();
        message.setUsername("troll");
        message.setNickname("Troll");
        message.setMessage("Buy cheap pills");
        ReportPopupWindow report = new ReportPopupWindow(host, "42", message);
        report.showPopupWindow();
        View commit = report.findViewById(R.id.commit_btn);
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
        String body = java.net.URLDecoder.decode(server.last("scene/sceneReport/add").body);
        assertTrue(body, body.contains("sceneId=42") && body.contains("userName=troll") && body.contains("chatText=Buy cheap pills")
                && body.contains("reporterName=wen") && body.contains("reporterText=spam links"));
    }
}
