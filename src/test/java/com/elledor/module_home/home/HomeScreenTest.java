/*
 * Tests the main screen and its boot path under Robolectric. Most tests store a config built by
 * config(extra, tabs) before opening /home/homeAct. boot() instead serves that config over HTTP
 * and starts the home screen that the boot screen launches. The tests cover the tab bar and pager
 * built from the tab menus, a hidden tab, the top-message popup, the missing-config dialog, the
 * cached deep link, the update offer, the double back press and the placeholder screen's
 * recreation. The static cached deep-link fields are cleared after each test, so a link set in one
 * test cannot route the next one.
 */
package com.elledor.module_home.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.module_home.city.CityFragment;
import com.elledor.module_home.home.fragment.HomeFragment;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.config;
import static com.elledor.module_home.HomeScreens.dialogTexts;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.start;
import static com.elledor.module_home.HomeScreens.storeConfig;
import static com.elledor.module_home.HomeScreens.texts;
import static com.elledor.module_home.HomeScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (/home/homeAct): bottom tabs and pages from the config's tab menus, deep links, update check, double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
        PathConfigConstant.cachedName = "";
        PathConfigConstant.cachedPath = "";
    }

    private HomeActivity openHome() {
        return open(ARouter.getInstance().build("/home/homeAct"));
    }

    @Test
    public void tabsAndPagesFollowTheConfigAndATapSwitchesPage() {
        // Each tab is given as type:title. In tab order, types 1, 3 and 5 get a HomeFragment, a
        // CityFragment and a user centre page.
        storeConfig(config("", "1:首页", "3:城市", "5:我的"));

        HomeActivity home = openHome();
        ViewGroup tabbar = home.findViewById(R.id.tabbar);
        ViewPager pager = home.findViewById(R.id.fragments);

        assertEquals(Arrays.asList("首页", "城市", "我的"), texts(tabbar));
        HomePagerAdapter pages = (HomePagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof CityFragment);
        assertTrue(pages.getItem(2).getClass().getSimpleName().contains("UserCenter"));

        // The tab's text view sits inside the clickable tab, so its parent is clicked. Index 1 is
        // the second tab, 城市.
        click((android.view.View) viewWithText(tabbar, "城市").getParent());   // the tab
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aHiddenTabGetsNoPageSoTheNextTabOpensItsOwn() {
        // Type 3 with an empty title is hidden. The bar shows two tabs and the pager holds no page
        // for it, so tapping 我的 must land on the user centre and not one page off.
        storeConfig(config("", "1:首页", "3:", "5:我的"));

        HomeActivity home = openHome();
        ViewGroup tabbar = home.findViewById(R.id.tabbar);
        ViewPager pager = home.findViewById(R.id.fragments);
        click((android.view.View) viewWithText(tabbar, "我的").getParent());

        assertEquals(Arrays.asList("首页", "我的"), texts(tabbar));
        HomePagerAdapter pages = (HomePagerAdapter) pager.getAdapter();
        // Reads the page at the current index, not at a fixed one, so that the tab-to-page mapping
        // itself is tested.
        assertTrue(pages.getItem(pager.getCurrentItem()).getClass().getSimpleName().contains("UserCenter"));
    }

    /** From the boot screen, with the server's config, to the home screen. */
    private HomeActivity boot(String extra, String... tabs) {
        // The boot screen fetches this reply. nextStarted(null) then picks up the home screen the
        // boot screen launches.
        server.reply("GET", "App_Config/appConfig/getAppConfigNew", ok(config(extra, tabs)));
        open(ARouter.getInstance().build("/home/mainAct"));
        return start(nextStarted(null));
    }

    @Test
    public void everyTabOfTheShippedTabMenusOpens() {
        // Six tab types, each with its own page. The empty topMessage list must leave no popup
        // behind, as the last check shows.
        HomeActivity home = boot("\"topMessage\":[]", "1:首页", "7:新闻", "12:直播", "3:城市", "36:实践", "5:我的");
        ViewGroup tabbar = home.findViewById(R.id.tabbar);
        ViewPager pager = home.findViewById(R.id.fragments);

        // Tab i must select page i, which holds only while every shown tab has exactly one page.
        for (int i = 0; i < tabbar.getChildCount(); i++) {
            click(tabbar.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void topMessagesShowInAPopupThatPagesOpensAndCloses() {
        // An inline data URI image shared by both messages. The loop below waits until each pager
        // page has decoded it.
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // The first message is a link and the second is cmsCommonNews article 2101; only the
        // second one is clicked.
        HomeActivity home = boot("\"topMessage\":[{\"id\":1,\"title\":\"Fair\",\"image\":\"" + png + "\",\"contentType\":\"link\","
                + "\"link\":\"http://127.0.0.1:18080/fair\",\"contentId\":5},{\"id\":2,\"title\":\"Flood\",\"image\":\"" + png
                + "\",\"contentType\":\"cmsCommonNews\",\"contentId\":2101}]", "1:首页");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewPager pages = popup.getContentView().findViewById(R.id.view_pager);

        // Moving to the second page and idling lets the pager lay out both of its children before
        // their images are checked.
        pages.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) pages.getChildAt(i);
            LocalServer.waitFor(() -> image.getDrawable() != null);
            assertNotNull(image.getDrawable());
        }
        // Clicking the cmsCommonNews page opens the article, passing its contentId as the id
        // extra.
        click(pages.getChildAt(1));
        Intent article = nextStarted(null);
        assertTrue(article.getComponent().getClassName().endsWith("NormalNewsActivity"));
        assertEquals("2101", article.getExtras().getString("id"));

        Screens.tap(popup.getContentView().findViewById(R.id.close_btn));
        assertFalse(popup.isShowing());
    }

    @Test
    public void withoutConfigTheUserIsAskedToReloadOrLeave() {
        // With no stored config, the home screen cannot build its tabs and asks instead whether to
        // reload the config or quit.
        Hawk.delete("config");

        openHome();

        assertTrue(dialogTexts().contains("重新获取配置信息，否则将退出"));
    }

    @Test
    public void cachedDeepLinkOpensItsArticle() {
        storeConfig(config("", "1:首页"));
        // Path "1" opens an article whose id is the cached name. The screen clears cachedName once
        // it has routed, so the link fires only once.
        PathConfigConstant.cachedName = "2101";
        PathConfigConstant.cachedPath = "1";

        openHome();
        Intent article = nextStarted(null);

        assertNotNull(article);
        assertTrue(article.getComponent().getClassName().endsWith("NormalNewsActivity"));
        assertEquals("2101", article.getExtras().getString("id"));
        assertEquals("", PathConfigConstant.cachedName);
    }

    @Test
    public void newerVersionOnTheServerIsOffered() {
        storeConfig(config("", "1:首页"));
        // The version check's reply. Its detail text is what the offer dialog must show.
        server.reply("GET", "App_Config/version/check", ok("{\"code\":5,\"versionName\":\"2.0\",\"detail\":\"修复已知问题\","
                + "\"url\":\"http://127.0.0.1:18080/app.apk\",\"isForceUpgrade\":0}"));

        openHome();
        LocalServer.waitFor(() -> dialogTexts().contains("修复已知问题"));

        assertTrue(dialogTexts().contains("修复已知问题"));
        // The offered version is also kept in AppConfigUtil under versionBean.
        assertNotNull(AppConfigUtil.getInstance().get("versionBean"));
    }

    @Test
    public void backTwiceInQuickSuccessionExits() {
        storeConfig(config("", "1:首页"));
        HomeActivity home = openHome();

        // The first press is consumed and does not finish the screen. The second press, sent right
        // away, falls within the quick-succession window and finishes it.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** A menu type the app does not know opens the placeholder screen; turned, it still holds one placeholder page. */
    @Test
    public void placeholderScreenKeepsOnePageAfterItIsRecreated() {
        // Shown through a controller, so the test can recreate the screen the way a rotation
        // would.
        org.robolectric.android.controller.ActivityController<DefaultActivity> screen = HomeScreens.show(DefaultActivity.class,
                HomeScreens.navigate(ARouter.getInstance().build("/home/default").withString("title", "Weather")));
        try {
            // Recreation restores fragments from saved state. Counting TestFragment pages
            // afterwards catches a second placeholder added beside the restored one.
            screen.recreate();
            ShadowLooper.idleMainLooper();
            int pages = 0;
            for (androidx.fragment.app.Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                pages += page instanceof TestFragment ? 1 : 0;
            }
            assertEquals(1, pages);
            assertTrue(HomeScreens.shows(screen.get(), "Weather"));
        } finally {
            // Tears the screen down even when an assert fails, so it does not stay alive into the
            // next test.
            screen.pause().stop().destroy();
        }
    }
}
