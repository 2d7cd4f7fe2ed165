/*
 * Checks two other town-list layouts against a local stub server: tabs by district with a grid of
 * towns per tab, and a single grid. Both get their data from the sub-section endpoint. In the
 * district test the entries under route id 60 become tabs, and those under 61 fill the first tab's
 * grid. grid() lays the screen out at a fixed size and finds the first visible grid with rows, and
 * its second row is tapped. opensTown() checks the intent that tap started. Two more tests serve
 * empty lists and expect the empty page.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.union.town.Town3ListActivity;
import com.elledor.webtv.module_news.news.union.town.detail.TownDetailActivity;
import com.elledor.webtv.module_news.news.union.town2.Town2ListActivity;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** Town lists in their other forms: tabbed by district with a grid per tab (/news/union_town2), a two-column grid (/news/unionTown3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TownVariantsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    /**
     * Measures and lays out the whole tree at 720 by 3200 pixels so the grid creates its row
     * views. It then returns the first visible grid that has rows, failing the test when there is
     * none.
     */
    private static RecyclerView grid(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 3200);
        RecyclerView found = find(root);
        assertNotNull("no grid with rows", found);
        return found;
    }

    private static RecyclerView find(View v) {
        // A hidden view is skipped together with its children, so grids in tabs not on screen are
        // never picked.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A grid without rows is passed over so the search keeps looking for one that has them.
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) {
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

    /** The town page the tap asked for: its route, id and name. */
    private static void opensTown(String id, String name) {
        // Waits for any started intent and checks that it opens the town page with the tapped
        // town's id and name as extras.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        LocalServer.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TownDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(name, intent.getStringExtra("title"));
    }

    @Test
    public void districtTabsEachGridTheirTownsAndATapOpensTheTown() {
        server.reply("GET", "App_Config/news/subSection", ok("["
                + "{\"id\":\"61\",\"parentid\":\"60\",\"name\":\"North district\",\"logo\":\"\"},"
                + "{\"id\":\"62\",\"parentid\":\"60\",\"name\":\"South district\",\"logo\":\"\"},"
                + "{\"id\":\"611\",\"parentid\":\"61\",\"name\":\"Pine Town\",\"logo\":\"\"},"
                + "{\"id\":\"612\",\"parentid\":\"61\",\"name\":\"Oak Town\",\"logo\":\"\"},"
                + "{\"id\":\"621\",\"parentid\":\"62\",\"name\":\"Reed Town\",\"logo\":\"\"}]"));
        Town2ListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/union_town2")
                .withString("id", "60").withString("title", "Towns by district"), Town2ListActivity.class);
        View root = activity.getWindow().getDecorView();
        // laidOut from CityMicrositeTest is awaited along with the town names, so the tabs and the
        // grid are in place before the tap.
        LocalServer.waitFor(() -> CityMicrositeTest.laidOut(root) && shows(root, "Oak Town") && shows(root, "Pine Town"));

        assertTrue(shows(root, "Towns by district"));
        assertTrue(shows(root, "North district"));
        assertTrue(shows(root, "South district"));
        // If the town is missing, the failure message lists every text on screen.
        assertTrue(NewsTestSupport.texts(root).toString(), shows(root, "Pine Town"));
        String asked = server.last("App_Config/news/subSection").query;
        // The district list is asked for by the route id under setions, with type=1.
        assertTrue(asked, asked.contains("setions=60") && asked.contains("type=1"));

        // The first tab is North district. Its grid holds Pine Town (611) and Oak Town (612) in
        // reply order, so row 1 is Oak Town.
        grid(root).findViewHolderForAdapterPosition(1).itemView.performClick();
        opensTown("612", "Oak Town");
    }

    @Test
    public void gridListsTheSectionsTownsAndATapOpensTheTown() {
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"81\",\"name\":\"Willow Town\",\"logo\":\"\"},"
                + "{\"id\":\"82\",\"name\":\"Maple Town\",\"logo\":\"\"}]"));
        Town3ListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/unionTown3")
                .withString("sectionId", "80").withString("title", "Town grid"), Town3ListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> CityMicrositeTest.laidOut(root) && shows(root, "Maple Town"));

        assertTrue(shows(root, "Town grid"));
        assertTrue(shows(root, "Willow Town"));
        assertTrue(server.last("App_Config/news/subSection").query.contains("setions=80"));

        // Row 1 of the grid is the second town in the reply, Maple Town with id 82.
        grid(root).findViewHolderForAdapterPosition(1).itemView.performClick();
        opensTown("82", "Maple Town");
    }

    @Test
    public void emptySectionSaysSo() {
        server.reply("GET", "App_Config/news/subSection", ok("[]"));
        Town3ListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/unionTown3")
                .withString("sectionId", "80"), Town3ListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "暂无任何内容！"));

        assertTrue(shows(root, "暂无任何内容！"));
        // No title was passed in the route, yet this text shows, so the page uses a title of its
        // own in that case.
        assertTrue(shows(root, "乡镇"));
        assertFalse(shows(root, "Willow Town"));
    }

    @Test
    public void emptyDistrictListShowsTheEmptyPage() {
        server.reply("GET", "App_Config/news/subSection", ok("[]"));
        Town2ListActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/union_town2")
                .withString("id", "60").withString("title", "Towns by district"), Town2ListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "暂无任何内容！"));

        // Beyond the empty text, the loading mask itself must report the Empty state.
        assertEquals(LoadingLayout.Empty, ((LoadingLayout) activity.findViewById(R.id.loadMask)).getStatus());
    }
}
