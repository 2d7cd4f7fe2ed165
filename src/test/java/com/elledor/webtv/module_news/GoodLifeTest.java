/*
 * Checks the good-life screens. The home page shows items from lifeTop and lifeNews, a tapped row
 * starts the detail screen, and a column route lists homeNews for its id. Robolectric records
 * started intents without launching them, so the test builds the detail activity itself from the
 * captured intent. The detail body reaches a WebView through loadDataWithBaseURL, which the shadow
 * records. The test then finishes the page by calling the client's onPageFinished itself.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_news.news.goodlife.GoodLifeActivity;
import com.elledor.webtv.module_news.news.goodlife.detail.GoodLifeDetailActivity;
import com.elledor.webtv.module_news.news.goodlife.list.GoodLifeListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Good life": home with banner and list, a tapped item's detail, a column list. */
@RunWith(RobolectricTestRunner.class)
public class GoodLifeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    @Test
    public void homeListsLifeNewsAndTappedItemOpensItsDetail() {
        server.reply("GET", "App_Config/app/lifeTop", ok("[" + item("1001", "Winter markets guide") + "]"));
        server.reply("GET", "App_Config/app/lifeNews", ok("[" + item("1002", "Tea house reopens") + "," + item("1003", "Hand-made paper") + "]"));
        server.reply("GET", "App_Config/news/shopNewsDetail", ok("{\"ID\":\"1003\",\"Title\":\"Hand-made paper\","
                + "\"Content\":\"<p>Mulberry bark is soaked for days.</p>\",\"ReferName\":\"Craft desk\",\"HitCount\":\"12\"}"));
        GoodLifeActivity home = NewsTestSupport.open(ARouter.getInstance().build("/news/goodlife"), GoodLifeActivity.class);
        View root = home.getWindow().getDecorView();
        // The two replies come from separate requests, so the wait covers one title from each.
        LocalServer.waitFor(() -> shows(root, "Hand-made paper") && shows(root, "Winter markets guide"));

        assertTrue(shows(root, "Tea house reopens"));
        assertTrue(shows(root, "Winter markets guide"));

        ListView list = home.findViewById(R.id.listview);
        // Position 1 must be Hand-made paper, id 1003, the only item whose detail is served; the
        // detail query below checks that id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The start is recorded, not run, so the intent is taken from the shadow and the detail
        // activity is built from it.
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodLifeDetailActivity.class.getName(), intent.getComponent().getClassName());
        GoodLifeDetailActivity detail = Robolectric.buildActivity(GoodLifeDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        WebView web = detail.findViewById(R.id.webview);
        // The body is loaded asynchronously after the detail reply; waiting for the recorded load
        // avoids reading the page too early.
        LocalServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);   // the page engine finishes the body

        assertTrue(shows(page, "Hand-made paper"));
        assertTrue(shows(page, "Craft desk"));
        assertTrue(server.last("App_Config/news/shopNewsDetail").query.contains("newsId=1003"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Mulberry bark is soaked for days."));
        // The detail was built apart from home, so tapping home's back button finishes home only.
        Screens.tap(home.findViewById(R.id.back_btn));
        assertTrue(home.isFinishing());
    }

    @Test
    public void columnListShowsItsItemsAndEmptyHomeListSaysSo() {
        // The column also asks cms/interface for its top articles; here the reply carries a count
        // of 0.
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"0\"}");
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("1101", "Knitting circle") + "," + item("1102", "Bread at home") + "]"));
        // The id extra reaches the server as InnerCode, and the title is shown as the page
        // heading.
        GoodLifeListActivity column = NewsTestSupport.open(ARouter.getInstance().build("/news/glifeList")
                .withString("id", "9837").withString("title", "汇生活"), GoodLifeListActivity.class);
        View root = column.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Bread at home"));

        assertTrue(shows(root, "Knitting circle"));
        assertTrue(shows(root, "汇生活"));
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=9837"));

        // An empty list makes the home page show its no-recommendations notice instead of rows.
        server.reply("GET", "App_Config/app/lifeNews", ok("[]"));
        GoodLifeActivity home = NewsTestSupport.open(ARouter.getInstance().build("/news/goodlife"), GoodLifeActivity.class);
        LocalServer.waitFor(() -> shows(home.getWindow().getDecorView(), "暂无推荐内容！"));
        assertTrue(shows(home.getWindow().getDecorView(), "暂无推荐内容！"));
    }

    @Test
    public void detailWithUnclosedPlayerBlockStillShowsItsBody() {
        // The content opens a player block with a start marker and never closes it; the text
        // before the marker must still reach the WebView.
        server.reply("GET", "App_Config/news/shopNewsDetail", ok("{\"ID\":\"1004\",\"Title\":\"Lantern workshop\","
                + "\"Content\":\"<p>Paper lanterns by hand.</p><!--PLAYERCODESTART--><p>video</p>\",\"ReferName\":\"Craft desk\",\"HitCount\":\"3\"}"));
        // Opened straight by route with a newsId extra, without going through the home page.
        GoodLifeDetailActivity detail = NewsTestSupport.open(ARouter.getInstance().build("/news/goodLifeDetail")
                .withString("newsId", "1004"), GoodLifeDetailActivity.class);
        WebView web = detail.findViewById(R.id.webview);
        LocalServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Paper lanterns by hand."));
    }
}
