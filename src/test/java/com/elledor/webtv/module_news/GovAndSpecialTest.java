/*
 * Checks the government and special-topic screens. Each is a list whose first entry, when tapped,
 * starts a detail page; the shared tapFirst builds that page from the captured start intent. Each
 * test re-queues the subSection reply after the list shows and before the tap, so the detail
 * page's own request gets the child sections. The tall screen qualifier keeps every row laid out
 * so getChildAt can reach it.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.union.government.GovernmentListActivity;
import com.elledor.webtv.module_news.news.union.government.detail.GovernmentDetailActivity;
import com.elledor.webtv.module_news.news.union.special.SpecialListActivity;
import com.elledor.webtv.module_news.news.union.special.detail.SpecialDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Government affairs (list, a department's page) and special topics (list, a topic's page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GovAndSpecialTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    /**
     * Clicks the first laid-out row and waits for the recorded start. It fails if the start
     * targets any class but screen, and otherwise returns that screen built and set up from the
     * intent.
     */
    private static <T extends Activity> T tapFirst(AbsListView list, Class<T> screen) {
        list.performItemClick(list.getChildAt(0), 0, 0);
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void governmentListOpensDepartmentPage() {
        // Two departments; the first, 401, is the one tapFirst opens.
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"401\",\"name\":\"Water bureau\",\"logo\":\"\"},"
                + "{\"id\":\"402\",\"name\":\"Tax office\",\"logo\":\"\"}]"));
        GovernmentListActivity list = NewsTestSupport.open(ARouter.getInstance().build("/news/gov")
                .withString("sectionId", "40").withString("title", "政务"), GovernmentListActivity.class);
        View root = list.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Tax office"));
        assertTrue(shows(root, "Water bureau"));
        // The parameter name setions is spelled as the server receives it; the sectionId extra
        // supplies its value.
        assertTrue(server.last("App_Config/news/subSection").query.contains("setions=40"));

        // Re-queued before the tap so the department page's own request, setions=401, gets its
        // child section 411 rather than the top-level list.
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"411\",\"name\":\"Flood notices\",\"logo\":\"\"}]"));
        server.reply("GET", "App_Config/app/sectionsTop", ok("[" + item("4101", "Reservoir at safe level") + "]"));
        // The town reply groups news under CatalogId 411, matching the child section served above.
        server.reply("GET", "App_Config/app/town", ok("[{\"CatalogId\":\"411\",\"CatalogName\":\"Flood notices\",\"news\":["
                + item("4102", "Sandbags handed out Monday") + "]}]"));
        GovernmentDetailActivity page = tapFirst(list.findViewById(R.id.gridview), GovernmentDetailActivity.class);
        View detail = page.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(detail, "Sandbags handed out Monday"));

        // The department name comes from the tapped row, not from any reply served for the page.
        assertTrue(shows(detail, "Water bureau"));
        assertTrue(shows(detail, "Sandbags handed out Monday"));
        assertTrue(server.last("App_Config/news/subSection").query.contains("setions=401"));
    }

    @Test
    public void specialTopicListOpensTopicWithItsGroups() {
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"501\",\"name\":\"Spring planting\",\"logo\":\"\"}]"));
        SpecialListActivity list = NewsTestSupport.open(ARouter.getInstance().build("/news/specialList")
                .withString("sectionId", "50").withString("title", "专题"), SpecialListActivity.class);
        View root = list.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Spring planting"));
        assertTrue(shows(root, "专题"));

        // Re-queued before the tap so the topic page's request gets its two groups, 511 and 512.
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"511\",\"name\":\"Seeds\",\"logo\":\"\"},"
                + "{\"id\":\"512\",\"name\":\"Machines\",\"logo\":\"\"}]"));
        // Each group pairs a section id with its news, so both titles and both group names can
        // appear.
        server.reply("GET", "App_Config/app/topicNews", ok("[{\"name\":\"Seeds\",\"section\":\"511\",\"topicNews\":["
                + item("5101", "New rice variety tested") + "]},{\"name\":\"Machines\",\"section\":\"512\",\"topicNews\":["
                + item("5102", "Tractor subsidies open") + "]}]"));
        SpecialDetailActivity page = tapFirst(list.findViewById(R.id.listview), SpecialDetailActivity.class);
        View detail = page.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(detail, "Tractor subsidies open"));

        assertTrue(shows(detail, "New rice variety tested"));
        assertTrue(shows(detail, "Seeds"));
        // The joined ids may arrive with the comma URL-encoded or raw, so either form passes.
        assertTrue(server.last("App_Config/app/topicNews").query.contains("sections=511%2C512")
                || server.last("App_Config/app/topicNews").query.contains("sections=511,512"));
    }
}
