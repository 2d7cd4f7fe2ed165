/*
 * Opens the aggregated-article screen by route with id 901, using a logged-in session and stubbed
 * detail and comment replies. It checks that the title and the existing comment show, that the web
 * view loads the article's url, and that the detail request carries newsId. It then posts a
 * comment through the edit bar and waits until the request is recorded, the input is cleared and
 * the new comment is on screen. Only then does it check the form body fields.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.catchnews.CatchNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Aggregated ("catch") article (/news/catch): its page and comments, a posted comment shown at once. */
@RunWith(RobolectricTestRunner.class)
public class CatchNewsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // App config is set up before each test, ahead of any screen opening.
        NewsTestSupport.appConfig();
    }

    @Test
    public void articlePageShowsWithCommentsAndPostedCommentAppears() {
        NewsTestSupport.login(server, "13800000010");
        // The detail reply carries the url the web view must load and one comment, whose text is
        // the first thing awaited.
        server.reply("GET", "App_Config/news/recNewsDetail", ok("{\"commentRule\":1,\"newsDetail\":{\"sectionId\":3,"
                + "\"title\":\"Province roundup\",\"url\":\"http://127.0.0.1/web/roundup.html\"},"
                + "\"comments\":[{\"newsId\":901,\"nickName\":\"Zhao\",\"content\":\"Useful summary\",\"careateTime\":\"2026-12-05 08:00:00\"}]}"));
        server.reply("POST", "recnews/comment/addCom", ok("{}"));
        CatchNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/catch").withString("id", "901"),
                CatchNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        // Waiting on the comment text means the detail reply has been applied before the checks
        // below.
        LocalServer.waitFor(() -> shows(root, "Useful summary"));

        assertTrue(shows(root, "Province roundup"));
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/web/roundup.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(server.last("App_Config/news/recNewsDetail").query.contains("newsId=901"));

        // The hint is tapped before typing, as a user would to bring up the edit bar's input.
        activity.findViewById(R.id.editbar_hint).performClick();
        EditText input = activity.findViewById(R.id.editbar_input);
        input.setText("Please add the county list");
        activity.findViewById(R.id.editbar_send).performClick();
        // All three conditions are polled together because clearing the input and showing the
        // comment may land after the request is recorded.
        LocalServer.waitFor(() -> server.last("recnews/comment/addCom") != null && input.getText().length() == 0
                && shows(root, "Please add the county list"));

        assertTrue(shows(root, "Please add the county list"));
        String body = server.last("recnews/comment/addCom").body;
        // The article id is sent under the field newId, and userName is the logged-in phone.
        assertTrue(body, body.contains("newId=901"));
        assertTrue(body, body.contains("userName=13800000010"));
    }
}
