/*
 * Reaches the search screen the way a user does: it opens the home screen, waits for its homePage
 * request, clicks the search button and starts the captured Intent. An empty keyword is refused
 * with a toast and sends no request. A keyword sends one search request, and the reply fills
 * schools, vlogs and reporter activities into the same result screen.
 */
package com.elledor.school.school;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.home.search.SchoolSearchActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.click;
import static com.elledor.school.SchoolScreens.nextStarted;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static com.elledor.school.SchoolScreens.shows;
import static com.elledor.school.SchoolScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Campus search (the main page's search button, route "/school/shoot" in the first commit's table). */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void searchFromTheMainPageFindsSchoolsVlogsAndActivities() throws Exception {
        // The home screen makes this request as it opens, so it must be answered before the search
        // button is used.
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":11,\"Title\":\"Campus Sports Day\"}]}"));
        // The reply has one item in each of the three sections; each item's distinctive text is
        // asserted after the search.
        server.reply("POST", GATEWAY, "search", ok("{\"schoolList\":[{\"id\":3,\"name\":\"River School\",\"motto\":\"Flow\"}],"
                + "\"vlogList\":[{\"id\":21,\"info\":\"River walk vlog\",\"author\":{\"nickName\":\"Lily\"}}],"
                + "\"reportActivityList\":[{\"id\":5,\"title\":\"River cleanup\",\"address\":\"Bank\",\"reportCount\":3,\"startDate\":\"2026-07-01\"}]}"));

        SchoolHomeActivity home = open(ARouter.getInstance().build("/school/home"));
        // Waiting for homePage means the click below lands on a screen that has already made its
        // first request.
        LocalServer.waitFor(() -> sent(server, "homePage") != null);
        click(home.findViewById(R.id.search));
        Intent searchIntent = nextStarted();
        // The search button starts SchoolSearchActivity directly, and the Intent is checked before
        // it is started.
        assertEquals(SchoolSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        SchoolSearchActivity search = start(searchIntent);

        click(search.findViewById(R.id.search_btn));
        // An empty keyword shows this toast, and the null check proves that no search request went
        // out.
        assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(sent(server, "search"));

        ((EditText) search.findViewById(R.id.search_txt)).setText("River");
        click(search.findViewById(R.id.search_btn));
        // This waits for the reporter activity title, then checks the school and vlog sections
        // from the same reply.
        LocalServer.waitFor(() -> shows(search, "River cleanup"));
        // The typed text is sent as keyword unchanged.
        assertEquals("River", sent(server, "search").getString("keyword"));
        assertTrue(SchoolScreens.seen(search, server), shows(search, "River School"));
        assertTrue(shows(search, "River walk vlog"));
    }
}
