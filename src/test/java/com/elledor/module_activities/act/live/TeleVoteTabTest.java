/*
 * Drives the TV-vote fragment that the activities module exposes through its routed service. The
 * fragment is attached to a bare AppCompatActivity, and its rows are checked against a stubbed
 * survey detail. Login and the stub reply are set up before the fragment is created, because the
 * fragment fetches the survey once it is attached. The last check confirms which room id and voter
 * went out in that request.
 */
package com.elledor.module_activities.act.live;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.ActivitiesService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.routeFromThisApp;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static org.junit.Assert.assertTrue;

/**
 * The TV-vote tab of a live room: the live screens take it from the part's provider ("/act/service",
 * getTeleVoteFragment(survey id, room id)); it lists the survey's items with their support/oppose split.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleVoteTabTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void listsTheSurveyItemsWithTheirResults() {
        loggedIn(server, "13000001234", "Mia");
        // the survey has ended: each item shows its split
        server.reply("GET", "activity/sAct/detail", ok("{\"surveyAct\":{\"startTime\":\"2020-01-01 08:00:00\",\"endTime\":\"2020-01-02 08:00:00\"},"
                + "\"entityList\":[{\"id\":61,\"name\":\"New bridge\",\"supportName\":\"For\",\"opposeName\":\"Against\","
                + "\"support\":3,\"oppose\":2,\"supportPer\":0.6,\"opposePer\":0.4,\"canVote\":true}]}"));
        // Prepares ARouter to resolve paths from this test, which the service navigation on the
        // next line needs.
        routeFromThisApp();
        ActivitiesService service = (ActivitiesService) ARouter.getInstance().build("/act/service").navigation();
        // The first argument is the survey id and the second the room id; the request is expected
        // to carry the room id as linkId.
        Fragment tab = service.getTeleVoteFragment(9, 41);

        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the getView call below returns its
        // view rather than null.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View page = tab.getView();
        LocalServer.waitFor(() -> texts(page).contains("New bridge"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("For") && shown.contains("Against"));
        // The stub gives supportPer 0.6 and opposePer 0.4, which the rows are expected to show as
        // whole percentages, 60% and 40%.
        assertTrue(shown.toString(), shown.contains("60%") && shown.contains("40%"));
        String query = server.last("activity/sAct/detail").query;
        assertTrue(query, query.contains("linkId=41") && query.contains("voter=13000001234"));
    }
}
