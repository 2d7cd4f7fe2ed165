/*
 * Opens the link page through the router and checks its title, the URL its WebView loaded, the
 * read-count request, the JavaScript bridge's user info, the share popup and the back button. The
 * bridge is probed by reflection on the object registered under its name. The second test reaches
 * the page by navigation and recreates the screen. It expects the same title to show and the same
 * link to be loaded again.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_news.news.titlenews.TitleNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/** Link / H5 page (/news/title): the page is loaded under its title, read is counted, the JS bridge answers the page. */
@RunWith(RobolectricTestRunner.class)
public class TitleNewsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    /**
     * Depth-first search that returns the first WebView in the view tree, or null when none is
     * found.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void linkPageLoadsUnderItsTitleAndBridgeGivesUser() throws Exception {
        NewsTestSupport.login(server, "13800000006");
        String url = "http://127.0.0.1/web/vote.html";
        TitleNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/title")
                .withString("title", "Town vote").withString("url", url).withString("id", "901")
                .withBoolean("hasShare", true).withBoolean("hasJS", true), TitleNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        // The read count is a request carrying the news id, so the test waits for it before
        // checking the page.
        LocalServer.waitFor(() -> server.last("App_Config/news/NewsCount") != null);

        assertTrue(shows(root, "Town vote"));
        WebView web = webView(root);
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(server.last("App_Config/news/NewsCount").query.contains("newsId=901"));

        // The shadow returns whatever the page registered under this name. Its getUserInfo must
        // carry the logged-in account's number.
        Object bridge = shadowOf(web).getJavascriptInterface("QyhlInterface");
        assertNotNull(bridge);
        // The bridge is only known as an Object here, so the method is found by name and access is
        // forced before invoking.
        Method userInfo = bridge.getClass().getMethod("getUserInfo");
        userInfo.setAccessible(true);
        assertTrue(((String) userInfo.invoke(bridge)).contains("13800000006"));

        // Storage permission is granted before the share tap, and the popup is then expected to be
        // showing.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(activity.findViewById(R.id.share_btn));
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        Screens.tap(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }

    /** Turning the phone re-creates the screen around the restored page, which loads its link again. */
    @Test
    public void linkPageStaysAfterTheScreenIsRecreated() {
        String url = "http://127.0.0.1/web/notice.html";
        NewsTestSupport.routeFromThisApp();
        ARouter.getInstance().build("/news/title").withString("title", "Water notice").withString("url", url).navigation();
        // Navigation starts the page, and the started intent is built into a controller so the
        // screen can later be recreated.
        ActivityController<TitleNewsActivity> screen = NewsTestSupport.show(TitleNewsActivity.class, NewsTestSupport.nextStarted());
        assertEquals(url, shadowOf(webView(screen.get().getWindow().getDecorView())).getLastLoadedUrl());

        // recreate() replaces the activity, so the root and its WebView are looked up again
        // through screen.get().
        screen.recreate();
        View root = screen.get().getWindow().getDecorView();

        assertTrue(shows(root, "Water notice"));
        assertEquals(url, shadowOf(webView(root)).getLastLoadedUrl());
    }
}
