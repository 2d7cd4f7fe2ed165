/*
 * Drives two screens through the router against a local stub server and checks what they show and
 * what they send. The report screen is opened for article 501. It is refused while no report type
 * is checked, then submitted with a type and text, and the posted form is decoded and searched for
 * its fields. The advert screen is checked for its title, its click-count request and the link its
 * WebView loaded. Its JavaScript bridge is probed by reflection. Each test stubs its endpoints
 * before opening the screen, so the first requests already find replies.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.adv.AdvertisementActivity;
import com.elledor.webtv.module_news.news.complain.NewsComplainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Reporting a news item (/news/newsComplain) and the advert / web detail page (/adv/advDetail). */
@RunWith(RobolectricTestRunner.class)
public class ReportAndAdvertTest {
    /**
     * Stub server, fresh for each test through the rule. reply() sets an answer for a method and
     * path, and last() gives the latest request to a path or null when there was none.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    @Test
    public void reportNeedsATypeAndReachesServerWithTheArticle() {
        NewsTestSupport.login(server, "13800000009");
        server.reply("POST", "App_Config/report/add", ok("{}"));
        NewsComplainActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/newsComplain")
                .withString("id", "501").withString("title", "Dam inspection finished").withInt("type", 1), NewsComplainActivity.class);

        // No type is checked yet, so the tap must only toast and never reach the server, as the
        // null from last() shows.
        activity.findViewById(R.id.commit).performClick();
        assertEquals("请选择举报类型！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("App_Config/report/add"));

        ((CheckBox) activity.findViewById(R.id.btn_advertisement)).setChecked(true);
        ((EditText) activity.findViewById(R.id.content)).setText("hidden promotion");
        activity.findViewById(R.id.commit).performClick();
        // Submitting runs asynchronously, so the test polls until the success toast appears before
        // it reads the request.
        LocalServer.waitFor(() -> "提交成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The form body is URL-decoded so its non-ASCII values can be matched as text. The content
        // joins the checked type's label and the typed text with a bar. With route type 1, the
        // source is expected as the label checked below.
        String body = java.net.URLDecoder.decode(server.last("App_Config/report/add").body);
        assertTrue(body, body.contains("content=广告|hidden promotion"));
        assertTrue(body, body.contains("sourceId=501"));
        assertTrue(body, body.contains("source=普通新闻"));
    }

    @Test
    public void advertPageLoadsItsLinkAndCountsTheClick() {
        server.reply("GET", "App_Config/adv/advClick", ok("{}"));
        String url = "http://127.0.0.1/web/spring-sale.html";
        AdvertisementActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/adv/advDetail")
                .withString("id", "66").withString("url", url).withString("title", "Spring sale"), AdvertisementActivity.class);
        // The click is counted by a GET whose query carries the advert id, so the test waits for
        // that request to arrive.
        LocalServer.waitFor(() -> server.last("App_Config/adv/advClick") != null);

        assertTrue(shows(activity.getWindow().getDecorView(), "Spring sale"));
        assertTrue(server.last("App_Config/adv/advClick").query.contains("advertiseId=66"));
        // The WebView's shadow records the last URL it was told to load, and that must be the
        // route's url unchanged.
        assertEquals(url, shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** An advert page with script keeps its token through the bridge; a site that a link leads to gets none. */
    @Test
    public void advertBridgeServesTheAdvertsSiteOnly() throws Exception {
        server.reply("GET", "App_Config/adv/advClick", ok("{}"));
        AdvertisementActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/adv/advDetail").withString("id", "67")
                .withString("url", "http://127.0.0.1/web/lottery.html").withBoolean("hasJS", true), AdvertisementActivity.class);
        WebView web = webView(activity.getWindow().getDecorView());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The bridge is only known as an Object, so its methods are looked up by name and made
        // accessible. Invoking a public method of a non-public class needs that access.
        Method putToken = bridge.getClass().getMethod("putToken", String.class);
        Method getToken = bridge.getClass().getMethod("getToken");
        putToken.setAccessible(true);
        getToken.setAccessible(true);
        putToken.invoke(bridge, "page-7");
        assertEquals("page-7", getToken.invoke(bridge));

        // Starting a page on another host through the WebViewClient must clear the stored token,
        // so it reads back empty.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://shop.example/prize.html", null);   // the user follows a link
        assertEquals("", getToken.invoke(bridge));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView met, or null when the
     * tree holds none.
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
}
