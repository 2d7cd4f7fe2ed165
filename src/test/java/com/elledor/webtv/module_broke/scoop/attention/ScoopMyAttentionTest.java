/*
 * Drives the followed-scoops screen against a LocalServer rule that answers request paths with
 * canned replies and records each query it receives. Each test logs in first, registers its
 * replies, opens the screen through its route with BrokeTestSupport.open, and waits for visible
 * text before checking the recorded queries. Replies have to be registered before the screen
 * opens, because the first page is requested as the screen starts.
 */
package com.elledor.webtv.module_broke.scoop.attention;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_broke.BrokeTestSupport;
import com.elledor.webtv.module_broke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_broke.BrokeTestSupport.list;
import static com.elledor.webtv.module_broke.BrokeTestSupport.scoop;
import static com.elledor.webtv.module_broke.BrokeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Followed scoops (/broke/scoopAttention, behind the login check): the list and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class ScoopMyAttentionTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void followedScoopsAreListedAndUnfollowReachesServer() {
        BrokeTestSupport.logIn(server, "wen");
        // One followed scoop, id 12, with a count of 7 and the sixth argument 1, so its button
        // starts in the followed state and offers unfollow.
        server.reply("GET", "scene/broke/attentionList", list(scoop(12, 0, "Broken lamp on Oak Road", "", 7, 1, "[]")));
        server.reply("GET", "scene/attention/unSubscribe", BrokeTestSupport.OK);
        ScoopMyAttentionActivity activity = BrokeTestSupport.open("/broke/scoopAttention", new Bundle(), ScoopMyAttentionActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Broken lamp on Oak Road"));
        String query = server.last("scene/broke/attentionList").query;
        // The list request uses the lower-case key username, while the unfollow request checked
        // below uses userName. The first page always asks with brokeId=0.
        assertTrue(query, query.contains("username=wen") && query.contains("brokeId=0"));
        assertTrue(shows(root, "问答关注"));
        assertTrue(shows(root, "7人关注"));

        BrokeTestSupport.text(root, "已关注").performClick();
        // Waiting on the count shows that the reply was handled: 7 followers become 6 once the
        // server answers OK.
        LocalServer.waitFor(() -> shows(root, "6人关注"));
        String sent = server.last("scene/attention/unSubscribe").query;
        assertTrue(sent, sent.contains("userName=wen") && sent.contains("borkeId=12"));
        assertTrue(shows(root, "关注"));
    }

    @Test
    public void moreFollowedScoopsContinueAfterTheLastOneShown() {
        BrokeTestSupport.logIn(server, "wen");
        String[] page = new String[8];
        for (int i = 0; i < page.length; i++) {
            // Eight rows with ids 20 to 27 fill the first page.
            page[i] = scoop(20 + i, 0, "Report " + i, "", 1, 1, "[]");
        }
        server.reply("GET", "scene/broke/attentionList", list(page));
        ScoopMyAttentionActivity activity = BrokeTestSupport.open("/broke/scoopAttention", new Bundle(), ScoopMyAttentionActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Report 0"));
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        int before = rows.getAdapter().getItemCount();

        // This is registered after the first page, so only the follow-up request gets this single
        // row.
        server.reply("GET", "scene/broke/attentionList", list(scoop(40, 0, "Report after", "", 1, 1, "[]")));
        rows.scrollBy(0, 10000);
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
        String query = server.last("scene/broke/attentionList").query;
        // The next page is keyed by the last id shown: the ids end at 27, so the query carries
        // brokeId=27.
        assertTrue(query, query.contains("brokeId=27"));
        assertEquals(before + 1, rows.getAdapter().getItemCount());
    }
}
