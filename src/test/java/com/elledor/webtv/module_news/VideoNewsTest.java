/*
 * Drives the video article screen under Robolectric against a local stub server. Each test queues
 * canned replies, opens the screen through its ARouter path with an article id, and waits until
 * the title renders before checking anything. The first test logs in and taps like and then
 * collect, checking the bar count, the toast and the requests. The second test checks only what
 * renders on open, before any tap.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.video.VideoNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Video article (/news/video): title, summary and related items, like and collect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoNewsTest {
    /**
     * A fresh stub server for each test; reply registers a canned answer, and last returns the
     * latest request recorded for a path.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // Runs before every test, so the config exists before any screen opens.
        NewsTestSupport.appConfig();
    }

    @Test
    public void videoArticleShowsAndIsLikedAndCollected() {
        // Only the first test logs in before opening the screen; the second test opens it without
        // a login.
        NewsTestSupport.login(server, "13800000003");
        // GoodViewCount 7 is the count the bar should show before any tap, and the one related
        // item carries Type 5 and a HitCount.
        server.reply("GET", "App_Config/news/commonNews", ok("{\"ID\":\"701\",\"CatalogID\":\"12\",\"Title\":\"Lantern festival film\","
                + "\"Summary\":\"Three minutes of lights\",\"GoodViewCount\":\"7\",\"PublishDate\":\"2026-12-03 19:00:00\","
                + "\"playerpath\":\"http://127.0.0.1/video/701.mp4\","
                + "\"activeArticle\":[{\"ID\":\"702\",\"Title\":\"Lantern makers at work\",\"Type\":\"5\",\"HitCount\":\"1\"}]}"));
        // the video article sends its like and collect to the server's base URL, not to the app config's HttpCodeUrl
        server.reply("GET", "", "getGoodViewCount", "10");
        // Both replies sit on the empty path, so the extra argument tells them apart; the last
        // check finds method=collectArticle in the query.
        server.reply("GET", "", "collectArticle", "SUCCESS");
        // The id extra 701 matches the ID in the canned article, so the like request can be
        // checked for ID=701 below.
        VideoNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/video").withString("id", "701"),
                VideoNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        // The article arrives asynchronously; waiting on the title first lets the summary and
        // related checks read a filled page.
        LocalServer.waitFor(() -> shows(root, "Lantern festival film"));

        assertTrue(shows(root, "Three minutes of lights"));
        assertTrue(shows(root, "Lantern makers at work"));   // related

        // The server answers the like with 10, yet the bar must read 8: the opening 7 plus one
        // tap, not the reply's value.
        activity.findViewById(R.id.editbar_praise_layout).performClick();
        TextView praise = activity.findViewById(R.id.editbar_praise_count);
        LocalServer.waitFor(() -> "8".equals(praise.getText().toString()));
        assertEquals("8", praise.getText().toString());
        // At this point the latest base-URL request is the like call, and its query must name the
        // article.
        assertTrue(server.last("").query.contains("ID=701"));

        activity.findViewById(R.id.editbar_collect_layout).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of failing on a null.
        LocalServer.waitFor(() -> "成功收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
        // After the collect tap, last("") is now the collect request rather than the like.
        assertTrue(server.last("").query.contains("method=collectArticle"));
    }

    /** The bar shows the article's like count as it opens; a related item without a hit count still lists. */
    @Test
    public void barShowsTheLikeCountAndRelatedItemWithoutHitCountLists() {
        // This related item has no HitCount and the article has no Summary, yet the item must
        // still be listed.
        server.reply("GET", "App_Config/news/commonNews", ok("{\"ID\":\"711\",\"CatalogID\":\"12\",\"Title\":\"Harbour at dawn\","
                + "\"GoodViewCount\":\"7\",\"PublishDate\":\"2026-12-03 06:00:00\",\"playerpath\":\"http://127.0.0.1/video/711.mp4\","
                + "\"activeArticle\":[{\"ID\":\"712\",\"Title\":\"Fishing boats return\",\"Type\":\"5\"}]}"));
        VideoNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/video").withString("id", "711"),
                VideoNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Harbour at dawn"));

        assertTrue(shows(root, "Fishing boats return"));
        // Read right after the title shows, with no tap, so 7 comes straight from GoodViewCount.
        assertEquals("7", ((TextView) activity.findViewById(R.id.editbar_praise_count)).getText().toString());
    }
}
