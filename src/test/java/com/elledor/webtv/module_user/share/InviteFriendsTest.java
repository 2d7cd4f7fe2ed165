/*
 * Tests the invite screens in Robolectric against LocalServer. The share centre shows the user's
 * invite code at once and, when the invitedUserList reply arrives, the invited friends or an empty
 * text. Its buttons open the tutorial web page and the QR card. loggedIn logs a user in and stores
 * an advUrl before each test.
 */
package com.elledor.webtv.module_user.share;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting friends: the share centre (/users/shareHome: code, tutorial, invited list) and the QR card (/users/shareFacingtwo). */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    private static final String PHONE = "13100009999";

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void loggedIn() {
        UserScreens.routeFromThisApp();
        UserScreens.loggedIn(server, PHONE, "Ivy");
        AppConfigUtil.getInstance().put("advUrl", "http://127.0.0.1:18080/download");
    }

    @Test
    public void shareCentreShowsTheCodeAndTheInvitedFriends() {
        // Two friends with count 2; the count line is checked separately from the friends' names
        // and usernames below.
        server.reply("GET", "App_Config/user/invitedUserList", "{\"code\":200,\"data\":{\"count\":2,\"userList\":["
                + "{\"username\":\"13111112222\",\"nickName\":\"Ann\",\"gmtModified\":\"2026-12-01\"},"
                + "{\"username\":\"13133334444\",\"nickName\":\"Bob\",\"gmtModified\":\"2026-12-02\"}]}}");
        ShareHome home = start(navigate(ARouter.getInstance().build("/users/shareHome")));
        // The code is asserted right after the screen starts, before any wait for the list.
        assertEquals("INV42", ((TextView) home.findViewById(R.id.share_code)).getText().toString());
        // The list loads asynchronously, so the test waits for a nickname to appear among the
        // window's texts.
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Ann"));

        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("你已经邀请了2位好友"));
        assertTrue(shown.toString(), shown.contains("Ann"));
        // 13111112222 is shown as 131****2222, keeping the first three and last four digits.
        assertTrue(shown.toString(), shown.contains("131****2222"));
        // The list request carries the invite code and asks for page 1.
        assertEquals("inviteCode=INV42&page=1", server.last("App_Config/user/invitedUserList").query);

        click(home.findViewById(R.id.btn_teach));
        TeachActivity teach = start(nextStarted(null));
        WebView page = teach.findViewById(R.id.webview);
        // The tutorial's WebView is checked through the shadow's last loaded url.
        assertEquals("http://share.example/inviteStep/indexStep.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noInvitedFriendsShowsTheEmptyText() {
        server.reply("GET", "App_Config/user/invitedUserList", "{\"code\":200,\"data\":{\"count\":0,\"userList\":[]}}");
        ShareHome home = start(navigate(ARouter.getInstance().build("/users/shareHome")));
        // A count of 0 with an empty list gives the no-content text.
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("暂无内容"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("暂无内容"));
    }

    @Test
    public void qrCardShowsTheUserAndTheDownloadCode() {
        // No list reply is registered here; the share centre only serves as the way to the card.
        ShareHome home = start(navigate(ARouter.getInstance().build("/users/shareHome")));
        click(home.findViewById(R.id.share_facinttow));
        ShareFacingtwo card = start(nextStarted(null));

        assertEquals(PHONE, ((TextView) card.findViewById(R.id.username)).getText().toString());
        assertEquals("INV42", ((TextView) card.findViewById(R.id.share_code)).getText().toString());
        // The QR image is already a bitmap drawable when the card has started, with no wait.
        assertTrue(((ImageView) card.findViewById(R.id.qrimg)).getDrawable() instanceof BitmapDrawable);
    }
}
