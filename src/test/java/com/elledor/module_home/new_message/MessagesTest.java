/*
 * Covers the message centre, which is opened only after the user's token is checked, and a
 * category's message list. loggedIn() writes what a login leaves in AppConfigUtil and Hawk and
 * scripts decodeUserInfo to accept that token; the guest test instead scripts a 401. Tests then
 * check the counts and texts rendered and the user fields the requests send.
 */
package com.elledor.module_home.new_message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.module_home.new_message.detail.MessageDetailActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_home.HomeScreens.awaitText;
import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.navigate;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.shows;
import static com.elledor.module_home.HomeScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** In-app messages: the message centre behind the login (/home/newMessage) and a category's list (/home/messageDetail). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
    }

    /** What a login leaves (LoginUtils.saveLoginInfo): the token and the user's name. */
    private void loggedIn(String phone) {
        // The token is "token-" plus the phone, e.g. token-13800000001, and the same value goes
        // into Hawk; decodeUserInfo answers with that phone as the user name so the token check
        // passes.
        AppConfigUtil.getInstance().put("loginToken", "token-" + phone);
        AppConfigUtil.getInstance().put("userName", phone);
        Hawk.put("token", "token-" + phone);
        server.reply("GET", "App_Config/user/decodeUserInfo", ok("{\"username\":\"" + phone + "\"}"));
    }

    @Test
    public void messageCentreIsClosedToGuests() {
        // A 401 envelope makes the token check fail, as it does for a guest.
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token invalid\"}");

        // navigate() returns the Intent the route would start; null means the route stopped before
        // reaching the screen.
        Intent started = navigate(ARouter.getInstance().build("/home/newMessage"));

        assertNull(started);
        assertNotNull(server.last("App_Config/user/decodeUserInfo"));   // the token was checked
    }

    @Test
    public void messageCentreShowsUnreadCountsAndOpensACategory() {
        loggedIn("13800000001");
        // Unread counts of 2, 0 and 5 let one test see a shown count, a hidden badge and the value
        // it waits on.
        server.reply("GET", "App_Config/message/unread", ok("{\"uSystem\":2,\"uTips\":0,\"uInteractive\":5}"));

        Intent started = navigate(ARouter.getInstance().build("/home/newMessage"));
        MessageActivity centre = start(started);
        // Waiting for "5" means the counts have been rendered.
        assertTrue(awaitText(centre, "5"));

        assertEquals("2", ((TextView) centre.findViewById(R.id.system_unread)).getText().toString());
        // A zero count hides its badge rather than showing 0.
        assertEquals(View.GONE, centre.findViewById(R.id.tips_unread).getVisibility());
        // The unread request names the user by the userName stored in loggedIn().
        assertTrue(server.last("App_Config/message/unread").query.contains("userName=13800000001"));

        click(centre.findViewById(R.id.system_layout));
        Intent list = nextStarted(null);
        assertTrue(list.getComponent().getClassName().endsWith("MessageDetailActivity"));
        // The system row opens the list with type "system", the same extra the list test below
        // opens with.
        assertEquals("system", list.getExtras().getString("type"));
        Screens.tap(centre.findViewById(R.id.back_btn));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void categoryListShowsTheUsersMessages() {
        loggedIn("13800000001");
        // A single unread message; its title and content are what the list must show.
        server.reply("GET", "App_Config/message/list", ok("[{\"id\":9,\"title\":\"Water off on Friday\",\"content\":"
                + "\"Maintenance on Elm Street\",\"createTime\":\"2026-12-18 09:00:00\",\"isRead\":0,\"contentType\":\"\",\"contentId\":0}]"));

        MessageDetailActivity list = open(ARouter.getInstance().build("/home/messageDetail").withString("type", "system"));

        assertTrue(awaitText(list, "Water off on Friday"));
        assertTrue(shows(list, "Maintenance on Elm Street"));
        // Besides the message, the list shows the heading for the system type.
        assertTrue(shows(list, "系统消息"));
        String query = server.last("App_Config/message/list").query;
        // The first page of the list is asked for with msgId=0, identifying the user by phone.
        assertTrue(query, query.contains("phone=13800000001") && query.contains("type=system") && query.contains("msgId=0"));
    }
}
