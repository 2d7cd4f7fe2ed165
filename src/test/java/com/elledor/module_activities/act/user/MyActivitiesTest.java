/*
 * Checks under Robolectric that the my-activities screen lists what the server returns for the
 * signed-in user. It signs a user in on the local server and serves one activity from the
 * collection list. Then it opens the screen through ARouter, waits for that activity's name and
 * checks the signed-up tab label and the phone number sent with the request.
 */
package com.elledor.module_activities.act.user;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static org.junit.Assert.assertTrue;

/** My activities ("/act/activityMine", from the Mine tab; login required): the signed-up tab lists the user's activities. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void listsTheUsersActivities() {
        // The phone number given here is the one the last assertion expects in the list request's
        // query.
        loggedIn(server, "13000001234", "Mia");
        server.reply("GET", "activity/act/collectionList", ok("[{\"actStatus\":3,\"voteStatus\":3,\"applyStatus\":0,"
                + "\"activity\":{\"id\":8,\"actName\":\"Autumn Walk\",\"digest\":\"\",\"startTime\":\"2026-09-01 09:00:00\","
                + "\"endTime\":\"2026-09-02 18:00:00\"}}]"));

        Activity mine = open(ARouter.getInstance().build("/act/activityMine"));
        // The list arrives asynchronously, and the assertions below check again, so the test still
        // fails if waitFor returns without the name shown.
        LocalServer.waitFor(() -> texts(mine.getWindow().getDecorView()).contains("Autumn Walk"));

        assertTrue(texts(mine.getWindow().getDecorView()).contains("Autumn Walk"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("已报名活动"));
        assertTrue(server.last("activity/act/collectionList").query.contains("phone=13000001234"));
    }
}
