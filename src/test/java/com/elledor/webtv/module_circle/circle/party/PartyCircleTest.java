/*
 * Checks that the party-building home, reached by its route, shows the circle posts on its
 * community tab and sends a like to the server. The test stubs the circle login, the party login,
 * the member centre and the catalog, then the circle's tagPage and loveTopic methods. It opens the
 * routed activity, waits for the tab frame to fill and clicks through to the community tab.
 * Assertions read both the rendered views and the request log.
 */
package com.elledor.webtv.module_circle.circle.party;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The party circle: the party-building home's community tab (the provider's party circle, circle 408): its posts and a like. */
@RunWith(RobolectricTestRunner.class)
public class PartyCircleTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Generic success reply with a string payload, used here to answer the like.
     */
    static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";

    @Test
    public void communityTabShowsTheCirclesPostsAndALikeReachesServer() {
        // The circle login comes first; the party stubs that follow let the home finish its own
        // login and member load.
        CircleTestSupport.logIn(server, "13000001234");
        server.reply("POST", "party/user/app/login", "{\"code\":200,\"message\":\"ok\",\"data\":{\"authorization\":\"Bearer t1\",\"userInfo\":{\"name\":\"Li Lei\"}}}");
        server.reply("POST", "party/user/center", "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"Li Lei\",\"integral\":88}}");
        server.reply("GET", "party/home/catalog", "{\"code\":200,\"message\":\"ok\",\"data\":[]}");
        // One post, id 52, with loveCount 4; the like later in the test must raise the shown count
        // to 5.
        server.reply("POST", "circle", "tagPage", "{\"code\":200,\"data\":[{\"id\":52,\"type\":1,\"content\":\"Study group tonight\","
                + "\"topicDate\":\"2026-12-18 08:00:00\",\"priority\":1,\"loveCount\":4,\"user\":{\"nickName\":\"Wei\",\"username\":\"wei\",\"logo\":\"\"},"
                + "\"tagList\":[],\"postList\":[]}]}");
        server.reply("POST", "circle", "loveTopic", OK);

        android.content.Intent started = CircleTestSupport.route("/party/party_building_home");
        // Checks that the route resolves to the party home class before the activity is built from
        // that same intent.
        assertEquals(com.elledor.party.party.PartyHomeActivity.class.getName(), started.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(com.elledor.party.party.PartyHomeActivity.class, started).setup().get();
        View root = home.getWindow().getDecorView();
        // the tabs are made once the party server has answered the login and the member's data
        android.view.ViewGroup tabs = root.findViewById(com.elledor.party.R.id.frameLayout);
        LocalServer.waitFor(() -> tabs.getChildCount() > 0);
        root.findViewById(com.elledor.party.R.id.community).performClick();
        LocalServer.waitFor(() -> shows(root, "Study group tonight"));
        assertTrue(shows(root, "Wei"));
        // Both the method and the tag filter must appear in the logged requests; the full log is
        // the failure message.
        assertTrue(server.requests().toString(), server.requests().toString().contains("method=tagPage&") && server.requests().toString().contains("tagId=408"));

        // Only one post is listed, so the first like button found belongs to post 52.
        root.findViewById(R.id.like_btn).performClick();
        LocalServer.waitFor(() -> server.requests().toString().contains("method=loveTopic&"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("topicId=52"));
        // The shown count is 5, one above the stubbed loveCount of 4.
        assertEquals("5", ((TextView) root.findViewById(R.id.like_num)).getText().toString());
    }
}
