/*
 * Exercises the menu page that turns a menu's sections into tabs, against a local stub server. The
 * page asks for the menu's sections by the route id, and the first tab requests its own news by
 * its section id. Here sections of menuType 1 and 4 become tabs while one of menuType 2 gets none.
 * setUp stubs two answers shared by both tests, and each test stubs the section, news and
 * sub-section lists itself. The second test also recreates the screen and expects the section list
 * to be fetched again.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.sunny.CYSunnyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The "sunny" menu page (/news/sunny): the menu's sections as tabs, the first one listing its news. */
@RunWith(RobolectricTestRunner.class)
public class SunnyTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        // Shared answers for both tests: the cms interface call keyed by queryTopArticle, and an
        // empty advert list.
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"0\"}");
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
    }

    @Test
    public void sectionsBecomeTabsAndTheFirstListsItsNews() {
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":71,\"sectionName\":\"Sunny notices\",\"menuType\":1},"
                + "{\"sectionId\":72,\"sectionName\":\"Ask the office\",\"menuType\":4}]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("711", "Village accounts published") + "]"));
        server.reply("GET", "App_Config/news/subSection", ok("[]"));
        CYSunnyActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/sunny")
                .withString("id", "7").withString("title", "Sunny affairs"), CYSunnyActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Village accounts published"));

        assertTrue(shows(root, "Sunny affairs"));
        assertTrue(shows(root, "Sunny notices"));
        assertTrue(shows(root, "Ask the office"));
        assertTrue(shows(root, "Village accounts published"));
        String asked = server.last("App_Config/menuSec/getMenuSecList").query;
        // The menu id comes from the route's id, and menuType is sent as -1.
        assertTrue(asked, asked.contains("menuId=7") && asked.contains("menuType=-1"));
        // requests() holds every request, so this finds the first tab's news call by its
        // InnerCode, the first section's id 71.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("App_Config/app/homeNews") && r.query.contains("InnerCode=71")));
    }

    /** A section of a type the page has no list for gets no tab; re-created, the page asks for its menu's sections again. */
    @Test
    public void tabsNameTheirOwnListsAndSurviveRecreation() {
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":70,\"sectionName\":\"Live room\",\"menuType\":2},"
                + "{\"sectionId\":71,\"sectionName\":\"Sunny notices\",\"menuType\":1}]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("711", "Village accounts published") + "]"));
        server.reply("GET", "App_Config/news/subSection", ok("[]"));
        // The screen is reached with navigation() rather than open(). The started intent is then
        // built into a controller so the test can call recreate() on it.
        NewsTestSupport.routeFromThisApp();
        ARouter.getInstance().build("/news/sunny").withString("id", "7").withString("title", "Sunny affairs").navigation();
        ActivityController<CYSunnyActivity> screen = NewsTestSupport.show(CYSunnyActivity.class, NewsTestSupport.nextStarted());
        LocalServer.waitFor(() -> shows(screen.get().getWindow().getDecorView(), "Village accounts published"));
        assertTrue(shows(screen.get().getWindow().getDecorView(), "Sunny notices"));
        // Section 70 has menuType 2 and gets no tab, so its name must not show.
        assertFalse(shows(screen.get().getWindow().getDecorView(), "Live room"));

        screen.recreate();
        // recreate() leaves the controller holding a new activity, so the root view is read again
        // from screen.get().
        View root = screen.get().getWindow().getDecorView();
        // Recreation must fetch the section list again, which the count of those requests reaching
        // 2 shows.
        LocalServer.waitFor(() -> server.requests().stream().filter(r -> r.path.equals("App_Config/menuSec/getMenuSecList")).count() == 2);
        LocalServer.waitFor(() -> shows(root, "Village accounts published"));

        assertTrue(server.last("App_Config/menuSec/getMenuSecList").query.contains("menuId=7"));
        assertTrue(shows(root, "Sunny notices"));
    }
}
