/*
 * Checks the comment screen. setUp serves one comment, and open() routes to article 501 in section
 * 12 and waits until that comment shows. Each test then drives the input bar through send(). A
 * logged-in post goes out as a POST form body and must be followed by a cleared input and a
 * refreshed list. A logged-out or empty post must end with a toast and no request.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_news.news.comment.CommentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Comments of an article (/news/comment): the list, posting one, and the login rule. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Builds one comment as JSON by plain concatenation with no escaping, so callers pass text
     * without quotes or backslashes.
     */
    static String comment(String id, String user, String text) {
        return "{\"commentid\":\"" + id + "\",\"commentuser\":\"" + user + "\",\"content\":\"" + text + "\",\"addtime\":\"2026-12-01 11:00:00\"}";
    }

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        // open() uses this comment as its sign that the first load is done.
        server.reply("GET", "App_Config/news/comments", ok("[" + comment("9", "Li", "Good work") + "]"));
    }

    private CommentActivity open() {
        // The id extra reaches the server as newsId in the list query and as articleId in the post
        // body; sectionId becomes catalogId.
        CommentActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/comment")
                .withString("id", "501").withString("sectionId", "12").withString("title", "Dam inspection finished"), CommentActivity.class);
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "Good work"));
        return activity;
    }

    private static void send(CommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.editbar_input)).setText(text);
        activity.findViewById(R.id.editbar_send).performClick();
    }

    @Test
    public void listShowsCommentsAndPostedCommentReachesServerAndAppears() {
        NewsTestSupport.login(server, "13800000004");
        server.reply("POST", "cms/interface", "addComment", "SUCCESS");
        CommentActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "Li"));
        assertTrue(server.last("App_Config/news/comments").query.contains("newsId=501"));

        // Queued before sending so the refresh after a successful post lists the new comment above
        // the old one.
        server.reply("GET", "App_Config/news/comments", ok("[" + comment("10", "13800000004", "New bridge please") + ","
                + comment("9", "Li", "Good work") + "]"));
        send(activity, "New bridge please");
        EditText input = activity.findViewById(R.id.editbar_input);
        // All three must hold together: the request was sent, the input was cleared after success,
        // and the list was reloaded.
        LocalServer.waitFor(() -> server.last("cms/interface") != null && input.getText().length() == 0
                && shows(root, "New bridge please"));

        assertTrue(shows(root, "New bridge please"));
        String body = server.last("cms/interface").body;
        assertTrue(body, body.contains("articleId=501"));
        assertTrue(body, body.contains("commentUser=13800000004"));
        assertTrue(body, body.contains("catalogId=12"));
    }

    @Test
    public void loggedOutOrEmptyCommentIsNotSent() {
        // The text is not empty while logged out, so only the login check can refuse it.
        NewsTestSupport.loggedOut(server);
        CommentActivity activity = open();
        send(activity, "Hello");
        // String.valueOf turns "no toast yet" into the text null, which never matches.
        LocalServer.waitFor(() -> "尚未登录或登录已失效！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("尚未登录或登录已失效！", ShadowToast.getTextOfLatestToast());

        NewsTestSupport.login(server, "13800000004");
        // Now logged in, so the empty text reaches the empty-content check instead.
        send(activity, "");
        LocalServer.waitFor(() -> "评论内容不能为空！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        // Neither refusal may produce a cms/interface request.
        assertNull(server.last("cms/interface"));
        Screens.tap(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }
}
