/*
 * Drives the news search screen under Robolectric against the LocalServer rule, which answers each
 * method and path with a scripted reply and records every request it receives. Each test scripts
 * its replies first, opens SearchActivity through its ARouter route, and types a keyword with
 * search(). It then checks two things: the text the screen renders, and the query string the
 * screen sent. HomeScreens.closeAll runs after every test.
 */
package com.elledor.module_home.home.search;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static com.elledor.module_home.HomeScreens.awaitText;
import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.navigate;
import static com.elledor.module_home.HomeScreens.ok;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.shows;
import static com.elledor.module_home.HomeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News search (/home/search): all news or within a catalog, results, and the search history kept between visits. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Each test gets its own server; a later reply() for the same method and path takes over from
     * an earlier one, as the paging test relies on when it switches to a failure.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        HomeScreens.closeAll();
    }

    /**
     * Builds one news item in the shape both search endpoints return; only the ID and title vary,
     * so tests tell results apart by title, and the ID is what a further page request sends (ID=31
     * in the paging test).
     */
    private static String news(String id, String title) {
        return "{\"ID\":\"" + id + "\",\"Type\":\"1\",\"Title\":\"" + title + "\",\"Logo\":\"\",\"PluralPicsFlag\":\"0\","
                + "\"HitCount\":\"3\",\"PublishDate\":\"2026-12-18 09:30:00\",\"CatalogID\":\"12\"}";
    }

    /**
     * Fills the search field before tapping the search button, the order a user takes; the request
     * the tests inspect is sent by that tap.
     */
    private static void search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyword);
        click(screen.findViewById(R.id.gosearch));
    }

    @Test
    public void resultsAreShownAndTheKeywordIsRememberedForTheNextVisit() throws Exception {
        server.reply("GET", "App_Config/news/search", ok("[" + news("31", "Metro line 3 opens") + "," + news("32", "Metro fares") + "]"));
        // Built with an ActivityController rather than open() so the test can walk the lifecycle
        // itself; navigate() supplies the Intent the route resolves to.
        ActivityController<SearchActivity> visit = Robolectric.buildActivity(SearchActivity.class,
                navigate(ARouter.getInstance().build("/home/search"))).setup();
        SearchActivity screen = visit.get();

        search(screen, "metro");

        // Waiting on the second item means the list has rendered, so the first item can then be
        // checked with shows() without another wait.
        assertTrue(awaitText(screen, "Metro fares"));
        assertTrue(shows(screen, "Metro line 3 opens"));
        // The query is URL-decoded before matching; a first search sends ID=0 alongside the
        // keyword.
        assertTrue(URLDecoder.decode(server.last("App_Config/news/search").query, "UTF-8").contains("title=metro&ID=0"));
        // Walking through pause, stop and destroy lets everything the screen does on leaving run
        // before the second visit.
        visit.pause().stop().destroy();                  // the user leaves the search

        SearchActivity again = open(ARouter.getInstance().build("/home/search"));
        // Tapping the field brings up the history list, which must hold the keyword typed in the
        // destroyed visit, so history outlives the activity.
        click(again.findViewById(R.id.search_edit));
        assertTrue(texts(again.findViewById(R.id.history_recyclerView)).contains("metro"));
    }

    @Test
    public void searchWithinACatalogAsksForThatCatalog() throws Exception {
        server.reply("GET", "App_Config/news/searchByCatalog", ok("[" + news("41", "School sports day") + "]"));
        // The catalogId and subCatalog extras switch the search to the searchByCatalog endpoint
        // instead of the plain search.
        SearchActivity screen = open(ARouter.getInstance().build("/home/search").withString("catalogId", "12").withInt("subCatalog", 1));

        search(screen, "sports");

        assertTrue(awaitText(screen, "School sports day"));
        String query = URLDecoder.decode(server.last("App_Config/news/searchByCatalog").query, "UTF-8");
        // The decoded query is the assertion message, so a failure prints what was actually sent.
        assertTrue(query, query.contains("catalogId=12") && query.contains("subCatalog=1") && query.contains("title=sports"));
    }

    @Test
    public void aFurtherPageThatFailsKeepsTheResultsShown() {
        server.reply("GET", "App_Config/news/search", ok("[" + news("31", "Metro line 3 opens") + "]"));
        SearchActivity screen = open(ARouter.getInstance().build("/home/search"));
        search(screen, "metro");
        assertTrue(awaitText(screen, "Metro line 3 opens"));
        // From here on the same path answers with a code 500 envelope and null data.
        server.reply("GET", "App_Config/news/search", "{\"code\":500,\"message\":\"busy\",\"data\":null}");

        // Swiping up on the refresh view asks for a further page.
        com.elledor.webtv.app.Screens.swipeUp(screen.findViewById(R.id.refresh));
        LocalServer.waitFor(() -> "网络异常，搜索内容失败！".equals(ShadowToast.getTextOfLatestToast()));

        // The further page is keyed by the last shown item's ID, 31 with this single-item first
        // page, not by a page number.
        assertTrue(server.last("App_Config/news/search").query.contains("ID=31"));
        assertEquals("网络异常，搜索内容失败！", ShadowToast.getTextOfLatestToast());
        // The failed page leaves the first page's result on screen.
        assertTrue(shows(screen, "Metro line 3 opens"));
    }

    @Test
    public void nothingFoundIsSaid() {
        server.reply("GET", "App_Config/news/search", ok("[]"));
        SearchActivity screen = open(ARouter.getInstance().build("/home/search"));

        search(screen, "nothing");

        assertTrue(awaitText(screen, "搜索不到相应的信息！"));
        // An empty result must not fall back to a catalog search, so zero requests to
        // searchByCatalog are expected.
        assertEquals(0, server.requests().stream().filter(r -> r.path.equals("App_Config/news/searchByCatalog")).count());
    }
}
