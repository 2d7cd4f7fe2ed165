/*
 * Robolectric tests of the volunteer-team screens, each run against a LocalServer rule. Each test
 * registers its canned replies before opening the screen, because the screen requests its data as
 * soon as it starts. Every test opens a route through ARouter and waits until an expected text is
 * on screen. It then asserts on the shown texts and on what the app sent to the server. The list
 * test checks the site listing, the detail test drives the join button, and the search test checks
 * that the typed text reaches the search request.
 */
package com.elledor.module_practice;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_practice.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.query;
import static com.elledor.module_practice.PracticeScreens.shows;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Volunteer teams: the site's team list; a team's detail with its trend feed; applying to join. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own server and no
     * reply or recorded request carries over.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void teamListShowsTheSiteTeams() {
        // Both teams come in one reply; only the first name is waited for, and the second must
        // then already be shown from the same response.
        server.reply("GET", "civilized/org/listBySite", ok("[{\"id\":15,\"name\":\"Riverside Team\",\"streetName\":\"East Street\"},{\"id\":16,\"name\":\"Hill Team\",\"streetName\":\"West Street\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_team_list"));
        LocalServer.waitFor(() -> shows(list, "Riverside Team"));
        assertTrue(shows(list, "Riverside Team"));
        // The street name is shown after the "主管单位：" prefix, so "East Street" from the reply
        // appears as "主管单位：East Street".
        assertTrue(shows(list, "主管单位：East Street"));
        assertTrue(shows(list, "Hill Team"));
    }

    @Test
    public void teamDetailShowsTheTeamAndItsTrendsAndSendsAJoinRequest() {
        // The detail reply lists one catalog of type 3, and the trend feed checked below is filled
        // from the contentList reply, so both must be registered before opening.
        server.reply("GET", "civilized/org/details", ok("{\"id\":15,\"name\":\"Riverside Team\",\"volNums\":12,\"isReview\":0,\"userOrgId\":0,"
                + "\"catalogs\":[{\"catalogName\":\"Trends\",\"type\":3,\"catalogId\":1}]}"));
        server.reply("GET", "civilized/org/contentList", ok("[{\"title\":\"Planted trees\",\"author\":\"Lee\",\"content\":\"Forty trees\",\"createDate\":\"2026-05-01 09:00:00\"}]"));
        server.reply("POST", "civilized/vol/joinOrg", ok("\"\""));
        // orgId goes in as the string "15" and comes back in the join request body as orgId=15.
        Activity detail = open(ARouter.getInstance().build("/practice/practice_team_detail")
                .withString("orgId", "15").withString("volId", "8").withString("title", "Team"));
        LocalServer.waitFor(() -> shows(detail, "Riverside Team") && shows(detail, "Planted trees"));
        assertTrue(shows(detail, "Riverside Team"));
        assertTrue(shows(detail, "Planted trees"));

        click(detail.findViewById(R.id.become_btn));
        // The join request runs asynchronously, so the test waits for the success toast before
        // reading the recorded POST.
        LocalServer.waitFor(() -> "申请成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请成功，等待审核！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.last("civilized/vol/joinOrg").body.contains("orgId=15"));

        Screens.tapBack(detail, R.id.toolbar);
    }

    @Test
    public void teamSearchSendsTheTypedKeyAndShowsTheMatches() {
        // The site list reply is still needed because the list screen loads it on open, before any
        // search is typed.
        server.reply("GET", "civilized/org/listBySite", ok("[{\"id\":15,\"name\":\"Riverside Team\",\"streetName\":\"East Street\"}]"));
        server.reply("GET", "civilized/org/search", ok("[{\"id\":17,\"name\":\"青年突击队\",\"streetName\":\"East Street\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_team_list"));
        LocalServer.waitFor(() -> shows(list, "Riverside Team"));
        type(list, R.id.search_txt, "搜索", "青年");
        tap(list.findViewById(R.id.search_btn));
        LocalServer.waitFor(() -> shows(list, "青年突击队"));
        // The team search sends the typed text as name=, unlike the volunteer search, which sends
        // key=.
        assertTrue(query(server, "civilized/org/search").contains("name=青年"));
    }
}
