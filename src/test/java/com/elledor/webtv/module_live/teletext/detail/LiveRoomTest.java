/*
 * Covers the live room screen opened through its route with id 42. The stub server learns the
 * room's key form before every test so it can decode the encrypted detail request. room builds the
 * detail JSON with a chosen status and follow flag. Status 2 yields the feed and summary tabs, and
 * status 6 yields the foreshow panel with its reminder switch. The remaining tests answer the
 * detail with no data, then check the empty mask and that a like sends nothing.
 */
package com.elledor.webtv.module_live.teletext.detail;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.list;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live room (/live/teletextVideo): header, tabs with the live feed and summary, like, view count, reminder. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // Runs before each test, since every test opens a room whose detail request the stub must
        // be able to decode.
        LiveTestSupport.acceptLiveRoomKey(server);
    }

    /**
     * Builds room 42 with 99 hits and 7 likes. isContent and isDescription are 1 and chat is off,
     * which gives the room its feed and summary tabs.
     */
    static String room(String status, int isFollow) {
        return "{\"id\":42,\"title\":\"Council meeting\",\"type\":\"0\",\"status\":\"" + status + "\",\"hits\":\"99\",\"love\":\"7\","
                + "\"digest\":\"Budget debate of the town council\",\"isContent\":1,\"isDescription\":1,\"isChatRoom\":0,"
                + "\"chatroomId\":\"\",\"isItem\":0,\"isLink\":0,\"coverPic\":\"\",\"isFollow\":" + isFollow + ","
                + "\"starttime\":\"2030-01-02 09:30:00\",\"isOpenNoticeVideo\":0}";
    }

    private TeleTextVideoActivity openRoom() {
        return LiveTestSupport.open("/live/teletextVideo", extras("id", "42"), TeleTextVideoActivity.class);
    }

    @Test
    public void roomShowsItsFeedAndSummaryCountsTheViewAndTakesALike() {
        server.reply("POST", "scene/scene/detailEncrypt", data(room("2", 0)));
        server.reply("GET", "scene/content/list", list("{\"id\":301,\"type\":\"0\",\"author\":\"Ann\",\"content\":\"Session opened\","
                + "\"publishtime\":\"2026-12-18 10:00:00\",\"images\":[]}"));
        server.reply("GET", "scene/scene/click", LiveTestSupport.OK);
        // The like answer's data, 8, is the count the screen shows after the tap, one above the
        // detail's 7.
        server.reply("GET", "scene/scene/like", "{\"code\":200,\"message\":\"ok\",\"data\":8}");
        TeleTextVideoActivity activity = openRoom();
        View root = activity.getWindow().getDecorView();
        TextView praise = activity.findViewById(R.id.praise_num);
        // The like count from the detail, 7, appears only once the detail has loaded, so waiting
        // on it also waits for the detail.
        LocalServer.waitFor(() -> "7".equals(praise.getText().toString()));
        assertEquals("7", praise.getText().toString());
        // A null decodedBody fails with a message saying the stub could not decode the request
        // with the room's key.
        String decoded = server.last("scene/scene/detailEncrypt").decodedBody;
        assertNotNull("detail request is not decodable with the room's key", decoded);
        assertTrue(decoded, decoded.contains("sceneId=42"));
        assertTrue(server.last("scene/scene/click").query.contains("sceneId=42"));

        LocalServer.waitFor(() -> shows(root, "Session opened"));
        assertTrue(shows(root, "Session opened"));
        assertTrue(shows(root, "直播"));
        assertTrue(shows(root, "介绍"));
        // Sets a 100 by 60 bitmap on the cover and checks that the cover is as wide as its parent.
        LiveTestSupport.assertCoverFillsItsWidth(activity.findViewById(R.id.cover));
        assertTrue(server.last("scene/content/list").query.contains("sceneId=42"));

        activity.findViewById(R.id.member_send_good).performClick();
        LocalServer.waitFor(() -> "8".equals(praise.getText().toString()));
        assertEquals("8", praise.getText().toString());
        assertTrue(server.last("scene/scene/like").query.contains("sceneId=42"));
    }

    @Test
    public void foreshownRoomSubscribesAndCancelsTheReminder() {
        LiveTestSupport.logIn(server, "wen");
        // Status 6 brings up the foreshow panel instead of the feed, showing the room title and
        // the start notice.
        server.reply("POST", "scene/scene/detailEncrypt", data(room("6", 0)));
        server.reply("GET", "scene/attention/remind", LiveTestSupport.OK);
        server.reply("GET", "scene/attention/cancelRemind", LiveTestSupport.OK);
        TeleTextVideoActivity activity = openRoom();
        View foreshow = activity.findViewById(R.id.foreshow_layout);
        LocalServer.waitFor(() -> foreshow.getVisibility() == View.VISIBLE);
        assertTrue(shows(foreshow, "Council meeting"));
        assertTrue(shows(foreshow, "直播将于"));
        CompoundButton remind = activity.findViewById(R.id.foreshow_tipBtn);
        // Waits for the login check made by the screen, so the reminder is sent under the
        // logged-in user wen.
        LocalServer.waitFor(() -> server.last("App_Config/user/decodeUserInfo") != null);

        // Checking the switch sends remind with the room and the user; unchecking it sends
        // cancelRemind for the same room.
        remind.setChecked(true);
        LocalServer.waitFor(() -> server.last("scene/attention/remind") != null);
        String query = server.last("scene/attention/remind").query;
        assertTrue(query, query.contains("sceneId=42") && query.contains("userName=wen"));
        remind.setChecked(false);
        LocalServer.waitFor(() -> server.last("scene/attention/cancelRemind") != null);
        assertTrue(server.last("scene/attention/cancelRemind").query.contains("sceneId=42"));
    }

    @Test
    public void aMissingRoomShowsTheEmptyMask() {
        server.reply("POST", "scene/scene/detailEncrypt", LiveTestSupport.NONE);
        TeleTextVideoActivity activity = openRoom();
        com.weavey.loading.lib.LoadingLayout mask = activity.findViewById(R.id.load_mask);
        LocalServer.waitFor(() -> mask.getStatus() == com.weavey.loading.lib.LoadingLayout.Empty);
        assertEquals(com.weavey.loading.lib.LoadingLayout.Empty, mask.getStatus());
    }

    @Test
    public void aLikeOnAMissingRoomSendsNothing() {
        server.reply("POST", "scene/scene/detailEncrypt", LiveTestSupport.NONE);
        TeleTextVideoActivity activity = openRoom();
        com.weavey.loading.lib.LoadingLayout mask = activity.findViewById(R.id.load_mask);
        LocalServer.waitFor(() -> mask.getStatus() == com.weavey.loading.lib.LoadingLayout.Empty);
        // With the detail answered by code 202, a tap on the like button must not produce any like
        // request.
        activity.findViewById(R.id.member_send_good).performClick();
        assertNull(server.last("scene/scene/like"));
    }
}
