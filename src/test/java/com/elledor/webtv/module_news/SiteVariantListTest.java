/*
 * Opens two site-specific news lists through the router against a local stub server and checks
 * that the stubbed items, the title and the request parameters come through. Item JSON comes from
 * NewsListTest.item. Each test waits until the last item of its reply is on screen before
 * asserting, because the list fills after an asynchronous request. The last test feeds an item
 * with an empty hit count, to check that the county list still shows it and the item after it.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.jlnews.list.JLNewsListActivity;
import com.elledor.webtv.module_news.news.nanbu.NanBuNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Site-variant lists: the NanBu catalog list (/news/nb_list) and the province/county list (/news/jl_list). */
@RunWith(RobolectricTestRunner.class)
public class SiteVariantListTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    @Test
    public void nanBuCatalogListShowsItsNewsByHits() {
        server.reply("GET", "App_Config/app/catalogNewsByHit", ok("[" + item("131", "Most read: new ferry") + ","
                + item("132", "Most read: harvest fair") + "]"));
        NanBuNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/nb_list")
                .withString("catalogId", "13").withString("title", "NanBu news").withInt("type", 1), NanBuNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        // Both items arrive in the same reply, so waiting for the last one is enough before
        // checking the first.
        LocalServer.waitFor(() -> shows(root, "Most read: harvest fair"));

        assertTrue(shows(root, "Most read: new ferry"));
        assertTrue(shows(root, "NanBu news"));
        // The catalog id passed in the route is forwarded to the server as catalogId.
        assertTrue(server.last("App_Config/app/catalogNewsByHit").query.contains("catalogId=13"));
    }

    @Test
    public void countyListShowsCountyNews() {
        server.reply("GET", "App_Config/otherNews/countyList", ok("[" + item("141", "County road resurfaced") + "]"));
        JLNewsListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/jl_list")
                .withString("title", "County news").withInt("type", 1), JLNewsListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "County road resurfaced"));

        assertTrue(shows(root, "County road resurfaced"));
        // A freshly opened list asks for its first page.
        assertTrue(server.last("App_Config/otherNews/countyList").query.contains("page=1"));
    }

    @Test
    public void countyItemWithoutHitCountStillShows() {
        // replace() only has an effect where item() writes the hit count exactly as "5". The first
        // item then carries an empty hit count while the second stays as built.
        server.reply("GET", "App_Config/otherNews/countyList", ok("[" + item("143", "Bridge reopens").replace("\"HitCount\":\"5\"", "\"HitCount\":\"\"")
                + "," + item("144", "School bus route") + "]"));
        JLNewsListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/jl_list")
                .withString("title", "County news").withInt("type", 1), JLNewsListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "School bus route"));

        assertTrue(shows(root, "Bridge reopens"));
        assertTrue(shows(root, "School bus route"));
    }
}
