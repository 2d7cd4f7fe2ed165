/*
 * Hosts the home screen's "Mine" tab fragment inside a bare activity and checks what it shows in
 * three cases. For a logged-in user it checks profile, coin balance and rate, and invite-code
 * entry. It also checks the update mark on the settings entry, and the login offer for a
 * logged-out user. Each test stores its state and queues server replies before calling showTab,
 * and closeHost destroys the host after every test. Taps are judged by the intent nextStarted
 * returns; the next screen is never launched.
 */
package com.elledor.webtv.module_user.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.setting.SettingActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static com.elledor.webtv.module_user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "Mine" tab (home tab 5, UserService.getUserCenterFragment): profile, coins and rate, invite code, entries. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The username the invite-code request must carry.
     */
    private static final String PHONE = "13000001234";

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // Before every test: coin switch "1" and tab types 1 and 13 are stored under "config"
        // ahead of any tab.
        UserScreens.routeFromThisApp();
        UserScreens.appConfig("1", 1, 13);
    }

    /**
     * The host from the latest showTab; it stays null in a test that never shows a tab, which
     * closeHost checks.
     */
    private ActivityController<AppCompatActivity> host;

    /** The tab listens to login events on the bus until it is destroyed, so it must not outlive its test. */
    @After
    public void closeHost() {
        if (host != null) {
            // Pause, stop and destroy in that order take the host through its full teardown,
            // ending the tab's bus listening.
            host.pause().stop().destroy();
        }
    }

    /**
     * Each call builds a new host and overwrites the field, so a test that shows the tab twice
     * must close the first host itself.
     */
    private View showTab() {
        host = UserScreens.mineTab();
        // The content container is where mineTab added the fragment, so the tab's ids resolve from
        // here.
        return host.get().findViewById(android.R.id.content);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileCoinsAndRateAndTakesAnInviteCode() {
        // The stored invite code is emptied after login, so the tab should offer the invite entry.
        UserScreens.loggedIn(server, PHONE, "Mia");
        AppConfigUtil.getInstance().put("inviteCode", "");
        // The server's nickName "Mia Lee" differs from the stored "Mia", so the nickname check
        // shows whether the server's profile was used.
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE
                + "\",\"nickName\":\"Mia Lee\",\"inviteCode\":\"\",\"checked\":\"1\"}}");
        // Balance 35 with sign false; the coinRate reply gives a rate of 100.
        server.reply("POST", "integral", "userInfo", "{\"code\":200,\"data\":{\"currCoin\":35,\"sign\":false}}");
        server.reply("POST", "integral", "coinRate", "{\"code\":200,\"data\":{\"rate\":100}}");
        server.reply("GET", "App_Config/user/submitInviteCode", "{\"code\":200,\"message\":\"ok\"}");
        View tab = showTab();
        // Nickname, coins and rate come from three separate requests, so the wait covers all three
        // before the assertions.
        LocalServer.waitFor(() -> text(tab, R.id.gold_exchangerate).startsWith("当前汇率") && text(tab, R.id.gold_coin).startsWith("35")
                && "Mia Lee".equals(text(tab, R.id.user_nickname)));

        assertEquals("Mia Lee", text(tab, R.id.user_nickname));
        // Each expected text is the reply's number placed in a fixed text: 35 becomes "35金币", and
        // 100 appears inside the rate line.
        assertEquals("35金币", text(tab, R.id.gold_coin));
        assertEquals("当前汇率：100金币=1元", text(tab, R.id.gold_exchangerate));
        assertEquals("签到", text(tab, R.id.sign_in_text));
        // btn_signin is the login button that the logged-out test taps; for a logged-in user it
        // stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.btn_signin).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.user_invite_code).getVisibility());

        ((EditText) tab.findViewById(R.id.invite_code)).setText("FRIEND9");
        click(tab.findViewById(R.id.commit_code_button));
        waitForToast("提交成功！");

        assertEquals("提交成功！", toast());
        // The query carries exactly username and then code, with nothing else.
        assertEquals("username=" + PHONE + "&code=FRIEND9", server.last("App_Config/user/submitInviteCode").query);
        // After a successful submit, the entry hides and the code is stored locally.
        assertEquals(View.GONE, tab.findViewById(R.id.user_invite_code).getVisibility());
        assertEquals("FRIEND9", AppConfigUtil.getInstance().get("inviteCode"));

        click(tab.findViewById(R.id.user_setting));
        assertEquals(SettingActivity.class.getName(), nextStarted(null).getComponent().getClassName());
    }

    /** 有新版本 marks the settings entry only for a version the update check found above the installed one (1). */
    @Test
    public void marksANewVersionOnlyWhenTheCheckFoundOne() {
        // An empty DataBean must leave the mark hidden.
        AppConfigUtil.getInstance().put("versionBean", new VersionBean.DataBean()); // as the Application stores at start
        assertEquals(View.GONE, showTab().findViewById(R.id.checkoutNew).getVisibility());
        // The first host is closed before showTab replaces the field with a second one.
        closeHost();

        // A check result with code 2, above the installed 1, must show the mark.
        AppConfigUtil.getInstance().put("versionBean", new Gson().fromJson("{\"code\":2}", VersionBean.DataBean.class));
        Screens.assertSeen(showTab().findViewById(R.id.checkoutNew));
    }

    @Test
    public void aLoggedOutUserIsOfferedLogin() {
        // With no stored user and an empty userName, the tab shows its logged-out state.
        Hawk.delete("login");
        AppConfigUtil.getInstance().put("userName", "");
        View tab = showTab();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_signin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.user_nickname).getVisibility());
        click(tab.findViewById(R.id.btn_signin));
        // The login button leads to NewLoginActivity.
        assertEquals(NewLoginActivity.class.getName(), nextStarted(null).getComponent().getClassName());
    }
}
