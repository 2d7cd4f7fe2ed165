/*
 * Checks the small-video feed and a single video's page against a local stub server. video()
 * builds the JSON for one feed item, and the feed test serves two of them as a list. The detail
 * test serves one detail object holding the video and two comments. Each test waits for the last
 * stubbed text to appear, then checks the rest of the page, the query the screen sent, and for the
 * feed, the back button.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_news.news.smallvideo.SmallVideoActivity;
import com.elledor.webtv.module_news.news.smallvideo.detail.SmallVideoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Small videos: the feed by section (/news/smallvideo) and a video's page with its comments (/rec/video). */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    /**
     * Feed item JSON with a fixed type 5, hit count 30 and catalog 1000006. The redirect link is
     * built from the id, so 951 gives a path ending in 951.mp4.
     */
    static String video(String id, String title) {
        return "{\"ID\":\"" + id + "\",\"Title\":\"" + title + "\",\"Type\":\"5\",\"HitCount\":\"30\",\"CatalogID\":\"1000006\","
                + "\"PublishDate\":\"2026-12-06 10:00:00\",\"Logo\":\"\",\"RedirectURL\":\"http://127.0.0.1/v/" + id + ".mp4\"}";
    }

    @Test
    public void feedShowsTheChosenSectionsVideos() {
        server.reply("GET", "recnews/recommendNews/newNews", ok("[" + video("951", "Cat meets snow") + ","
                + video("952", "Dog learns to surf") + "]"));
        SmallVideoActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/smallvideo")
                .withString("index", "0").withString("title", "Shorts"), SmallVideoActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Dog learns to surf"));

        assertTrue(shows(root, "Cat meets snow"));
        assertTrue(shows(root, "Shorts"));
        // The first load of the feed asks for page 1.
        assertTrue(server.last("recnews/recommendNews/newNews").query.contains("page=1"));
        // Tapping back must finish the screen.
        Screens.tap(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPageShowsItsSectionAndComments() {
        server.reply("GET", "App_Config/news/recNewsDetail", ok("{\"count\":2,\"commentRule\":1,\"newsDetail\":{\"sectionId\":1000006,"
                + "\"title\":\"Cat meets snow\",\"url\":\"http://127.0.0.1/v/951.mp4\"},\"comments\":["
                + "{\"newsId\":951,\"nickName\":\"Qian\",\"content\":\"So fluffy\",\"careateTime\":\"2026-12-06 11:00:00\"},"
                + "{\"newsId\":951,\"nickName\":\"Sun\",\"content\":\"Again please\",\"careateTime\":\"2026-12-06 12:00:00\"}]}"));
        SmallVideoDetailActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/rec/video")
                .withString("newsId", "951"), SmallVideoDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Again please"));

        assertTrue(shows(root, "So fluffy"));
        // This label appears nowhere in the reply, so the page supplies it itself, here for the
        // detail's sectionId 1000006.
        assertTrue(shows(root, "搞笑"));
        // The video's id from the route is sent as newsId.
        assertTrue(server.last("App_Config/news/recNewsDetail").query.contains("newsId=951"));
    }
}
