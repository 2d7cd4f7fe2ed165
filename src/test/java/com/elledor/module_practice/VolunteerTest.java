/*
 * Robolectric tests of the volunteer screens: the site's volunteer list, the separate search
 * screen, and the search field inside the list. Each test registers LocalServer replies and opens
 * the route through ARouter. It waits for a name to appear, then checks the shown texts and the
 * query the app sent. The last test opens the list for someone who is already a volunteer. There
 * the become button stays hidden, and an empty search sends no request.
 */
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
import static com.elledor.module_practice.PracticeScreens.query;
import static com.elledor.module_practice.PracticeScreens.shows;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Volunteer lists and the volunteer search. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void volunteerListShowsTheSiteVolunteers() {
        // Each row shows the volunteer's totalScore, so 42 and 90 are expected on screen next to
        // the names.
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
        // The search screen loads nothing on open, so only the search reply is registered.
        Activity search = open(ARouter.getInstance().build("/practice/volSearch"));
        ((EditText) search.findViewById(R.id.search_txt)).setText("Ann");
        // The key is set directly on the field before the click, and the request then carries it
        // as key=Ann.
        click(search.findViewById(R.id.search_btn));
        // Names on this screen carry the "姓名：" prefix, so the bare name alone would not match.
        LocalServer.waitFor(() -> shows(search, "姓名：Ann Wu"));
        assertTrue(shows(search, "姓名：Ann Wu"));
        assertTrue(shows(search, "姓名：Ann Lee"));
        assertTrue(server.last("civilized/vol/search").query.contains("key=Ann"));
    }

    /** A volunteer types a key into the list's search field; an empty search sends nothing; no 成为志愿者 for a volunteer. */
    @Test
    public void aVolunteerSearchesTheListByTyping() {
        server.reply("GET", "civilized/vol/listBySite", ok("[{\"id\":8,\"name\":\"Ann Wu\"}]"));
        server.reply("GET", "civilized/vol/search", ok("[{\"id\":9,\"name\":\"王明\"},{\"id\":10,\"name\":\"李明\"}]"));
        // isVolunteer true is what keeps the become button hidden, as checked just below.
        Activity list = open(ARouter.getInstance().build("/practice/practice_volunteer").withBoolean("isVolunteer", true));
        LocalServer.waitFor(() -> shows(list, "Ann Wu"));
        assertFalse(list.findViewById(R.id.become_btn).isShown());

        // Tapping search while the field is still empty must not reach the server, so no search
        // request is recorded yet.
        tap(list.findViewById(R.id.search_btn));
        assertNull(server.last("civilized/vol/search"));
        type(list, R.id.search_txt, "搜索", "明");
        tap(list.findViewById(R.id.search_btn));
        LocalServer.waitFor(() -> shows(list, "王明") && shows(list, "李明"));
        // Two items rather than three show that the results replace the listed Ann Wu instead of
        // being appended after her.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertTrue(query(server, "civilized/vol/search").contains("key=明"));
    }
}
