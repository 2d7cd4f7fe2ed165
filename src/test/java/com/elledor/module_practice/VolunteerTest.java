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
import static com.elledor.module_practice.PracticeScreens.texts;
import static org.junit.Assert.assertTrue;

/** Volunteer lists and the volunteer search. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void volunteerListShowsTheSiteVolunteers() {
        server.reply("GET", "civilized/vol/listBySite", ok("[{\"id\":8,\"name\":\"Ann Wu\",\"serviceNums\":3,\"totalScore\":42}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_volunteer").withString("title", "Volunteers"));
        LocalServer.waitFor(() -> shows(list, "Ann Wu"));
        assertTrue(shows(list, "Ann Wu"));
        assertTrue(shows(list, "42"));
    }

    @Test
    public void volunteerSearchShowsTheMatches() {
        server.reply("GET", "civilized/vol/search", ok("[{\"id\":8,\"name\":\"Ann Wu\"}]"));
        Activity search = open(ARouter.getInstance().build("/practice/volSearch"));
        ((EditText) search.findViewById(R.id.search_txt)).setText("Ann");
        click(search.findViewById(R.id.search_btn));
        LocalServer.waitFor(() -> shows(search, "姓名：Ann Wu"));
        assertTrue(shows(search, "姓名：Ann Wu"));
        assertTrue(server.last("civilized/vol/search").query.contains("key=Ann"));
    }
}
