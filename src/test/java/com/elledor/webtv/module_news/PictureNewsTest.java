/*
 * Opens the picture-set article through its route with a stubbed imageNews reply, and checks the
 * gallery's title, captions and page counter, then the collect request. The second test answers
 * with no data and expects the empty message. setUp loads the shared app config before each test.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.picturenews.PictureNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picture-set article (/news/picture): gallery with captions and page count, collect; an empty set. */
@RunWith(RobolectricTestRunner.class)
public class PictureNewsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    private PictureNewsActivity open() {
        // The id extra becomes newsId on the imageNews request; section 12 is passed to the screen
        // along with it.
        return NewsTestSupport.open(ARouter.getInstance().build("/news/picture").withString("id", "601").withString("section", "12"),
                PictureNewsActivity.class);
    }

    @Test
    public void gallerySwipesThroughCaptionsAndCollects() {
        NewsTestSupport.login(server, "13800000002");
        // Two images, so the counter runs from 1/2 to 2/2, with one caption for each page.
        server.reply("GET", "App_Config/news/imageNews", ok("{\"ID\":\"601\",\"CatalogID\":\"12\",\"Title\":\"Harvest in pictures\","
                + "\"PublishDate\":\"2026-12-02 08:00:00\",\"ReferName\":\"County desk\",\"content\":["
                + "{\"filepath\":\"http://127.0.0.1/img/1.png\",\"info\":\"Rice fields at dawn\"},"
                + "{\"filepath\":\"http://127.0.0.1/img/2.png\",\"info\":\"Threshing by the river\"}]}"));
        // The reply here is the plain word SUCCESS rather than the JSON status object that
        // NormalNewsTest sends, and it still leads to the success toast.
        server.reply("GET", "cms/interface", "collectArticle", "SUCCESS");
        PictureNewsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Rice fields at dawn"));

        assertTrue(shows(root, "Harvest in pictures"));
        // The counter shows the current page over the total number of images.
        assertTrue(shows(root, "1/2"));
        assertTrue(server.last("App_Config/news/imageNews").query.contains("newsId=601"));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Checked without waiting: the caption and the counter change together with the pager's
        // page.
        assertTrue(shows(root, "Threshing by the river"));
        assertTrue(shows(root, "2/2"));

        activity.findViewById(R.id.editbar_collect_layout).performClick();
        LocalServer.waitFor(() -> "成功收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
        // Picture collect sends articleID together with the logged-in user name.
        assertTrue(server.last("cms/interface").query.contains("articleID=601"));
        assertTrue(server.last("cms/interface").query.contains("userName=13800000002"));
    }

    @Test
    public void setWithoutDataShowsEmptyMessage() {
        // code 202 is the no-data answer, and it must lead to the empty message.
        server.reply("GET", "App_Config/news/imageNews", "{\"code\":202,\"message\":\"none\"}");
        PictureNewsActivity activity = open();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "暂无任何内容！"));
        assertTrue(shows(root, "暂无任何内容！"));
    }
}
