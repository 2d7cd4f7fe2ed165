/*
 * Tests the my-scoops screen, which holds a public tab and a private tab. Each tab loads its own
 * list from scene/broke/userList as the screen opens. The tests log in, register one reply that
 * both tabs' requests receive, and then check the queries sent, the empty state, paging from the
 * last id shown, and that a logged-out user never reaches the screen. Since the two tabs answer
 * independently, the checks on a single tab look at that tab's own views.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_broke.BrokeTestSupport;
import com.elledor.webtv.module_broke.R;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elledor.webtv.module_broke.BrokeTestSupport.list;
import static com.elledor.webtv.module_broke.BrokeTestSupport.scoop;
import static com.elledor.webtv.module_broke.BrokeTestSupport.shows;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My scoops (/broke/scoopMine, behind the login check): public and private questions. */
@RunWith(RobolectricTestRunner.class)
public class ScoopMineTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void myPublicScoopsAreListed() {
        BrokeTestSupport.logIn(server, "wen");
        // The reply is registered for the path, so both the public and the private tab get this
        // row.
        server.reply("GET", "scene/broke/userList", list(scoop(13, 0, "Noise at night", "", 0, 0, "[]")));
        ScoopMineActivity activity = BrokeTestSupport.open("/broke/scoopMine", new Bundle(), ScoopMineActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Noise at night"));
        // one page a tab: public (isPrivate=0) and private (isPrivate=1)
        List<String> asked = new ArrayList<>();
        // Every recorded list request is collected because each tab sends one, and server.last
        // would give only whichever came last.
        for (StubServer.Recorded request : server.requests()) {
            if (request.path.equals("scene/broke/userList")) {
                asked.add(request.query);
            }
        }
        // The public tab's first page asks with username=wen, isPrivate=0 and brokeId=0.
        assertTrue(asked.toString(), asked.stream().anyMatch(q -> q.contains("username=wen") && q.contains("isPrivate=0") && q.contains("brokeId=0")));
        assertTrue(asked.toString(), asked.stream().anyMatch(q -> q.contains("isPrivate=1")));
        assertTrue(shows(root, "我的问答"));
        assertTrue(shows(root, "公开问答"));
        assertTrue(shows(root, "私密问答"));
    }

    @Test
    public void noScoopsYetSaysSo() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/broke/userList", BrokeTestSupport.NONE);
        ScoopMineActivity activity = BrokeTestSupport.open("/broke/scoopMine", new Bundle(), ScoopMineActivity.class);
        View root = activity.getWindow().getDecorView();
        // the public tab's own mask: the private tab beside it answers on its own time
        LoadingLayout mask = root.findViewById(R.id.loadMask);
        LocalServer.waitFor(() -> shows(mask, "您还没有发布任何内容！"));
        assertTrue(shows(mask, "您还没有发布任何内容！"));
        // The mask ends in its Empty status with that message, not in an error.
        assertEquals(LoadingLayout.Empty, mask.getStatus());
    }

    @Test
    public void moreOfMyScoopsContinueAfterTheLastOneShown() {
        BrokeTestSupport.logIn(server, "wen");
        String[] page = new String[8];
        for (int i = 0; i < page.length; i++) {
            // Eight rows with ids 30 to 37 fill the first page.
            page[i] = scoop(30 + i, 0, "Mine " + i, "", 0, 0, "[]");
        }
        server.reply("GET", "scene/broke/userList", list(page));
        ScoopMineActivity activity = BrokeTestSupport.open("/broke/scoopMine", new Bundle(), ScoopMineActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Mine 0"));
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        int before = rows.getAdapter().getItemCount();

        // Registered after the first page, so only the follow-up request gets this row. That
        // request carries 37, the last id shown.
        server.reply("GET", "scene/broke/userList", list(scoop(50, 0, "Mine after", "", 0, 0, "[]")));
        rows.scrollBy(0, 10000);
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
        String query = server.last("scene/broke/userList").query;
        assertTrue(query, query.contains("brokeId=37"));
        assertEquals(before + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutUsersAreStoppedBeforeMyScoops() {
        BrokeTestSupport.logOut(server);
        // The interrupt callback may arrive off the test thread, so the flag is an AtomicBoolean
        // and the test polls it.
        AtomicBoolean interrupted = new AtomicBoolean();
        // The test navigates through ARouter itself instead of BrokeTestSupport.open, so the route
        // passes ARouter's interceptors, which can interrupt it.
        ARouter.getInstance().build("/broke/scoopMine").navigation(RuntimeEnvironment.getApplication(), new NavCallback() {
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
        // No activity was started and no list was requested, so the stop came before the screen
        // existed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(server.last("scene/broke/userList"));
    }
}
