package com.elledor.module_practice;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stations and streets (list, detail) and the practice search. */
@RunWith(RobolectricTestRunner.class)
public class StreetsAndSearchTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void stationListShowsTheStations() {
        server.reply("GET", "civilized/street/list", ok("[{\"id\":2,\"name\":\"East Station\",\"score\":50,\"actTotal\":6,\"volTotal\":20,"
                + "\"address\":\"Main St 7\",\"telephoneNum\":\"5550100\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_sub_street_show").withString("id", "1"));
        LocalServer.waitFor(() -> shows(list, "East Station"));
        assertTrue(shows(list, "East Station"));
        assertTrue(shows(list, "志愿者：20人"));
    }

    @Test
    public void stationDetailShowsTheStationAndItsTeams() {
        server.reply("GET", "civilized/street/detail", ok("{\"id\":2,\"name\":\"East Station\",\"information\":\"Open daily\",\"score\":50,"
                + "\"orgs\":[{\"id\":15,\"name\":\"Riverside Team\"}],\"catalogs\":[{\"catalogName\":\"Trends\",\"type\":3,\"catalogId\":1}]}"));
                Activity detail = open(ARouter.getInstance().build("/practice/practice_street_detail").withString("streetId", "2").withString("title", "Station"));
        LocalServer.waitFor(() -> shows(detail, "Open daily"));
        assertTrue(shows(detail, "Open daily"));
        assertTrue(shows(detail, "Riverside Team"));
        assertTrue(server.last("civilized/street/detail").query.contains("instId=2"));
    }

    @Test
    public void searchShowsMatchingActivitiesAndStations() {
        server.reply("GET", "civilized/street/search", ok("{\"act\":[{\"id\":3,\"name\":\"Clean the Park\"}],\"inst\":[{\"id\":2,\"name\":\"Park Station\"}]}"));
        Activity search = open(ARouter.getInstance().build("/practice/practice_search"));
        ((EditText) search.findViewById(R.id.search_keywords)).setText("park");
        click(search.findViewById(R.id.commit_cancel_btn));
        RecyclerView results = search.findViewById(R.id.recycle_view);
        LocalServer.waitFor(() -> results.getAdapter().getItemCount() == 4);
        // a header and a row for the stations, then a header and a row for the activities
        assertEquals(4, results.getAdapter().getItemCount());
        assertTrue(shows(search, "阵地"));
        assertTrue(server.last("civilized/street/search").query.contains("key=park"));
    }
}
