/*
 * Tests the list of one topic's scoops, opened at /broke/scoopTopic with the topic id and title as
 * string extras. The topic id reaches the server as plateId on scene/broke/list, and the title
 * appears on screen. Paging works as in the other scoop lists: the first page asks with brokeId=0
 * and each later page with the last id shown. Following from a row sends scene/attention/add, and
 * that row's count and label then change.
 */
package com.elledor.webtv.module_broke.scoop.topic;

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

import static com.elledor.webtv.module_broke.BrokeTestSupport.extras;
import static com.elledor.webtv.module_broke.BrokeTestSupport.list;
import static com.elledor.webtv.module_broke.BrokeTestSupport.scoop;
import static com.elledor.webtv.module_broke.BrokeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Scoops of one topic (/broke/scoopTopic with the topic's id and title), follow from the list. */
@RunWith(RobolectricTestRunner.class)
public class ScoopTopicTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void topicListsItsScoopsAndFollowReachesServer() {
        BrokeTestSupport.logIn(server, "wen");
        // One scoop, id 11, with a count of 3 and not followed, so its row shows the plain follow
        // label.
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "Deep hole", 3, 0, "[]")));
        server.reply("GET", "scene/attention/add", BrokeTestSupport.OK);
        ScoopTopicActivity activity = BrokeTestSupport.open("/broke/scoopTopic", extras("id", "5", "title", "Roads"), ScoopTopicActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Pothole on Elm Street"));
        String query = server.last("scene/broke/list").query;
        // The id extra "5" becomes plateId=5. This list sends the user as userName, alongside
        // brokeId=0 for the first page.
        assertTrue(query, query.contains("plateId=5") && query.contains("brokeId=0") && query.contains("userName=wen"));
        assertTrue(shows(root, "Roads"));
        assertTrue(shows(root, "3人关注"));

        // Clicking the follow label sends the add request. The count then rises from 3 to 4 and
        // the label switches to 已关注.
        BrokeTestSupport.text(root, "关注").performClick();
        LocalServer.waitFor(() -> shows(root, "4人关注"));
        assertTrue(server.last("scene/attention/add").query.contains("borkeId=11"));
        assertTrue(shows(root, "已关注"));
    }

    @Test
    public void moreScoopsOfATopicContinueAfterTheLastOneShown() {
        BrokeTestSupport.logIn(server, "wen");
        String[] page = new String[8];
        for (int i = 0; i < page.length; i++) {
            // Eight rows with ids 60 to 67 fill the first page.
            page[i] = scoop(60 + i, 0, "Topic report " + i, "", 1, 0, "[]");
        }
        server.reply("GET", "scene/broke/list", list(page));
        ScoopTopicActivity activity = BrokeTestSupport.open("/broke/scoopTopic", extras("id", "5", "title", "Roads"), ScoopTopicActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Topic report 0"));
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        int before = rows.getAdapter().getItemCount();

        server.reply("GET", "scene/broke/list", list(scoop(80, 0, "Topic report after", "", 1, 0, "[]")));
        // Scrolling far past the end brings the last row into view, which makes the list ask for
        // the next page.
        rows.scrollBy(0, 10000);
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
        String query = server.last("scene/broke/list").query;
        // The last id shown was 67, so the next page is asked with brokeId=67.
        assertTrue(query, query.contains("brokeId=67"));
        assertEquals(before + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTopicWithoutScoopsSaysSo() {
        // No login here: the list still loads, and the NONE reply ends with the mask in Empty and
        // its message shown.
        server.reply("GET", "scene/broke/list", BrokeTestSupport.NONE);
        ScoopTopicActivity activity = BrokeTestSupport.open("/broke/scoopTopic", extras("id", "5", "title", "Roads"), ScoopTopicActivity.class);
        View root = activity.getWindow().getDecorView();
        LoadingLayout mask = activity.findViewById(R.id.loadMask);
        LocalServer.waitFor(() -> mask.getStatus() == LoadingLayout.Empty);
        assertEquals(LoadingLayout.Empty, mask.getStatus());
        assertTrue(shows(root, "暂无任何相关内容！"));
    }
}
