/*
 * Drives the settings screen in Robolectric against the LocalServer rule, which records requests
 * and serves canned replies. Each test starts from setUp's routing and app-config state and opens
 * the screen through the /users/setting route or from the mine tab. It then acts on the views and
 * checks the screen, stored preferences, Hawk, AppConfigUtil and the requests the server saw.
 * Confirmation dialogs are answered through confirmDialog, and a mine-tab controller, when a test
 * creates one, is destroyed after that test.
 */
package com.elledor.webtv.module_user.setting;

import com.elledor.webtv.commonlib.common.CommonUtils;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.setting.individuation.IndividuationActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (/users/setting): cache, no-picture mode, pages, personalised-ads switch, logout, login gate. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static final String PHONE = "13600004444";

    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Only the logout test assigns this; in every other test it stays null and the teardown has
     * nothing to close.
     */
    private ActivityController<AppCompatActivity> mine;

    @After
    public void closeMine() {
        if (mine != null) {
            // Takes the activity through pause, stop and destroy in that order, so the mine tab
            // from one test does not stay alive into the next.
            mine.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so every screen opened below starts from the same routing and
        // app-config state.
        UserScreens.routeFromThisApp();
        UserScreens.appConfig("0", 1, 17);
        // Glide keeps the first test's Application (and its cache folder) until torn down
        Glide.tearDown();
    }

    private SettingActivity open() {
        // Builds the /users/setting route, turns it into an intent with navigate and lets start
        // bring the SettingActivity up.
        return start(navigate(ARouter.getInstance().build("/users/setting")));
    }

    private static void confirmDialog() {
        // Takes the most recent dialog Robolectric recorded, which is the confirmation the
        // previous click opened, and presses its positive button; it assumes such a dialog exists.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_positive));
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        UserScreens.loggedIn(server, PHONE, "Sam");
        File dir = Glide.getPhotoCacheDir(org.robolectric.RuntimeEnvironment.getApplication());
        // Empties the photo cache folder first, so the size shown counts only the file written
        // below.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File cached = new File(dir, "picture.0");
        // 4096 zero bytes divided by 1024 give the 4.00KB the label must show.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity setting = open();
        TextView size = setting.findViewById(R.id.cache_size);
        assertEquals("缓存大小：4.00KB", size.getText().toString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.shield_list).getVisibility());

        click(setting.findViewById(R.id.clear));
        confirmDialog();
        // Clearing runs off the click, so the test polls until the file is gone before checking
        // anything else.
        LocalServer.waitFor(() -> !cached.exists());
        // Then advances the paused main looper by 1.5 seconds, so work posted or delayed on the
        // main thread has run before the label is read.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertFalse(cached.exists());
        assertEquals("缓存大小：0Byte", size.getText().toString());
    }

    @Test
    public void noPictureModeBrightnessPagesAndAdsSwitch() {
        SettingActivity setting = open();
        click(setting.findViewById(R.id.wifiload));
        // Clicking the no-picture row stores true under noPicture; because the read defaults to
        // false, the assert passes only if the value was written.
        assertTrue(SpfManager.getInstance(setting).getBoolean("noPicture", false));
        ((SeekBar) setting.findViewById(R.id.brightness)).setProgress(102);
        // Progress 102 on the brightness bar gives a window brightness of 102 / 255 = 0.4, and the
        // raw 102 also goes into the system SCREEN_BRIGHTNESS setting.
        assertEquals(0.4f, setting.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(102, Settings.System.getInt(setting.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        click(setting.findViewById(R.id.user_my_privacy));
        Intent privacy = nextStarted(null);
        // The privacy and SDK-list rows each start a page whose url extra is the common base url
        // plus a web path.
        assertEquals(CommonUtils.getInstance().getBaseUrl() + "web/privacy", privacy.getStringExtra("url"));
        click(setting.findViewById(R.id.sdk_list));
        assertEquals(CommonUtils.getInstance().getBaseUrl() + "web/sdklist", nextStarted(null).getStringExtra("url"));

        click(setting.findViewById(R.id.individuation));
        IndividuationActivity ads = start(nextStarted(null));
        // The personalised-ads switch starts checked. One click turns it off and stores false
        // under adv_switch; the default true in the read makes an unwritten key fail the assert.
        assertTrue(((android.widget.Switch) ads.findViewById(R.id.adv_switch)).isChecked());
        click(ads.findViewById(R.id.adv_switch));
        assertFalse(SpfManager.getInstance(ads).getBoolean("adv_switch", true));

        Screens.tap(setting.findViewById(R.id.back_btn));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void logoutClearsTheAccount() {
        UserScreens.loggedIn(server, PHONE, "Sam");
        // This reply gives the mine tab a profile to show for the logged-in user.
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE + "\",\"nickName\":\"Sam\"}}");
        mine = UserScreens.mineTab();
        click(mine.get().findViewById(R.id.user_setting));
        SettingActivity setting = start(nextStarted(null));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.unlogin).getVisibility());

        click(setting.findViewById(R.id.unlogin));
        // Logout runs only after the confirm dialog's positive button is pressed.
        confirmDialog();

        // A successful logout shows a success toast and closes settings. It also removes the login
        // and token entries from Hawk and blanks loginToken and userName in AppConfigUtil.
        assertEquals("退出成功！", toast());
        assertTrue(setting.isFinishing());
        assertFalse(Hawk.contains("login"));
        assertFalse(Hawk.contains("token"));
        assertEquals("", AppConfigUtil.getInstance().get("loginToken"));
        assertEquals("", AppConfigUtil.getInstance().get("userName"));
        // The mine tab, still open, goes back to showing its sign-in button and hides the
        // nickname.
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.btn_signin).getVisibility());
        assertEquals(View.GONE, mine.get().findViewById(R.id.user_nickname).getVisibility());
    }

    @Test
    public void profileRowLeadsALoggedOutUserToLogin() {
        // Clears the stored login and user name but leaves a stale loginToken, so the screen still
        // has a token to check with the server.
        Hawk.delete("login");
        AppConfigUtil.getInstance().put("userName", "");
        AppConfigUtil.getInstance().put("loginToken", "stale");
        // The server rejects that token with code 401.
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token invalid\"}");
        SettingActivity setting = open();
        assertEquals(View.GONE, setting.findViewById(R.id.unlogin).getVisibility());

        click(setting.findViewById(R.id.user_my_home));
        Intent next = nextStarted(null);

        // Tapping the profile row then shows the not-logged-in-or-expired toast and starts
        // NewLoginActivity instead of the profile.
        assertEquals("尚未登录或登录已失效！", toast());
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // The stale token went out as the token query parameter of decodeUserInfo.
        assertTrue(server.last("App_Config/user/decodeUserInfo").query.contains("token=stale"));
    }
}
