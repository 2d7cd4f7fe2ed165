/*
 * Tests the activity detail's overview. detail builds an actDetails reply with fixed activity
 * fields, counts and a catalog, into which extra JSON fields can be spliced. The test opens the
 * detail route with actId 5 and waits for the name. It then checks the formatted time, address and
 * collection count, the visible title-bar controls, the intent the catalog link starts, and that
 * back finishes the screen.
 */
package com.elledor.module_activities.act.detail;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_activities.ActivitiesScreens.assertSeen;
import static com.elledor.module_activities.ActivitiesScreens.nextStarted;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The activity detail ("/act/newdetail", opened from a list row, an advert or a push): overview and tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * extra is inserted in the inner activity object right after endTime, so any non-empty value
     * must begin with a comma; the catalog id is a string.
     */
    static String detail(String extra) {
        return ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,\"images\":[],\"activity\":{\"id\":5,\"actName\":\"Spring Run\","
                + "\"detail\":\"<p>Run by the river</p>\",\"address\":\"City Park\",\"startTime\":\"2026-05-01 09:00:00\","
                + "\"endTime\":\"2026-05-31 18:00:00\"" + extra + "}},\"sumCollection\":3,\"sumPlayer\":2,\"sumVote\":40,"
                + "\"catalog\":{\"id\":\"88\",\"name\":\"大赛新闻\"}}");
    }

    private static String text(ActivityNewDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheActivityOverview() {
        server.reply("GET", "activity/act/actDetails", detail(""));

        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        LocalServer.waitFor(() -> text(screen, R.id.act_name).contains("Spring Run"));

        // Only the end of the name view is pinned, so text placed ahead of the name does not fail
        // it.
        assertTrue(text(screen, R.id.act_name), text(screen, R.id.act_name).endsWith("Spring Run"));
        assertEquals("活动时间: 05.01 09:00-05.31 18:00", text(screen, R.id.activity_time));
        assertEquals("活动地址: City Park", text(screen, R.id.vote_address));
        // sumCollection 3 shows as the count in 3人收藏.
        assertEquals("3人收藏", text(screen, R.id.collection_num));
        assertNotNull(server.last("activity/act/actDetails"));
        // The detail request carries the routed actId 5 as a query parameter.
        assertTrue(server.last("activity/act/actDetails").query.contains("actId=5"));

        // the title bar's controls and the collect icon show; the activity's news opens its column
        assertSeen(screen.findViewById(R.id.back));
        assertSeen(screen.findViewById(R.id.share));
        assertSeen(screen.findViewById(R.id.colleciton));
        assertEquals("大赛新闻", text(screen, R.id.tidbittext));
        // Tapping the catalog link must start a screen with the catalog's id and name as its id
        // and title extras.
        tap(screen.findViewById(R.id.tidbit));
        Intent news = nextStarted();
        assertEquals("88", news.getStringExtra("id"));
        assertEquals("大赛新闻", news.getStringExtra("title"));
        tap(screen.findViewById(R.id.back));
        // The back control finishes the detail screen.
        assertTrue(screen.isFinishing());
    }
}
