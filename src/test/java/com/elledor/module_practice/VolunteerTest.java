package com.elledor.module_practice;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertTrue;

/** Volunteer lists and the volunteer search. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void volunteerListShowsTheSiteVolunteers() {
        server.reply("GET", "civilized/vol/listBySite", ok("[{\"id\":8,\"name\":\"Ann Wu\",\"serviceNums\":3,\"totalScore\":42},{\"id\":9,\"name\":\"Bo Li\",\"serviceNums\":5,\"totalScore\":90}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_volunteer").withString("title", "Volunteers"));
        LocalServer.waitFor(() -> shows(list, "Ann Wu"));
        assertTrue(shows(list, "Ann Wu"));
        assertTrue(shows(list, "42"));
        assertTrue(shows(list, "Bo Li") && shows(list, "90"));
    }

    @Test
    public void volunteerSearchShowsTheMatches() {
        server.reply("GET", "civilized/vol/search", ok("[{\"id\":8,\"name\":\"Ann Wu\"},{\"id\":10,\"name\":\"Ann Lee\"}]"));
        Activity search = open(ARouter.getInstance().build("/practice/volSearch"));
        ((EditText) search.findViewById(R.id.search_txt)).setText("Ann");
        click(search.findViewById(R.id.search_btn));
        LocalServer.waitFor(() -> shows(search, "姓名：Ann Wu"));
        assertTrue(shows(search, "姓名：Ann Wu"));
        assertTrue(shows(search, "姓名：Ann Lee"));
        assertTrue(server.last("civilized/vol/search").query.contains("key=Ann"));
    }
}
