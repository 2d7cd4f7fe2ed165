/*
 * Tests the home feed page against queued App_Config/app/home and polNews replies, with a config
 * of two tabs stored before each test. Most tests open the home screen, wait for a news title,
 * then check banner, menus and list rows. Others cover a news row without a hit count, a live row
 * without a status, a six-menu grid that pages, a pull-up for page 2 and the retry state when no
 * replies are queued. Several tests change the home style in the stored config, or the site id in
 * the settings service, and check through showsAfterRecreation that the menus survive a
 * recreation.
 */
package com.elledor.module_home.home.fragment;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.module_home.home.HomeActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.elledor.module_home.HomeScreens.awaitText;
import static com.elledor.module_home.HomeScreens.config;
import static com.elledor.module_home.HomeScreens.nextStarted;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.shows;
import static com.elledor.module_home.HomeScreens.storeConfig;
import static com.elledor.module_home.HomeScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed (tab type 1, HomeFragment): banner, menu grid, adverts and the news list from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFeedTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
    }

    @Before
    public void setUp() {
        // Stored before every test, because the home screen reads its tabs from the stored config
        // when it opens.
        storeConfig(config("", "1:首页", "5:我的"));
    }

    /**
     * Builds one polNews row of type "2" that wraps a news object. Tests either strip HitCount out
     * of this string or mix it with rows of other types.
     */
    private static String news(String id, String title) {
        return "{\"type\":\"2\",\"news\":{\"ID\":\"" + id + "\",\"Type\":\"1\",\"Title\":\"" + title + "\",\"Logo\":\"\","
                + "\"PluralPicsFlag\":\"0\",\"HitCount\":\"12\",\"PublishDate\":\"2026-12-18 09:30:00\",\"CatalogID\":\"12\"}}";
    }

    @Test
    public void feedShowsBannerMenusAndNewsAndAMenuOpensItsColumn() {
        // topNews feeds the banner and secMenus the menu grid. A menu's menuName and secondId are
        // what the column it opens receives as title and id.
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[{\"ArticleID\":\"1001\",\"Type\":\"1\","
                + "\"ArticleTitle\":\"New bridge opens\",\"ArticleImg\":\"\"}],\"secMenus\":["
                + "{\"typeId\":1,\"styleId\":1,\"secondId\":301,\"menuName\":\"Town\",\"menuImg\":\"\"},"
                + "{\"typeId\":1,\"styleId\":1,\"secondId\":302,\"menuName\":\"Schools\",\"menuImg\":\"\"}]}"));
        // The list mixes a type "1" top row with two news rows. The wait is on the last row, so
        // the earlier rows are already bound when they are checked.
        server.reply("GET", "App_Config/app/polNews", ok("[{\"type\":\"1\",\"top\":{\"ArticleID\":\"2001\",\"Type\":\"1\","
                + "\"ArticleTitle\":\"Heating plan for winter\",\"ArticleImg\":\"\"}}," + news("2101", "Metro line extended") + ","
                + news("2102", "Library opens at night") + "]"));

        HomeActivity home = open(ARouter.getInstance().build("/home/homeAct"));

        assertTrue(awaitText(home, "Library opens at night"));
        assertTrue(shows(home, "New bridge opens"));
        assertTrue(shows(home, "Heating plan for winter"));
        assertTrue(shows(home, "Metro line extended"));
        assertTrue(server.last("App_Config/app/polNews").query.contains("page=1"));

        // Tapping Schools starts the column with its name and secondId, both passed as strings.
        tapRow(home, "Schools");
        Intent column = nextStarted(null);

        assertTrue(column.getComponent().getClassName().endsWith("InformationActivity"));
        assertEquals("Schools", column.getExtras().getString("title"));
        assertEquals("302", column.getExtras().getString("id"));
    }

    @Test
    public void newsWithoutAHitCountIsShown() {
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[],\"secMenus\":[]}"));
        // Removes the HitCount pair together with its comma, so the JSON stays valid and the row
        // has no hit count at all.
        server.reply("GET", "App_Config/app/polNews", ok("[" + news("2101", "Metro line extended").replace("\"HitCount\":\"12\",", "") + "]"));

        HomeActivity home = open(ARouter.getInstance().build("/home/homeAct"));

        assertTrue(awaitText(home, "Metro line extended"));
    }

    @Test
    public void teletextLiveWithoutAStatusIsShown() {
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[],\"secMenus\":[]}"));
        // A type "9" row whose liveNews has no status field. The news row after it must still
        // show.
        server.reply("GET", "App_Config/app/polNews", ok("[{\"type\":\"9\",\"liveNews\":{\"id\":51,\"title\":\"Council live\","
                + "\"coverPic\":\"\",\"hits\":\"7\",\"createtime\":\"2026-12-18 09:30:00\"}}," + news("2101", "Metro line extended") + "]"));

        HomeActivity home = open(ARouter.getInstance().build("/home/homeAct"));

        assertTrue(awaitText(home, "Metro line extended"));
        assertTrue(shows(home, "Council live"));
    }

    @Test
    public void menuGridOfSixMenusWithoutImagesPagesToTheSixth() {
        StringBuilder menus = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // "30" followed by i gives the secondIds 301 to 306 for Menu 1 to Menu 6, each without
            // an image; no comma is written before the first menu.
            menus.append(i == 1 ? "" : ",").append("{\"typeId\":1,\"styleId\":1,\"secondId\":30").append(i)
                    .append(",\"menuName\":\"Menu ").append(i).append("\",\"menuImg\":\"\"}");
        }
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[],\"secMenus\":[" + menus + "]}"));
        server.reply("GET", "App_Config/app/polNews", ok("[" + news("2101", "Metro line extended") + "]"));
        HomeActivity home = open(ARouter.getInstance().build("/home/homeAct"));
        assertTrue(awaitText(home, "Menu 1"));

        ((ViewPager) home.findViewById(R.id.navigation)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        assertTrue(awaitText(home, "Menu 6"));
    }

    /**
     * A single menu under threeMenus, merged into the config by the recreation tests; its name
     * Town is the text they look for.
     */
    private static final String TOWN_MENU = "\"threeMenus\":[{\"typeId\":1,\"styleId\":1,\"secondId\":301,\"menuName\":\"Town\",\"menuImg\":\"\"}]";

    /** Opens the home screen, recreates it once the feed shows (as after a rotation); whether it then shows the text. */
    private boolean showsAfterRecreation(String text) {
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[],\"secMenus\":[]}"));
        server.reply("GET", "App_Config/app/polNews", ok("[" + news("2101", "Metro line extended") + "]"));
        // A controller instead of open(), so the test can recreate the activity and destroy it
        // itself.
        ActivityController<HomeActivity> home = HomeScreens.show(HomeActivity.class,
                HomeScreens.navigate(ARouter.getInstance().build("/home/homeAct")));
        try {
            // The text must already show before recreation, so a false result afterwards points at
            // the restore and not at the first load.
            assertTrue(awaitText(home.get(), "Metro line extended") && shows(home.get(), text));
            home.recreate();
            // Waits again on the new instance, and hands the result back to the caller instead of
            // asserting here.
            return awaitText(home.get(), text);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** Sites 175 and 222 (PanZhouHomeFragment): the configured menu tabs come back when the screen is recreated. */
    @Test
    public void panZhouMenuTabsComeBackAfterTheScreenIsRecreated() throws Exception {
        // siteId changes a shared settings object, so the finally block puts site 1 back for the
        // other tests.
        siteId("175");
        try {
            storeConfig(config(TOWN_MENU, "1:首页", "5:我的"));
            assertTrue(showsAfterRecreation("Town"));
        } finally {
            siteId("1");
        }
    }

    /** Home style 6 (FuQuanHomeFragment): the top menus come back when the screen is recreated. */
    @Test
    public void fuQuanTopMenusComeBackAfterTheScreenIsRecreated() {
        // Replaces the empty homeStyle with 6. This works only while config() writes
        // "homeStyle":"" exactly; otherwise the replace changes nothing.
        storeConfig(config(TOWN_MENU, "1:首页", "5:我的").replace("\"homeStyle\":\"\"", "\"homeStyle\":\"6\""));
        assertTrue(showsAfterRecreation("Town"));
    }

    /** Sites 148 and 143 (NanBuHomeFragment): the configured menu tabs come back when the screen is recreated. */
    @Test
    public void nanBuMenuTabsComeBackAfterTheScreenIsRecreated() throws Exception {
        siteId("148");
        try {
            storeConfig(config(TOWN_MENU, "1:首页", "5:我的"));
            assertTrue(showsAfterRecreation("Town"));
        } finally {
            siteId("1");
        }
    }

    /** Home styles 2 to 5 (HomeFragment2): the configured menu tabs come back when the screen is recreated. */
    @Test
    public void styledHomeMenuTabsComeBackAfterTheScreenIsRecreated() {
        storeConfig(config(TOWN_MENU, "1:首页", "5:我的").replace("\"homeStyle\":\"\"", "\"homeStyle\":\"2\""));
        assertTrue(showsAfterRecreation("Town"));
    }

    /** Home style 6 (FuQuanHomeFragment): pulling up after the first page asks for page 2 and shows it. */
    @Test
    public void fuQuanFeedPulledUpShowsPageTwo() {
        storeConfig(config(TOWN_MENU, "1:首页", "5:我的").replace("\"homeStyle\":\"\"", "\"homeStyle\":\"6\""));
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[],\"secMenus\":[]}"));
        server.reply("GET", "App_Config/app/polNews", ok("[" + news("2101", "Metro line extended") + "]"));
        HomeActivity home = open(ARouter.getInstance().build("/home/homeAct"));
        assertTrue(awaitText(home, "Metro line extended"));

        // Queued for the next polNews request, so the pull-up gets the second news item.
        server.reply("GET", "App_Config/app/polNews", ok("[" + news("2102", "Library opens at night") + "]"));
        com.elledor.webtv.app.Screens.swipeUp(home.findViewById(R.id.refresh));

        assertTrue(awaitText(home, "Library opens at night"));
        // The query is used as the assert message, so a failure shows what was actually sent.
        assertTrue(server.last("App_Config/app/polNews").query, server.last("App_Config/app/polNews").query.contains("page=2"));
    }

    /** The site of the app's settings (the settings service reads them once, from assets/settings.properties). */
    private static void siteId(String id) throws ReflectiveOperationException {
        // The router hands back the settings service. Its private settings Properties are changed
        // in place through reflection, so the new site id stays on that instance until it is set
        // again.
        Object settings = ARouter.getInstance().build("/app/config").navigation();
        java.lang.reflect.Field values = settings.getClass().getDeclaredField("settings");
        values.setAccessible(true);
        ((java.util.Properties) values.get(settings)).setProperty("SiteId", id);
    }

    @Test
    public void feedThatCannotBeLoadedShowsTheRetryState() {
        // With no home replies queued, the feed cannot load and must show its retry text, which
        // includes the two tildes.
        HomeActivity home = open(ARouter.getInstance().build("/home/homeAct"));   // the server has no home data

        assertTrue(awaitText(home, "点击重试~~"));
    }
}
