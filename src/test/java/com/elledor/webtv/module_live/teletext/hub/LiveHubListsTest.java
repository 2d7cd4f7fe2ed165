/*
 * Drives the live hub screens under Robolectric against a LocalServer rule whose canned replies,
 * keyed by method and path, stand in for the backend. Each test registers its replies first and
 * opens a screen by route through LiveTestSupport.open. It then waits for an expected row title
 * and asserts on the recorded request query or body and on the Intent that a row click started.
 * room builds one room as JSON. openNetworkLivesWithTwoRooms prepares the first page shared by the
 * two network-list tests. The paging test registers the liveList path again with a second page
 * before it swipes.
 */
package com.elledor.webtv.module_live.teletext.hub;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.teletext.list.LiveListActivity;
import com.elledor.webtv.module_live.teletext.mixlive.MixLiveListActivity;
import com.elledor.webtv.module_live.teletext.newlivelist.NewLiveListActivity;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.list;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Live hub lists: programmes + rooms (/live/newliveList), mixed media list by type (/live/mixLive), network lives (/live/liveList). */
@RunWith(RobolectricTestRunner.class)
public class LiveHubListsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a new LocalServer
     * from this field.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Builds one room object by plain string concatenation. roomId goes in twice: as the quoted
     * string "id" and as the bare number "roomId". Started intents carry the string form, so
     * assertions compare against "7" or "42". Values are not escaped, so a title must not contain
     * quotes or backslashes. Example: room(7, "Harbour cam", "audio", "0", "0", 0) gives id "7",
     * roomId 7, livetype audio and isPsw 0.
     */
    static String room(int roomId, String title, String livetype, String type, String status, int isPsw) {
        return "{\"id\":\"" + roomId + "\",\"roomId\":" + roomId + ",\"title\":\"" + title + "\",\"logo\":\"\",\"hitcount\":\"3\","
                + "\"livetype\":\"" + livetype + "\",\"type\":\"" + type + "\",\"status\":\"" + status + "\",\"isPsw\":" + isPsw + "}";
    }

    /**
     * Asks the adapter for a new row view at position and passes it to performItemClick, using the
     * position as the row id too. This reaches the list's item click listener directly instead of
     * tapping a laid-out child. The position must be below the adapter's count.
     */
    private static void clickListRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The network live list (/live/liveList) once it shows its first page: Harbour cam (audio, 7) and Council meeting (liveNews, 42). */
    private LiveListActivity openNetworkLivesWithTwoRooms() {
        // Row order matters to the callers. Row 0 is the audio room 7 and row 1 is the liveNews
        // room 42. clickListRow uses those positions, and the next-page query is built from the
        // last row, room 42.
        server.reply("GET", "App_Config/live/liveList", list(room(7, "Harbour cam", "audio", "0", "0", 0),
                room(42, "Council meeting", "liveNews", "0", "2", 0)));
        LiveListActivity lives = LiveTestSupport.open("/live/liveList", extras("title", "Network lives"), LiveListActivity.class);
        View root = lives.getWindow().getDecorView();
        // Waiting for the last title means both rows are in the list before the activity is
        // returned.
        LocalServer.waitFor(() -> shows(root, "Council meeting"));
        return lives;
    }

    @Test
    public void hubShowsProgrammesAndRoomsAndOpensThem() {
        // One reply carries three lists, programList, liveNewsList and liveList, with one room
        // each, and the hub shows all three titles. Council meeting is built with isPsw 1. The
        // verPsw reply is registered up front so the code check later in this test gets an answer.
        server.reply("GET", "App_Config/live/listByType", data("{\"programList\":[" + room(5, "Channel One", "program", "1", "0", 0) + "],"
                + "\"liveNewsList\":[" + room(42, "Council meeting", "liveNews", "0", "2", 1) + "],"
                + "\"liveList\":[" + room(50, "Mayor answers", "interactive", "0", "2", 0) + "]}"));
        server.reply("POST", "scene/scene/verPsw", LiveTestSupport.OK);
        NewLiveListActivity hub = LiveTestSupport.open("/live/newliveList", extras("title", "Lives"), NewLiveListActivity.class);
        View root = hub.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Mayor answers"));
        assertTrue(shows(root, "Channel One"));
        assertTrue(shows(root, "Council meeting"));
        assertTrue(server.last("App_Config/live/listByType").query.contains("siteId=1"));

        // The programme row opens LiveVideoActivity with the room's id as the string extra "5".
        LiveTestSupport.clickRow(root, "Channel One");
        Intent tv = LiveTestSupport.nextStarted();
        assertEquals("com.elledor.webtv.module_live.teletext.program.LiveVideoActivity", tv.getComponent().getClassName());
        assertEquals("5", tv.getStringExtra("id"));

        LiveTestSupport.clickRow(root, "Council meeting");
        // Council meeting, the row clicked just before, is the one built with isPsw 1, and the
        // latest dialog is the code prompt its click brought up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code)).setText("2468");
        dialog.findViewById(R.id.positive_btn).performClick();
        // The room is started only after the positive button is clicked. The POST body then
        // carries the room as sceneId=42 and the typed code as psw.
        Intent room = LiveTestSupport.nextStarted();
        assertNotNull(room);
        assertEquals("42", room.getStringExtra("id"));
        String body = server.last("scene/scene/verPsw").body;
        assertTrue(body, body.contains("sceneId=42") && body.contains("psw=2468"));
    }

    @Test
    public void mixedListShowsOneTypeAndOpensTheRightPlayer() {
        // The filter travels as type=1 in the request query. The canned reply still holds one type
        // 1 item and one type 2 item, and both rows show.
        server.reply("GET", "scene/media/list", list(
                "{\"id\":5,\"name\":\"Channel One\",\"coverImg\":\"\",\"hits\":1200,\"type\":1}",
                "{\"id\":9,\"name\":\"City Radio\",\"coverImg\":\"\",\"hits\":34,\"type\":2}"));
        MixLiveListActivity mix = LiveTestSupport.open("/live/mixLive", extras("title", "传统直播", "type", "1"), MixLiveListActivity.class);
        View root = mix.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "City Radio"));
        assertTrue(shows(root, "传统直播"));
        // The hits value 34 is shown with the page's listened suffix appended.
        assertTrue(shows(root, "34人听过"));
        String query = server.last("scene/media/list").query;
        assertTrue(query, query.contains("type=1") && query.contains("proId=0"));

        // Row 1 is City Radio, built with type 2, and it opens LiveRadioActivity with id "9". The
        // player is chosen from the item's own type, not from the page's type extra.
        clickListRow(mix.findViewById(R.id.listview), 1);
        Intent radio = LiveTestSupport.nextStarted();
        assertEquals("com.elledor.webtv.module_live.teletext.program.LiveRadioActivity", radio.getComponent().getClassName());
        assertEquals("9", radio.getStringExtra("id"));

        // NONE is registered on the same path before a second page is opened with type "2". That
        // page's load mask reaches LoadingLayout.Empty and shows the empty text.
        server.reply("GET", "scene/media/list", LiveTestSupport.NONE);
        MixLiveListActivity empty = LiveTestSupport.open("/live/mixLive", extras("title", "传统直播", "type", "2"), MixLiveListActivity.class);
        LoadingLayout mask = empty.findViewById(R.id.load_mask);
        LocalServer.waitFor(() -> mask.getStatus() == LoadingLayout.Empty);
        assertTrue(shows(empty.getWindow().getDecorView(), "暂无任何内容！"));
    }

    @Test
    public void networkLiveListOpensRoomsByTheirKind() {
        LiveListActivity lives = openNetworkLivesWithTwoRooms();
        View root = lives.getWindow().getDecorView();
        assertTrue(shows(root, "Network lives"));
        String query = server.last("App_Config/live/liveList").query;
        // The first page is requested with liveId=0 and siteId=1.
        assertTrue(query, query.contains("liveId=0") && query.contains("siteId=1"));

        ListView list = lives.findViewById(R.id.rv_lives_list);
        // The target activity follows each row's livetype. The audio room 7 opens
        // LiveRadioActivity and the liveNews room 42 opens TeleTextVideoActivity.
        clickListRow(list, 0);
        Intent radio = LiveTestSupport.nextStarted();
        assertEquals("com.elledor.webtv.module_live.teletext.program.LiveRadioActivity", radio.getComponent().getClassName());
        assertEquals("7", radio.getStringExtra("id"));
        clickListRow(list, 1);
        Intent room = LiveTestSupport.nextStarted();
        assertEquals("com.elledor.webtv.module_live.teletext.detail.TeleTextVideoActivity", room.getComponent().getClassName());
        assertEquals("42", room.getStringExtra("id"));
    }

    @Test
    public void networkLiveListLoadsTheNextPageWhenPulledUp() {
        LiveListActivity lives = openNetworkLivesWithTwoRooms();
        View root = lives.getWindow().getDecorView();

        // Registering the path again before the swipe makes the next-page request receive only
        // Night market.
        server.reply("GET", "App_Config/live/liveList", list(room(55, "Night market", "media", "0", "2", 0)));
        com.elledor.webtv.app.Screens.swipeUp(lives.findViewById(R.id.srl_live_list));
        LocalServer.waitFor(() -> shows(root, "Night market"));
        String query = server.last("App_Config/live/liveList").query;
        // The next page is asked for with the last row's id and livetype, liveId=42 and
        // liveType=liveNews, rather than a page number. Council meeting still showing means the
        // new page is appended, not swapped in.
        assertTrue(query, query.contains("liveId=42") && query.contains("liveType=liveNews"));
        assertTrue(shows(root, "Night market"));
        assertTrue(shows(root, "Council meeting"));
    }
}
