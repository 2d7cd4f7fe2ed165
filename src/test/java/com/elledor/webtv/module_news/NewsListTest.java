/*
 * Drives the column news list through its route against the stubbed local server, and checks both
 * the visible texts and the query each list request carried. Each test stubs the top-article,
 * list-advert and homeNews replies before opening the screen, because the screen requests them as
 * it starts. A later reply for the same path replaces the earlier one, so the next page or a
 * reload can be told apart by its new items. Paging is checked through the ID parameter: 0 on the
 * first page, and then the id of the last item shown.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_news.news.newslist.NewsListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Column news list (/news/newsList): banner from the top articles, the list, paging by the last id, empty column. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * Stubs the replies and records the requests for this one test; the tests read the last
     * request for a path back through server.last.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // Must run before any screen opens, so that ARouter and the login state belong to this
        // test's application and carry nothing over from a previous test.
        NewsTestSupport.appConfig();
    }

    /**
     * One list entry as the server sends it; the id and title go into the JSON as they are, so
     * they must contain no quotes or backslashes. NewsServiceTest reuses it.
     */
    static String item(String id, String title) {
        return "{\"ID\":\"" + id + "\",\"Title\":\"" + title + "\",\"Type\":\"1\",\"HitCount\":\"5\",\"CatalogID\":\"12\","
                + "\"PublishDate\":\"2026-12-01 10:00:00\",\"Logo\":\"\"}";
    }

    /**
     * The id extra is the column and the title extra is the heading; NewsTestSupport.open fails
     * the test if the route starts any screen other than NewsListActivity.
     */
    private Activity open(String id, String title) {
        return NewsTestSupport.open(ARouter.getInstance().build("/news/newsList").withString("id", id).withString("title", title),
                NewsListActivity.class);
    }

    @Test
    public void listShowsBannerAndItemsAndPagesOn() {
        // Keyed by method name as well as path, so only the queryTopArticle call on the CMS
        // interface receives this reply.
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"1\"}");
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("101", "Bridge reopens") + ","
                + item("102", "Market day moves") + "," + item("103", "School choir wins") + "]"));

        Activity activity = open("12", "Town news");
        View root = activity.getWindow().getDecorView();
        // The test waits on the last of the three items, so all of the first page has been drawn
        // before the asserts.
        LocalServer.waitFor(() -> shows(root, "School choir wins"));

        assertTrue(shows(root, "Town news"));
        assertTrue(shows(root, "Bridge reopens"));      // the one top article is the banner's
        assertTrue(shows(root, "Market day moves"));
        // The id extra 12 becomes InnerCode=12, and ID=0 marks the first page.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=12"));
        assertTrue(server.last("App_Config/app/homeNews").query.contains("ID=0"));

        // Stubbed before the pull, so the load-more request gets only item 104.
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("104", "Library extends hours") + "]"));
        // The drag runs from 80% to 20% of the refresh layout's height, which triggers a load-more
        // rather than a refresh.
        NewsTestSupport.pullUp(activity.findViewById(R.id.news_fragment_new_list_refresh));
        LocalServer.waitFor(() -> shows(root, "Library extends hours"));

        assertTrue(shows(root, "Library extends hours"));
        // The old items stay on screen, so the second page is appended to the list rather than
        // replacing it.
        assertTrue(shows(root, "School choir wins"));
        // The next page is keyed on the last id shown: 103 from the first page becomes ID=103.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("ID=103"));
    }

    /** Turning the phone re-creates the screen around the restored list, which loads its column again. */
    @Test
    public void listStaysOnItsColumnAfterTheScreenIsRecreated() {
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"0\"}");
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("101", "Bridge reopens") + "]"));
        // navigation() runs here without a context, and the started intent is picked up and shown
        // through a controller; open() cannot be used because only the controller can recreate the
        // screen.
        NewsTestSupport.routeFromThisApp();
        ARouter.getInstance().build("/news/newsList").withString("id", "12").withString("title", "Town news").navigation();
        ActivityController<NewsListActivity> screen = NewsTestSupport.show(NewsListActivity.class, NewsTestSupport.nextStarted());
        LocalServer.waitFor(() -> shows(screen.get().getWindow().getDecorView(), "Bridge reopens"));

        // Swapped before recreate(), so any item that appears afterwards can only come from a
        // reload after the screen was rebuilt.
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("105", "Ferry timetable changes") + "]"));
        screen.recreate();
        // The root is read again after recreate(), because the controller now holds the new
        // activity instance and the old decor view is gone.
        View root = screen.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Ferry timetable changes"));

        assertTrue(shows(root, "Ferry timetable changes"));
        // InnerCode=12 on the reload shows that the column id survived the recreation.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=12"));
    }

    @Test
    public void emptyColumnShowsItsMessageEvenWhenTopArticleFails() {
        // No queryTopArticle reply is stubbed; the empty message must still appear whatever that
        // request returns.
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
        // code 202 is the no-data answer; the same shape is used for the empty cases in the other
        // tests.
        server.reply("GET", "App_Config/app/homeNews", "{\"code\":202,\"message\":\"none\"}");

        // An empty title extra is passed, so the screen shows its default list heading, which is
        // asserted below.
        Activity activity = open("12", "");
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "暂无任何内容！"));

        assertTrue(shows(root, "暂无任何内容！"));
        assertTrue(shows(root, "新闻列表"));
    }

    /**
     * With the list adverts switched on and storage allowed, a list shown again (hidden and shown, as the home's tabs
     * do) still adds a page of five that it loads.
     */
    @Test
    public void listShownAgainWithListAdvertsOnAddsItsNextPage() {
        // Overrides the 0 set by appConfig; together with the storage permission this switches the
        // list adverts on.
        AppConfigUtil.getInstance().put("listAdv", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"0\"}");
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("101", "Bridge reopens") + "]"));
        Activity activity = open("12", "Town news");
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Bridge reopens"));

        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The list fragment is found by the tag "title" in the activity's fragment manager.
        Fragment list = fragments.findFragmentByTag("title");
        // commitNow runs each transaction straight away, so the hide and the show have both
        // finished before the pull.
        fragments.beginTransaction().hide(list).commitNow();
        fragments.beginTransaction().show(list).commitNow();

        // Five items, a full page of five, so the page the reshown list loads is a full one.
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("111", "Ferry timetable changes") + "," + item("112", "Pier repainted")
                + "," + item("113", "Harbour fair") + "," + item("114", "Lighthouse open day") + "," + item("115", "Boat race") + "]"));
        NewsTestSupport.pullUp(activity.findViewById(R.id.news_fragment_new_list_refresh));
        LocalServer.waitFor(() -> shows(root, "Ferry timetable changes"));

        // The request is keyed on 101, the only item of the first page, so paging still follows
        // the list after it is hidden and shown again.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("ID=101"));
        assertTrue(shows(root, "Bridge reopens"));
        assertTrue(shows(root, "Ferry timetable changes"));
    }
}
