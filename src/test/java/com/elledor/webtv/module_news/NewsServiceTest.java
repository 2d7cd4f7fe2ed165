/*
 * Fetches the news provider through its route, asks it for the column page of tab 39, and mounts
 * that fragment in a bare activity against the stubbed server. The test passes when the column's
 * items appear and the list request names column 39 as InnerCode.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.NewsService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news provider (/news/service) hands the home screen its column-list page (tab 39), which lists the column. */
@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    @Test
    public void providerGivesColumnPageThatListsTheColumn() {
        server.reply("GET", "cms/interface", "queryTopArticle", "{\"returnMeg\":\"0\"}");
        server.reply("GET", "App_Config/adv/getListAdv", ok("[]"));
        server.reply("GET", "App_Config/app/homeNews", ok("[" + item("121", "Night bus line opens") + ","
                + item("122", "Park renovation done") + "]"));
        // The route yields a provider object rather than a screen, so navigation() returns it and
        // it is cast to the service type.
        NewsService service = (NewsService) ARouter.getInstance().build("/news/service").navigation();
        // The fragment is created here but not yet attached; no request is sent until it is added
        // to a host.
        BaseFragment page = service.getNewListFragment("39");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the page at once, so its view exists and starts loading before the
        // wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = host.getWindow().getDecorView();
        // The test waits on the second item, so both items have been drawn.
        LocalServer.waitFor(() -> shows(root, "Park renovation done"));

        assertTrue(shows(root, "Night bus line opens"));
        // The tab id passed to the provider is sent as the column's InnerCode.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=39"));
    }
}
