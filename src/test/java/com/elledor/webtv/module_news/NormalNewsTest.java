/*
 * Opens the text article through its route with the commonNews reply stubbed in setUp, then works
 * its controls the way a reader would. The like, collect and comment actions go to the CMS
 * interface, and the tests check them through cms() and server.last. The second test checks that a
 * logged-out like opens the login screen and that an empty comment sends nothing. The third test
 * replaces the article reply with no data and checks for the no-data message.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.normal.NormalNewsActivity;
import com.elledor.webtv.module_user.login.NewLoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Text article (/news/normal): body and comments, like, collect, comment, font size; the login and empty-input rules. */
@RunWith(RobolectricTestRunner.class)
public class NormalNewsTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * GoodViewCount 3 is the starting like count, and the single entry in articleComment is the
     * comment shown under the body.
     */
    static final String ARTICLE = ok("{\"ID\":\"501\",\"Title\":\"Dam inspection finished\",\"CatalogID\":\"12\","
            + "\"Content\":\"<p>Water level is normal.</p>\",\"GoodViewCount\":\"3\",\"PublishDate\":\"2026-12-01 10:00:00\","
            + "\"Summary\":\"Inspectors report\",\"counts\":1,"
            + "\"articleComment\":[{\"commentuser\":\"Li\",\"content\":\"Good work\",\"addtime\":\"2026-12-01 11:00:00\"}]}");

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        // Stubbed for every test; missingArticleShowsNoData overrides it with a no-data reply.
        server.reply("GET", "App_Config/news/commonNews", ARTICLE);
    }

    private NormalNewsActivity open() {
        NormalNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/normal").withString("id", "501"),
                NormalNewsActivity.class);
        // Returns only after the title is on screen, so each test starts on a loaded article.
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "Dam inspection finished"));
        return activity;
    }

    private static String cms(LocalServer server) {
        // Joins the query and the body of the last CMS request, so a check passes whether a
        // parameter went by GET or POST. Before any CMS request it gives "", and every contains()
        // check is then false.
        return server.last("cms/interface") == null ? "" : server.last("cms/interface").query + " " + server.last("cms/interface").body;
    }

    @Test
    public void readerSeesArticleAndLikesCollectsCommentsAndEnlargesText() {
        // The user logs in before the screen opens, so the like and collect actions pass the login
        // check.
        NewsTestSupport.login(server, "13800000001");
        // The reply is 10, yet the counter shows 4 after the click: the shown number is the
        // article's 3 plus one, not this reply.
        server.reply("GET", "cms/interface", "getGoodViewCount", "10");
        server.reply("GET", "cms/interface", "collectArticle", "{\"status\":\"SUCCESS\"}");
        server.reply("POST", "cms/interface", "addComment", "{\"status\":\"SUCCESS\"}");
        NormalNewsActivity activity = open();
        View root = activity.getWindow().getDecorView();

        assertTrue(shows(root, "Inspectors report"));
        assertTrue(shows(root, "Good work"));
        WebView web = activity.findViewById(R.id.webview);
        // The article HTML reaches the WebView through loadDataWithBaseURL, so the text is checked
        // in what the WebView was given, not in a TextView.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Water level is normal."));
        assertEquals("3", ((TextView) activity.findViewById(R.id.praise_num)).getText().toString());

        // like
        activity.findViewById(R.id.praise_layout).performClick();
        LocalServer.waitFor(() -> "4".equals(((TextView) activity.findViewById(R.id.praise_num)).getText().toString()));
        assertEquals("4", ((TextView) activity.findViewById(R.id.praise_num)).getText().toString());
        // A like is sent as method getGoodViewCount with the article's ID.
        assertTrue(cms(server).contains("method=getGoodViewCount"));
        assertTrue(cms(server).contains("ID=501"));

        // collect
        activity.findViewById(R.id.editbar_collect_layout).performClick();
        // String.valueOf is needed because the latest toast text is null until some toast has been
        // shown.
        LocalServer.waitFor(() -> "成功收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(cms(server).contains("method=collectArticle"));
        // Collect carries the logged-in user name set by login().
        assertTrue(cms(server).contains("userName=13800000001"));
        assertTrue(activity.findViewById(R.id.editbar_collect_icon).isSelected());

        // comment
        activity.findViewById(R.id.editbar_hint).performClick();
        ((EditText) activity.findViewById(R.id.editbar_input)).setText("Thanks for the update");
        // Tapping the hint first opens the input; only after that are the text and the send button
        // used.
        activity.findViewById(R.id.editbar_send).performClick();
        LocalServer.waitFor(() -> "跟帖成功，等待审核!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("跟帖成功，等待审核!", ShadowToast.getTextOfLatestToast());
        assertEquals("POST", server.last("cms/interface").method);
        // The form body may encode spaces as + or as %20; either one is accepted.
        assertTrue(server.last("cms/interface").body.contains("Thanks+for+the+update")
                || server.last("cms/interface").body.contains("Thanks%20for%20the%20update"));

        // font size: the more popup's slider, moved to its largest step
        activity.findViewById(R.id.editbar_share_layout).performClick();
        // The "more" layout opens a popup, and the font slider lives in that popup's content view.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View slider = popup.getContentView().findViewById(R.id.fontsize_seekbar);
        // The popup view is never laid out on its own, so it is measured and laid out at 400x80 to
        // give the touch coordinates a real position.
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 80);
        long t = SystemClock.uptimeMillis();
        // A tap at x=390 out of 400 lands at the slider's right end, its largest step.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 390, 40, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 390, 40, 0));
        // The largest step sets the WebView text zoom to 200.
        assertEquals(200, web.getSettings().getTextZoom());
    }

    @Test
    public void loggedOutReaderCannotLikeAndEmptyCommentIsRefused() {
        // Clears the stored token and makes the server reject it with 401.
        NewsTestSupport.loggedOut(server);
        NormalNewsActivity activity = open();

        activity.findViewById(R.id.praise_layout).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        LocalServer.waitFor(() -> app.peekNextStartedActivity() != null);
        // The like opens the login screen instead of sending anything.
        assertEquals(NewLoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", ((TextView) activity.findViewById(R.id.praise_num)).getText().toString());
        // The count stays at 3, and no CMS request was made at all.
        assertNull(server.last("cms/interface"));

        // The user logs in now, so the comment is refused for being empty and not because of the
        // login check.
        NewsTestSupport.login(server, "13800000001");
        activity.findViewById(R.id.editbar_hint).performClick();
        activity.findViewById(R.id.editbar_send).performClick();
        LocalServer.waitFor(() -> "评论内容不能为空！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The empty comment is refused on the device before any request is sent.
        assertNull(server.last("cms/interface"));
    }

    @Test
    public void missingArticleShowsNoData() {
        // Overrides the article reply stubbed in setUp.
        server.reply("GET", "App_Config/news/commonNews", "{\"code\":202,\"message\":\"none\"}");
        NormalNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/normal").withString("id", "999"),
                NormalNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "暂无任何数据！"));
        assertTrue(shows(root, "暂无任何数据！"));
        // None of the stubbed article's text appears next to the no-data message.
        assertFalse(shows(root, "Dam inspection finished"));
    }
}
