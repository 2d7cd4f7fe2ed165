/*
 * Tests the campus home activity and its bottom tabs against the gateway. Tests set the gateway
 * replies and open /school/home. Some first store a login through loggedIn, then switch tabs with
 * setSelectedItemId. Each test then checks the shown text, the recorded requests, toasts, or the
 * activity started from the user centre. Fragments are found by type in the activity's fragment
 * manager to reach views inside tabs. Opened screens are closed after each test.
 */
package com.elledor.school.school;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.center.certificate.SchoolCenterCertificateActivity;
import com.elledor.webtv.app.LocalServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.click;
import static com.elledor.school.SchoolScreens.loggedIn;
import static com.elledor.school.SchoolScreens.nextStarted;
import static com.elledor.school.SchoolScreens.start;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static com.elledor.school.SchoolScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The campus home ("/school/home", opened from the home page's campus menu): main page and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void mainPageShowsTheCampusAndTheReporterTabItsHub() throws Exception {
        // The home reply holds one highlight (keyed Title), the reporter activity card and one
        // school, and each must show on the main page.
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":11,\"Title\":\"Campus Sports Day\"}],"
                + "\"reportActivity\":{\"id\":5,\"title\":\"Reporter Camp\",\"address\":\"Hall A\",\"status\":1},"
                + "\"schoolList\":[{\"id\":3,\"name\":\"No.1 Middle School\",\"motto\":\"Learn\"}]}"));
        // The reporter hub reply is registered so the tab switch later in the test gets an answer.
        server.reply("POST", GATEWAY, "reportHomepage", ok("{\"reporterActList\":[],\"xjzzxdList\":[],\"yxgjList\":[]}"));

        SchoolHomeActivity home = open(ARouter.getInstance().build("/school/home"));
        LocalServer.waitFor(() -> shows(home, "Campus Sports Day"));

        assertTrue(SchoolScreens.seen(home, server), shows(home, "Campus Sports Day"));
        assertTrue(shows(home, "Reporter Camp"));
        assertTrue(shows(home, "No.1 Middle School"));
        JSONObject request = sent(server, "homePage");
        assertNotNull(request);
        // The home request carries a version field of "1".
        assertEquals("1", request.getString("version"));

        BottomNavigationView tabs = home.findViewById(R.id.bottom_view);
        // Selecting the reporter tab is what causes the reportHomepage request.
        tabs.setSelectedItemId(R.id.reporter);
        LocalServer.waitFor(() -> sent(server, "reportHomepage") != null);
        assertNotNull(sent(server, "reportHomepage"));

        // the campus part's provider, as the program looks it up
        assertTrue(ARouter.getInstance().navigation(com.elledor.webtv.commonlib.service.SchoolService.class)
                instanceof com.elledor.school.serviceImpl.SchoolServiceImpl);
    }

    /** A refresh that brings one highlight leaves none of the earlier load's highlights in the grid below it. */
    @Test
    public void aRefreshWithOneHighlightClearsTheEarlierGrid() throws Exception {
        // The first load brings three highlights, so Science Fair and Art Week fill the grid below
        // the first one.
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":11,\"Title\":\"Campus Sports Day\"},"
                + "{\"id\":12,\"Title\":\"Science Fair\"},{\"id\":13,\"Title\":\"Art Week\"}]}"));
        SchoolHomeActivity home = open(ARouter.getInstance().build("/school/home"));
        LocalServer.waitFor(() -> shows(home, "Science Fair"));

        // The refresh reply has a single highlight. It is set before triggering the refresh so
        // that refresh gets it.
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":14,\"Title\":\"Reading Month\"}]}"));
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Only the main-page fragment holds the refresh layout, and autoRefresh on it starts a
            // new homePage request.
            if (page instanceof com.elledor.school.school.home.newhome.SchoolNewMainFragment) {
                ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.getView().findViewById(R.id.refresh)).autoRefresh();
            }
        }
        // The wait needs both the new highlight and the old one gone, so it does not end on a
        // half-updated screen.
        LocalServer.waitFor(() -> shows(home, "Reading Month") && !shows(home, "Science Fair"));

        assertTrue(SchoolScreens.seen(home, server), shows(home, "Reading Month"));
        assertFalse(shows(home, "Science Fair") || shows(home, "Art Week"));
    }

    @Test
    public void myCentreShowsTheUserAndTheReporterCard() throws Exception {
        // loggedIn stores the token and profile for phone 13000001234. It also answers the token
        // check with that username.
        loggedIn(server, "13000001234", "Mia");
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":11,\"Title\":\"Campus Sports Day\"}]}"));
        // likeCount 7 and vlogCount 2 show as 7次点赞 and 2个作品. reporter true is set in this reply.
        server.reply("POST", GATEWAY, "userHomePage", ok("{\"likeCount\":7,\"vlogCount\":2,\"reporter\":true,"
                + "\"user\":{\"nickName\":\"Mia\",\"username\":\"13000001234\"}}"));
        server.reply("POST", GATEWAY, "reporterCard", ok("{\"name\":\"Mia Chen\",\"reporterOrgName\":\"Junior Press\","
                + "\"school\":{\"id\":3,\"name\":\"River School\"}}"));

        SchoolHomeActivity home = open(ARouter.getInstance().build("/school/home"));
        BottomNavigationView tabs = home.findViewById(R.id.bottom_view);
        tabs.setSelectedItemId(R.id.user_center);
        LocalServer.waitFor(() -> shows(home, "7次点赞"));
        assertTrue(SchoolScreens.seen(home, server), shows(home, "2个作品"));
        // The user-centre request sends the logged-in phone as username.
        assertEquals("13000001234", sent(server, "userHomePage").getString("username"));

        android.view.View centre = null;
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            // The last SchoolCenterFragment found is kept, since there is no null check here.
            if (page instanceof com.elledor.school.school.center.SchoolCenterFragment) {
                centre = page.getView();
            }
        }
        // Tapping the reporter tag starts the certificate activity, which is launched by hand from
        // the recorded Intent.
        click(centre.findViewById(R.id.reporter_tag));
        Intent cardIntent = nextStarted();
        SchoolCenterCertificateActivity card = start(cardIntent);
        // Junior Press and River School appear only in the reporterCard reply, so they prove the
        // card data was loaded.
        assertTrue(SchoolScreens.seen(card, server), shows(card, "Junior Press"));
        assertTrue(shows(card, "River School"));
    }

    @Test
    public void aReporterCardThatFailsToLoadShowsAMessage() throws Exception {
        // No reporterCard reply is set in this test, so the card request cannot return card data.
        loggedIn(server, "13000001234", "Mia");
        server.reply("POST", GATEWAY, "homePage", ok("{\"highLightList\":[{\"id\":11,\"Title\":\"Campus Sports Day\"}]}"));
        server.reply("POST", GATEWAY, "userHomePage", ok("{\"likeCount\":7,\"vlogCount\":2,\"reporter\":true,"
                + "\"user\":{\"nickName\":\"Mia\",\"username\":\"13000001234\"}}"));

        SchoolHomeActivity home = open(ARouter.getInstance().build("/school/home"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.user_center);
        LocalServer.waitFor(() -> shows(home, "7次点赞"));
        // The toast count is taken before the tap, so only a toast raised by the tap makes the
        // count grow.
        int toasts = ShadowToast.shownToastCount();
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.elledor.school.school.center.SchoolCenterFragment) {
                click(page.getView().findViewById(R.id.reporter_tag));
            }
        }
        LocalServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(SchoolScreens.seen(home, server), ShadowToast.shownToastCount() > toasts);
        // The request was still sent. The toast is the screen's answer to the failed load.
        assertNotNull(sent(server, "reporterCard"));
    }
}
