/*
 * Exercises the vertical players. openFromHub walks from the hub's grid to the player by tapping a
 * row and showing the intent that tap started. Tests then check the work detail, the like count,
 * the comment popup and the shoot button, and check the logged-out like refusal on the QX player
 * opened directly by route. The detail reply's title differs from the grid's, so seeing the
 * full-cut title proves the player loaded the detail. Each test logs in or out through the support
 * helpers before any screen opens.
 */
package com.elledor.webtv.module_microvideo.shortvideo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_microvideo.MicroTestSupport;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.module_microvideo.shortvideo.play.QXShortVideoPlayActivity;
import com.elledor.webtv.module_microvideo.shortvideo.play.ShortVideoPlayActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.elledor.webtv.module_microvideo.MicroTestSupport.data;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.extras;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.list;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.shows;
import static com.elledor.webtv.module_microvideo.shortvideo.ShortVideoHubTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vertical player (/micro/videoPlay) opened from the hub's grid: the work's detail, like, comments. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Registers the hub and detail replies, opens the hub and taps the work's row. It checks that
     * the started intent targets ShortVideoPlayActivity before showing it, so a tap that opens
     * another screen fails here rather than later.
     */
    private ShortVideoPlayActivity openFromHub() {
        server.reply("GET", "microvideo/act/isJoin", "{\"code\":200,\"message\":\"ok\",\"data\":\"BEGINNING\"}");
        server.reply("GET", "microvideo/works/listByTime", list(work(1, "Sunrise over the dam", "lin", "Town")));
        // The detail title adds ', full cut' to the grid title, which tells a loaded detail apart
        // from the row it was opened from.
        server.reply("GET", "microvideo/works/detail", data(work(1, "Sunrise over the dam, full cut", "lin", "Town")));
        ShortVideoActivity hub = MicroTestSupport.open("/micro/short_video_main", extras("id", "9"), ShortVideoActivity.class);
        View root = hub.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Sunrise over the dam"));
        MicroTestSupport.clickRow(root, "Sunrise over the dam");
        Intent next = MicroTestSupport.nextStarted();
        assertEquals(ShortVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        return Screens.show(ShortVideoPlayActivity.class, next).get();
    }

    @Test
    public void playerShowsTheWorkAndTakesALike() {
        MicroTestSupport.logIn(server, "13800000001");
        server.reply("GET", "microvideo/works/like", MicroTestSupport.OK);
        ShortVideoPlayActivity player = openFromHub();
        View root = player.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Sunrise over the dam, full cut"));
        assertTrue(shows(root, "Sunrise over the dam, full cut"));
        assertTrue(server.last("microvideo/works/detail").query.contains("workId=1"));

        TextView like = player.findViewById(R.id.like_num);
        // 3 is the thumbsCount that work() always writes; one accepted like must raise it to 4.
        assertEquals("3", like.getText().toString());
        like.performClick();
        LocalServer.waitFor(() -> "4".equals(like.getText().toString()));
        assertEquals("4", like.getText().toString());
        String sent = server.last("microvideo/works/like").query;
        // The like goes out as a GET whose query names the work and the logged-in phone.
        assertTrue(sent, sent.contains("workId=1") && sent.contains("phone=13800000001"));
    }

    @Test
    public void commentsShowInThePopupAndANewOneReachesTheServer() throws Exception {
        MicroTestSupport.logIn(server, "13800000001");
        // The reply says there are 2 comments while listing one, so the header must show the
        // server's count, 评论 2, not the list's length.
        server.reply("GET", "microvideo/comment/list", data("{\"commentNumber\":2,\"commentList\":[{\"content\":\"Lovely light\","
                + "\"createDate\":\"2026-12-18 08:00:00\",\"userNickName\":\"wu\",\"userLogo\":\"\"}]}"));
        // The add reply's data is the new total, 3, which the header is expected to show after
        // sending.
        server.reply("POST", "microvideo/comment/add", data("3"));
        ShortVideoPlayActivity player = openFromHub();
        View root = player.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Sunrise over the dam, full cut"));
        player.findViewById(R.id.comment).performClick();
        // The comment button opens a PopupWindow rather than a screen, so its views are reached
        // through the latest popup's content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View pop = popup.getContentView();
        MicroTestSupport.awaitShown(pop, server, "Lovely light", "评论 2");
        assertTrue(server.last("microvideo/comment/list").query.contains("workId=1"));

        ((EditText) pop.findViewById(R.id.content)).setText("Where is this?");
        pop.findViewById(R.id.send_btn).performClick();
        LocalServer.waitFor(() -> server.last("microvideo/comment/add") != null);
        // The form body is URL-decoded before matching, so the spaces and question mark in the
        // comment compare as typed.
        String body = java.net.URLDecoder.decode(server.last("microvideo/comment/add").body, "UTF-8");
        assertTrue(body, body.contains("workId=1") && body.contains("userPhone=13800000001") && body.contains("content=Where is this?"));
        MicroTestSupport.awaitShown(pop, server, "评论 3", "Where is this?");
    }

    @Test
    public void qxPlayerAsksALoggedOutUserToLogInBeforeALike() {
        // Logged out, the like must be refused with the not-logged-in toast, and no like request
        // may reach the server.
        MicroTestSupport.logOut(server);
        server.reply("GET", "microvideo/works/detail", data(work(1, "Sunrise over the dam, full cut", "lin", "Town")));
        ArrayList<ShortVideoBean> works = new ArrayList<>();
        works.add(new Gson().fromJson(work(1, "Sunrise over the dam", "lin", "Town"), ShortVideoBean.class));
        Bundle extras = extras("actId", "9");
        // The QX player takes its list of works as a serializable extra, plus the index to start
        // at, here the only work at position 0.
        extras.putSerializable("bean", works);
        extras.putInt("position", 0);
        QXShortVideoPlayActivity player = MicroTestSupport.open("/micro/videoPlay_qx", extras, QXShortVideoPlayActivity.class);
        View root = player.getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "Sunrise over the dam, full cut");
        player.findViewById(R.id.like_num).performClick();
        LocalServer.waitFor(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());
        // A null last request means the refusal came before any like was sent.
        assertNull(server.last("microvideo/works/like"));
    }

    /** A logged-in user shooting from the player, while the campaign runs, gets the shooter for the player's campaign. */
    @Test
    public void shootingFromThePlayerOpensTheShooterForItsCampaign() {
        MicroTestSupport.logIn(server, "13800000001");
        ShortVideoPlayActivity player = openFromHub();
        LocalServer.waitFor(() -> shows(player.getWindow().getDecorView(), "Sunrise over the dam, full cut"));
        // The storage, camera and audio permissions are granted before the tap, so the test covers
        // the path where they are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        player.findViewById(R.id.shoot_btn).performClick();
        Intent shooter = MicroTestSupport.nextStarted();
        assertNotNull(shooter);
        // Only the package part and class prefix are matched, so any class under .shoot whose name
        // starts with ShortVideoShoot passes.
        assertTrue(shooter.getComponent().getClassName(), shooter.getComponent().getClassName().contains(".shoot.ShortVideoShoot"));
        // The shooter must get the player's campaign id, 9, which came from the hub's extras.
        assertEquals("9", shooter.getStringExtra("id"));
    }
}
