/*
 * Covers the reporter activity screens against scripted replies. The list is opened by its route,
 * a row's click is captured as the started Intent, and that Intent is then started by hand to
 * bring up the detail screen. On the detail screen the sign-up button sends signUpActivity. A
 * second test reaches the same kind of detail Intent from the home screen's reporter tab. All
 * screens are closed after each test.
 */
package com.elledor.school.school;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.reporter.detail.SchoolReporterActDetailActivity;
import com.elledor.school.school.reporter.list.SchoolReporterActListActivity;
import com.elledor.webtv.app.LocalServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.click;
import static com.elledor.school.SchoolScreens.clickRow;
import static com.elledor.school.SchoolScreens.loggedIn;
import static com.elledor.school.SchoolScreens.nextStarted;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static com.elledor.school.SchoolScreens.shows;
import static com.elledor.school.SchoolScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The student-reporter activities ("/school/reporter_act_list", from the reporter hub): list, detail, sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SchoolReporterActTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void listsActivitiesAndALoggedInUserSignsUp() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        // One record answers both the list and the detail, and reported and reportOver are false,
        // so the detail is expected to offer sign-up.
        String act = "{\"id\":5,\"title\":\"Reporter Camp\",\"address\":\"Hall A\",\"startDate\":\"2026-07-01\","
                + "\"endDate\":\"2026-07-03\",\"reportCount\":12,\"reported\":false,\"reportOver\":false}";
        server.reply("POST", GATEWAY, "reportActivityList", ok("[" + act + "]"));
        server.reply("POST", GATEWAY, "reportActivityDetail", ok(act));
        server.reply("POST", GATEWAY, "signUpActivity", ok("\"ok\""));

        // The title extra is passed as the route would pass it, and the screen shows the activity
        // rows below it.
        SchoolReporterActListActivity list = open(ARouter.getInstance().build("/school/reporter_act_list").withString("title", "优选活动"));
        LocalServer.waitFor(() -> shows(list, "Reporter Camp"));
        assertTrue(SchoolScreens.seen(list, server), shows(list, "Hall A"));
        // reportCount 12 is shown with its count label as "12个小伙伴".
        assertTrue(shows(list, "12个小伙伴"));

        clickRow(list, "Reporter Camp");
        // nextStarted hands back the Intent the row click started, and start then brings up the
        // detail screen from it.
        Intent detailIntent = nextStarted();
        // The default of 0 is not the id 5, so a missing actId extra fails here.
        assertEquals(5, detailIntent.getIntExtra("actId", 0));
        SchoolReporterActDetailActivity detail = start(detailIntent);
        LocalServer.waitFor(() -> shows(detail, "立即报名"));
        // The activity's id travels as the actId extra and is sent to the server as reportActId.
        assertEquals(5, sent(server, "reportActivityDetail").getInt("reportActId"));

        TextView sign = detail.findViewById(R.id.sign_btn);
        click(sign);
        // A successful sign-up changes the button text. The button is then disabled, which is
        // checked at the end.
        LocalServer.waitFor(() -> "活动已报名".equals(sign.getText().toString()));
        JSONObject request = sent(server, "signUpActivity");
        assertNotNull(request);
        assertEquals(5, request.getInt("actId"));
        // username is the logged-in account's phone number.
        assertEquals("13000001234", request.getString("username"));
        assertFalse(sign.isEnabled());
    }

    /** A row of the reporter hub's selected activities opens that activity's detail. */
    @Test
    public void aSelectedActivityOnTheHubOpensItsDetail() throws Exception {
        // The home screen asks for homePage first. The reporter tab then asks for reportHomepage,
        // whose two empty lists leave those hub sections blank.
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":11,\"Title\":\"Campus Sports Day\"}]}"));
        server.reply("POST", GATEWAY, "reportHomepage", ok("{\"reporterActList\":[{\"id\":6,\"title\":\"Press Tour\"}],\"xjzzxdList\":[],\"yxgjList\":[]}"));
        SchoolHomeActivity home = open(ARouter.getInstance().build("/school/home"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.reporter);
        LocalServer.waitFor(() -> shows(home, "Press Tour"));
        assertTrue(SchoolScreens.seen(home, server), shows(home, "Press Tour"));

        clickRow(home, "Press Tour");
        // The hub row's id 6 reaches the detail Intent as actId.
        assertEquals(6, nextStarted().getIntExtra("actId", 0));
    }
}
