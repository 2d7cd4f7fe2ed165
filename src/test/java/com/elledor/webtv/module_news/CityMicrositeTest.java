/*
 * Checks the city microsite list and the county news list on a tall screen qualifier so list rows
 * fit. Each test stubs the replies, opens the screen by route and forces a measure and layout pass
 * so RecyclerView rows exist. It then taps rows by adapter position and builds the next activity
 * from the intent that was started. The microsite test also checks that an entry without a url
 * only shows a toast and starts nothing.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.adv.AdvertisementActivity;
import com.elledor.webtv.module_news.news.jlnews.JLNewsDetailActivity;
import com.elledor.webtv.module_news.news.jlnews.list.JLNewsListActivity;
import com.elledor.webtv.module_news.news.jlnews.multi.JLMultiNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** City microsites (/news/jl_multi_list) and the microsite a tap opens; a province/county item's article (/news/jlNews). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CityMicrositeTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * App config is set up before each test, ahead of any screen opening.
     */
    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    /** Lays the screen out as a frame would (rows the lists got since are placed). */
    static boolean laidOut(View root) {
        // Measures at exactly 720 by 3200 pixels and lays out over the same box, so rows that
        // adapters received since the last pass get view holders that
        // findViewHolderForAdapterPosition can return.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 3200);
        // Always true, so it can be chained with && inside waitFor conditions.
        return true;
    }

    /** The shown list under root that holds rows, laid out. */
    private static RecyclerView list(View root) {
        // Lays out first, because find only accepts a list that already has child views.
        laidOut(root);
        RecyclerView found = find(root);
        assertNotNull("no list with rows", found);
        return found;
    }

    /**
     * Depth-first search that skips any subtree that is not VISIBLE and returns the first
     * RecyclerView with a non-empty adapter and at least one child view, so a list on a hidden
     * page is never picked even when it has rows.
     */
    private static RecyclerView find(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Both adapter items and child views are required: items alone mean layout has not placed
        // the rows yet.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0
                && ((RecyclerView) v).getChildCount() > 0) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the app records a started activity, checks that it targets the expected class,
     * then builds that activity from the same intent and runs it through setup, since Robolectric
     * does not launch it by itself.
     */
    private static <T extends Activity> T started(Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks inside the wait and gets only afterwards, which consumes the intent so a later
        // peekNextStartedActivity sees only newer starts.
        LocalServer.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void citiesListTheirMicrositesAndATapOpensOne() {
        // Two cities; the subscribe reply gives the entries for the first, one with a microsite
        // url and one with an empty url.
        server.reply("GET", "App_Config/otherNews/getarea", ok("[{\"id\":31,\"city\":\"Lakeside\"},{\"id\":32,\"city\":\"Hillcrest\"}]"));
        server.reply("GET", "App_Config/otherNews/subscribe", ok("[{\"name\":\"Lakeside Daily\",\"cover\":\"\","
                + "\"mcrosite_url\":\"http://127.0.0.1/m/lakeside.html\"},{\"name\":\"Lakeside Radio\",\"cover\":\"\",\"mcrosite_url\":\"\"}]"));
        server.reply("GET", "App_Config/adv/advClick", ok("{}"));
        JLMultiNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/jl_multi_list")
                .withString("title", "City microsites"), JLMultiNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        // laidOut runs on each poll, so rows that arrive later are placed before the text check.
        LocalServer.waitFor(() -> laidOut(root) && shows(root, "Lakeside Radio"));

        assertTrue(shows(root, "City microsites"));
        assertTrue(shows(root, "Hillcrest"));
        assertTrue(NewsTestSupport.texts(root).toString(), shows(root, "Lakeside Radio"));
        // Searches every recorded request, not just the last, for the subscribe call carrying the
        // first city's id 31.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("App_Config/otherNews/subscribe") && r.query.contains("cityId=31")));

        // an entry without a microsite only says so
        RecyclerView sites = list(root);
        // Position 1 is the entry with an empty url: it must only show the toast and start
        // nothing.
        sites.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("暂未开通融合号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Position 0 has a url and opens the advertisement screen, with the entry's name shown and
        // its url loaded in the web view.
        sites.findViewHolderForAdapterPosition(0).itemView.performClick();
        AdvertisementActivity site = started(AdvertisementActivity.class);
        assertTrue(shows(site.getWindow().getDecorView(), "Lakeside Daily"));
        // The web view is found by type through a tree search rather than by id.
        WebView web = webView(site.getWindow().getDecorView());
        assertEquals("http://127.0.0.1/m/lakeside.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void countyItemOpensItsArticle() {
        // item comes from NewsListTest; its id 141 must become the detail request's newsId.
        server.reply("GET", "App_Config/otherNews/countyList", ok("[" + item("141", "County road resurfaced") + "]"));
        server.reply("GET", "App_Config/otherNews/detail", ok("{\"ID\":\"141\",\"Title\":\"County road resurfaced\","
                + "\"Content\":\"<p>Twelve kilometres of new asphalt.</p>\",\"PublishDate\":\"2026-12-02 09:00:00\",\"ReferName\":\"County daily\"}"));
        // Opened with type 1, for which the list request goes to the stubbed countyList path.
        JLNewsListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/jl_list")
                .withString("title", "County news").withInt("type", 1), JLNewsListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> laidOut(root) && shows(root, "County road resurfaced"));

        list(root).findViewHolderForAdapterPosition(0).itemView.performClick();
        JLNewsDetailActivity article = started(JLNewsDetailActivity.class);
        View page = article.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(page, "County daily"));

        assertTrue(shows(page, "County road resurfaced"));
        assertTrue(shows(page, "County daily"));
        // The article's HTML goes in through loadDataWithBaseURL, so the check reads the shadow's
        // last loaded data rather than a url.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("Twelve kilometres"));
        assertTrue(server.last("App_Config/otherNews/detail").query.contains("newsId=141"));
        // The empty-content text must not show once the detail has loaded.
        assertFalse(shows(page, "暂无任何内容！"));
    }

    /**
     * Depth-first search that returns the first WebView; unlike find, it does not skip hidden
     * views.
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
