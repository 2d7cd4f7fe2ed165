/*
 * Checks the boot screen reached through /home/mainAct: it fetches the app config, keeps it in
 * Hawk and AppConfigUtil, and then starts HomeActivity and finishes. The tests cover a plain
 * config, an advert whose countdown can be skipped, a saved login whose nickname falls back to the
 * user name, and a config request that fails. Replies are scripted on the LocalServer rule before
 * the screen opens.
 */
package com.elledor.module_home.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.module_home.home.HomeActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.elledor.module_home.HomeScreens.awaitText;
import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.config;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot (/home/mainAct): app config from the server, the start-up advert with its countdown, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
    }

    @Test
    public void configIsLoadedAndKeptThenHomeOpens() {
        // One extra config field and two tab entries; the size 2 checked below comes from these
        // two tab strings.
        server.reply("GET", "App_Config/appConfig/getAppConfigNew", ok(config("\"advUrl\":\"http://ads.local/\"", "1:首页", "5:我的")));

        MainActivity main = open(ARouter.getInstance().build("/home/mainAct"));
        Intent home = nextStarted(null);

        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The config request carries fixed tagName and siteId parameters.
        assertTrue(server.last("App_Config/appConfig/getAppConfigNew").query.contains("tagName=webtv&siteId=1"));
        // The config is stored whole under the Hawk key "config" and its values are also readable
        // one by one through AppConfigUtil; appName is not passed here and comes from config()'s
        // own defaults.
        AppConfigBean kept = Hawk.get("config");
        assertEquals(2, kept.getTabMenus().size());
        assertEquals("Riverside Media", AppConfigUtil.getInstance().get("appName"));
        assertEquals("http://ads.local/", AppConfigUtil.getInstance().get("advUrl"));
    }

    @Test
    public void advertCountsDownAndSkipOpensHome() {
        // HomeScreens.openMainWithAdvert opens the boot screen in the state where the advert
        // layout and skip button are visible.
        MainActivity main = HomeScreens.openMainWithAdvert(server);
        TextView skip = main.findViewById(R.id.skip_btn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adv_layout).getVisibility());
        int before = seconds(skip);

        // Advancing the main looper by one second must lower the count by exactly one, while no
        // activity has been started yet.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(before - 1, seconds(skip));
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The skip tap starts home before the countdown reaches its end.
        click(skip);
        Intent home = nextStarted(null);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedLoginWithAShortUserNameAndNoNicknameIsShownByItsUserName() {
        Hawk.put("token", "token-ann");
        // The saved login has a user name but no nickname, and decodeUserInfo answers with an
        // empty object, so the nickname shown falls back to the user name.
        Hawk.put("login", new Gson().fromJson("{\"username\":\"ann\"}", UserInfoBean.class));
        server.reply("POST", "App_Config/user/decodeUserInfo", ok("{}"));
        server.reply("GET", "App_Config/appConfig/getAppConfigNew", ok(config("", "1:首页")));

        open(ARouter.getInstance().build("/home/mainAct"));
        // The nickname is set after a request completes, so the test polls for it.
        LocalServer.waitFor(() -> "ann".equals(AppConfigUtil.getInstance().get("nickName")));

        assertEquals("ann", AppConfigUtil.getInstance().get("nickName"));
    }

    /**
     * The skip label is the number followed by a fixed suffix, which is stripped before parsing; a
     * label that still holds other text after stripping throws NumberFormatException.
     */
    private static int seconds(TextView skip) {
        return Integer.parseInt(skip.getText().toString().replace(" 跳过", ""));
    }

    @Test
    public void failedConfigOffersAReload() {
        // No reply is scripted for the config request, so it fails; the screen must offer a reload
        // and stay open.
        MainActivity main = open(ARouter.getInstance().build("/home/mainAct"));   // the server has no config

        assertTrue(awaitText(main, "配置信息获取失败，点击重新获取..."));
        assertFalse(main.isFinishing());
    }
}
