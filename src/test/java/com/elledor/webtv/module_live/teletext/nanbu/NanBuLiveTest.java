/*
 * Checks the NanBu live channel: its tag tabs and room list built from canned replies, the detail
 * page a room opens, and that the room list returns after the activity is recreated. The first
 * test registers every reply that both the list and the detail will request before opening
 * anything. It then builds the detail activity itself from the Intent the row click started,
 * because Robolectric only records started activities. The second test opens the list by Intent
 * through Screens.show and recreates it through the returned controller.
 */
package com.elledor.webtv.module_live.teletext.nanbu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.teletext.nanbu.detail.NanBuLiveDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.list;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** NanBu live channel (/live/nanbu): tag tabs, the room list, a room's detail (/live/nanbuDetail). */
@RunWith(RobolectricTestRunner.class)
public class NanBuLiveTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void channelShowsTagTabsAndRoomsAndOpensARoom() {
        // Only this test opens the detail page, and only this test calls acceptLiveRoomKey before
        // doing so.
        LiveTestSupport.acceptLiveRoomKey(server);
        // There is one tag, id 3. The room's tagList names the same tag, so the room belongs to
        // the Townships tab as well as the leading tab.
        server.reply("GET", "scene/sceneType/list", list("{\"id\":3,\"typeName\":\"Townships\"}"));
        server.reply("GET", "scene/scene/liveList", list("{\"id\":61,\"title\":\"River festival\",\"hits\":\"2400\",\"status\":\"2\","
                + "\"type\":\"0\",\"coverPic\":\"\",\"tagList\":[{\"id\":3,\"typeName\":\"Townships\"}]}"));
        server.reply("POST", "scene/scene/detailEncrypt", data("{\"id\":61,\"title\":\"River festival\",\"type\":\"0\",\"status\":\"2\","
                + "\"hits\":\"2400\",\"love\":\"4\",\"digest\":\"Boats on the river\",\"isContent\":0,\"isDescription\":1,"
                + "\"isChatRoom\":0,\"chatroomId\":\"\",\"isItem\":0,\"isLink\":0,\"coverPic\":\"\"}"));
        server.reply("GET", "scene/scene/click", LiveTestSupport.OK);

        NanbuLiveListActivity channel = LiveTestSupport.open("/live/nanbu", extras("title", "NanBu live"), NanbuLiveListActivity.class);
        View root = channel.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "River festival"));
        // The tab row shows a fixed leading tab in addition to the tag from the reply.
        assertTrue(shows(root, "全部"));
        assertTrue(shows(root, "Townships"));
        String tags = server.last("scene/sceneType/list").query;
        // Tags are requested with parentId=0 and siteId=1, and the first room list with sceneId=0.
        assertTrue(tags, tags.contains("parentId=0") && tags.contains("siteId=1"));
        assertTrue(server.last("scene/scene/liveList").query.contains("sceneId=0"));

        LiveTestSupport.clickRow(root, "River festival");
        Intent next = LiveTestSupport.nextStarted();
        assertNotNull(next);
        assertEquals(NanBuLiveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("id"));

        // setup drives the detail activity through create, start and resume with the started
        // Intent, which carries id "61".
        NanBuLiveDetailActivity detail = Robolectric.buildActivity(NanBuLiveDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.index_title);
        LocalServer.waitFor(() -> "River festival".equals(title.getText().toString()));
        assertEquals("River festival", title.getText().toString());
        // The detail request is checked through its decoded body, which must name the room as
        // sceneId=61.
        assertTrue(server.last("scene/scene/detailEncrypt").decodedBody.contains("sceneId=61"));
        LocalServer.waitFor(() -> shows(detail.getWindow().getDecorView(), "Boats on the river"));
        assertTrue(shows(detail.getWindow().getDecorView(), "Boats on the river"));
        // After the digest shows, the cover view is checked to span its full width.
        LiveTestSupport.assertCoverFillsItsWidth(detail.findViewById(R.id.cover));
    }

    @Test
    public void channelShowsItsRoomsAgainAfterTheScreenIsRecreated() {
        // This test never opens a room, so it registers no detail or click replies, and tagList is
        // empty.
        server.reply("GET", "scene/sceneType/list", list("{\"id\":3,\"typeName\":\"Townships\"}"));
        server.reply("GET", "scene/scene/liveList", list("{\"id\":61,\"title\":\"River festival\",\"hits\":\"2400\",\"status\":\"2\","
                + "\"type\":\"0\",\"coverPic\":\"\",\"tagList\":[]}"));
        LiveTestSupport.freshRun();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NanbuLiveListActivity.class).putExtra("title", "NanBu live");
        // Screens.show returns the controller rather than the activity, so the test can call
        // recreate on it later.
        ActivityController<NanbuLiveListActivity> channel = com.elledor.webtv.app.Screens.show(NanbuLiveListActivity.class, intent);
        LocalServer.waitFor(() -> shows(channel.get().getWindow().getDecorView(), "River festival"));

        // as after a rotation: the list page comes back from the saved state under its tag
        channel.recreate();
        // After recreate, channel.get() returns the new activity instance. The decor view must be
        // read again, because the old root belongs to the destroyed activity.
        View root = channel.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "River festival"));
        assertTrue(shows(root, "River festival"));
    }
}
