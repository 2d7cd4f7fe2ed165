/*
 * Checks the menu section pages. The info route shows each returned section as a tab and lists the
 * first one's homeNews, while the channel route shows its sections and asks showNews for the first
 * one. setUp answers the top-article count with 0 and the advert list with nothing, so each test
 * serves only the menu and news it checks. Tests replace the top-article reply when they need
 * another count. One test re-creates the channel page through an ActivityController to show that
 * the restored fragment reloads, and one checks the site id in the top-article query.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_news.news.information.info.InformationActivity;
import com.elledor.webtv.module_news.news.information.program.ProgramActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Menu section pages: info (/news/info) with the sections as tabs, channel (/new/program) with its sections and latest news; a menu without sections. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        // Overridden in the test where the count is blank.
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"0\"}");
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
    }

    @Test
    public void sectionsBecomeTabsAndFirstSectionListsItsNews() {
        // Two sections with menuType 1, which become the Local and Sports tabs.
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":81,\"sectionName\":\"Local\",\"menuType\":1},"
                + "{\"sectionId\":82,\"sectionName\":\"Sports\",\"menuType\":1}]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("811", "Council meets Tuesday") + "]"));
        InformationActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/info")
                .withString("id", "8").withString("type", "1").withString("title", "Information"), InformationActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Council meets Tuesday"));

        assertTrue(shows(root, "Information"));
        assertTrue(shows(root, "Local"));
        assertTrue(shows(root, "Sports"));
        // The id extra reaches the server as menuId.
        assertTrue(server.last("App_Config/menuSec/getMenuSecList").query.contains("menuId=8"));
        // Searched among all requests, since a neighbouring tab's homeNews request may be the last
        // one; the first section, 81, must have asked.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("App_Config/app/homeNews") && r.query.contains("InnerCode=81")));
    }

    @Test
    public void channelPageListsSectionsAndTheirLatestNews() {
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":91,\"sectionName\":\"Morning show\",\"menuType\":2},"
                + "{\"sectionId\":92,\"sectionName\":\"Farm hour\",\"menuType\":2}]"));
        server.reply("GET", "App_Config/news/showNews", ok("[" + item("911", "Tonight: the rice episode") + "]"));
        // This route path is /new, not /news, and it takes its menu id as menuId, unlike the info
        // route.
        ProgramActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/new/program")
                .withString("menuId", "9").withString("type", "2").withString("title", "Channels"), ProgramActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Tonight: the rice episode"));

        assertTrue(shows(root, "Morning show"));
        assertTrue(shows(root, "Farm hour"));
        assertTrue(shows(root, "Channels"));
        // The news shown comes from the first section, 91.
        assertTrue(server.last("App_Config/news/showNews").query.contains("catalogID=91"));
    }

    /** Turning the phone re-creates the channel page around its restored fragment, which loads its own menu and news again. */
    @Test
    public void channelPageKeepsItsMenuAfterTheScreenIsRecreated() {
        // One section only, so the restored fragment has a single section to reload.
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":91,\"sectionName\":\"Morning show\",\"menuType\":2}]"));
        server.reply("GET", "App_Config/news/showNews", ok("[" + item("911", "Tonight: the rice episode") + "]"));
        // Starting through ARouter and building from the recorded intent yields an
        // ActivityController, which recreate() needs and open() does not return.
        NewsTestSupport.routeFromThisApp();
        ARouter.getInstance().build("/new/program").withString("menuId", "9").withString("type", "2").withString("title", "Channels").navigation();
        ActivityController<ProgramActivity> screen = NewsTestSupport.show(ProgramActivity.class, NewsTestSupport.nextStarted());
        LocalServer.waitFor(() -> shows(screen.get().getWindow().getDecorView(), "Tonight: the rice episode"));

        // Queued before re-creating, so only a fresh showNews request after re-creation can put
        // this title on screen.
        server.reply("GET", "App_Config/news/showNews", ok("[" + item("912", "Harvest fair this weekend") + "]"));
        // recreate() swaps in a new activity instance, so the root view is read from screen.get()
        // afterwards.
        screen.recreate();
        View root = screen.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Harvest fair this weekend"));

        assertTrue(shows(root, "Harvest fair this weekend"));
        // The restored page asks again with the same menu and the same first section.
        assertTrue(server.last("App_Config/menuSec/getMenuSecList").query.contains("menuId=9"));
        assertTrue(server.last("App_Config/news/showNews").query.contains("catalogID=91"));
    }

    @Test
    public void menuWithoutSectionsSaysSo() {
        // A reply with code 202 and no list must end in the page's empty-content notice rather
        // than tabs.
        server.reply("GET", "App_Config/menuSec/getMenuSecList", "{\"code\":202,\"message\":\"none\"}");
        InformationActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/info")
                .withString("id", "8").withString("type", "1").withString("title", "Information"), InformationActivity.class);
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "暂无任何内容！"));
        assertTrue(shows(activity.getWindow().getDecorView(), "暂无任何内容！"));
    }

    @Test
    public void sectionListShowsItsNewsWhenTopArticleCountIsNotANumber() {
        // A blank count that cannot be parsed as a number; the section's news must still appear.
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"\"}");
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":83,\"sectionName\":\"Weather\",\"menuType\":1}]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("831", "Frost expected tonight") + "]"));
        InformationActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/info")
                .withString("id", "8").withString("type", "1").withString("title", "Information"), InformationActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Frost expected tonight"));

        assertTrue(shows(root, "Frost expected tonight"));
    }

    /** A section's banner count is asked for under the site's id, as the news list's own request names it. */
    @Test
    public void sectionAsksForItsTopArticlesUnderTheSiteId() {
        server.reply("GET", "App_Config/menuSec/getMenuSecList", ok("[{\"sectionId\":84,\"sectionName\":\"Roads\",\"menuType\":1}]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("841", "Ring road resurfaced") + "]"));
        InformationActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/info")
                .withString("id", "8").withString("type", "1").withString("title", "Information"), InformationActivity.class);
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "Ring road resurfaced"));

        String query = server.last("cms/interface").query;
        assertTrue(query, query.contains("method=queryTopArticle"));
        assertTrue(query, query.contains("catalogID=84"));
        // The site id must be followed by & or end the query, so an id that merely starts with the
        // expected value does not pass.
        assertTrue(query, query.contains("siteId=" + CommonUtils.getInstance().getSiteId() + "&")
                || query.endsWith("siteId=" + CommonUtils.getInstance().getSiteId()));
    }
}
