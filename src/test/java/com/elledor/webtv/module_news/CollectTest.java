/*
 * Checks the collected-articles screen under Robolectric against a local server rule that serves
 * canned replies and records the requests it gets. The first test logs in and serves two saved
 * items. Before the long-press delete it swaps in a one-item list, so the reload after removal
 * shows only what is left. The second test routes while logged out and expects ARouter to
 * interrupt the route, so no activity starts and the list is never requested.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_news.news.collect.CollectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** My collected articles (/news/collect, login required): the list, removing one by long press; no entry without login. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * Field initialisers run once per test instance, so each test gets a fresh server with no
     * replies or requests left over from another test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    @Test
    public void collectedArticlesShowAndLongPressRemovesOne() {
        NewsTestSupport.login(server, "13800000005");
        server.reply("GET", "App_Config/app/CollectNews", ok("[" + item("801", "Saved recipe") + "," + item("802", "Saved bus route") + "]"));
        // The extra argument matches the method parameter, since cms/interface serves several
        // methods on one path.
        server.reply("GET", "cms/interface", "deleteCollectArticle", "SUCCESS");
        CollectActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/collect"), CollectActivity.class);
        View root = activity.getWindow().getDecorView();
        // The list loads asynchronously; waiting for the second title means both rows are bound
        // before the first is checked.
        LocalServer.waitFor(() -> shows(root, "Saved bus route"));

        assertTrue(shows(root, "Saved recipe"));
        assertTrue(server.last("App_Config/app/CollectNews").query.contains("userName=13800000005"));

        // Swapped in before the delete so the refresh that follows it returns only 802. Without
        // this the recipe would come back and the wait below would time out.
        server.reply("GET", "App_Config/app/CollectNews", ok("[" + item("802", "Saved bus route") + "]"));
        RecyclerView list = activity.findViewById(R.id.listview);
        // Row 0 is the first item, 801, which is why the delete request must carry articleID=801.
        list.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = menu.getListView();
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        LocalServer.waitFor(() -> !shows(root, "Saved recipe"));

        assertFalse(shows(root, "Saved recipe"));
        assertTrue(shows(root, "Saved bus route"));
        assertTrue(server.last("cms/interface").query.contains("method=deleteCollectArticle"));
        assertTrue(server.last("cms/interface").query.contains("articleID=801"));
        Screens.tap(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLoginTheRouteIsInterrupted() {
        NewsTestSupport.loggedOut(server);
        AtomicBoolean interrupted = new AtomicBoolean();
        // A callback instead of an activity lets the test see the interceptor's decision directly.
        // onInterrupt may run on another thread, hence the AtomicBoolean.
        ARouter.getInstance().build("/news/collect").navigation(RuntimeEnvironment.getApplication(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted.set(true);
            }
        });
        LocalServer.waitFor(interrupted::get);

        assertTrue(interrupted.get());
        // An interrupted route starts nothing and never reaches the screen's list request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(server.last("App_Config/app/CollectNews"));
    }
}
