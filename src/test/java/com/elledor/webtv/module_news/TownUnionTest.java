/*
 * Walks the town-union screens against a local stub server: the town list, a town's page, its
 * meeting room and the screen for posting in it. The first test chains them. Before each tap it
 * re-stubs the endpoints the next screen calls, so that screen gets its own data, and picks the
 * new screen up with started(). The second test opens the meeting room directly and drains earlier
 * started intents. It then checks that an empty post is refused and that a filled one is sent with
 * the street id and user, returning RESULT_OK.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsListTest.item;
import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_news.news.union.town.TownListActivity;
import com.elledor.webtv.module_news.news.union.town.addmeeting.AddMeetingActivity;
import com.elledor.webtv.module_news.news.union.town.detail.TownDetailActivity;
import com.elledor.webtv.module_news.news.union.town.meetingroom.MeetingRoomActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Town unions: town list, a town's page (unions, recommended news, meeting-room entry), the meeting room and posting in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TownUnionTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
    }

    /**
     * Waits until some screen has been started, takes that intent and checks it targets the given
     * class. It then builds and sets up that activity from it, since Robolectric only records
     * started intents and does not run the activities.
     */
    private static <T extends Activity> T started(Class<T> screen) {
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void townListOpensTownPageWithUnionsNewsAndMeetingRoom() {
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"301\",\"name\":\"Riverside Town\",\"logo\":\"\"},"
                + "{\"id\":\"302\",\"name\":\"Hill Town\",\"logo\":\"\"}]"));
        TownListActivity towns = NewsTestSupport.open(ARouter.getInstance().build("/news/townList")
                .withString("sectionId", "55").withString("title", "乡镇联盟"), TownListActivity.class);
        View root = towns.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Hill Town"));

        assertTrue(shows(root, "Riverside Town"));
        assertTrue(shows(root, "乡镇联盟"));
        // The section id from the route is sent under the parameter name setions.
        assertTrue(server.last("App_Config/news/subSection").query.contains("setions=55"));

        // Re-stubbed before the tap so the town page's own sub-section request gets the union
        // list. The later setions=301 check shows which request that was.
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"311\",\"name\":\"Farmers union\",\"logo\":\"\"}]"));
        server.reply("GET", "App_Config/app/sectionsTop", ok("[" + item("3101", "Riverside fair") + "]"));
        server.reply("GET", "App_Config/app/town", ok("[{\"CatalogId\":\"301\",\"CatalogName\":\"Town notices\",\"news\":["
                + item("3102", "Water cut on Friday") + "]}]"));
        // The street reply gives meeting room id 77, which the room later sends as its street id.
        server.reply("GET", "scene/metting/street", ok("{\"id\":77,\"meetingName\":\"Riverside hall\",\"messageRule\":1}"));
        ListView list = towns.findViewById(R.id.listview);
        // Row 0 is Riverside Town with id 301, which the town page then uses in its requests.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TownDetailActivity town = started(TownDetailActivity.class);
        View page = town.getWindow().getDecorView();
        // Town news and the meeting-room name come from separate requests, so the wait covers
        // both.
        LocalServer.waitFor(() -> shows(page, "Water cut on Friday") && shows(page, "Riverside hall"));

        assertTrue(shows(page, "Riverside Town"));
        assertTrue(shows(page, "Farmers union"));
        assertTrue(shows(page, "Water cut on Friday"));
        assertTrue(server.last("App_Config/news/subSection").query.contains("setions=301"));
        // The union id 311 from the second sub-section reply is what the top-news request sends.
        assertTrue(server.last("App_Config/app/sectionsTop").query.contains("sections=311"));

        server.reply("GET", "scene/metting/list", ok("[{\"id\":5,\"nickName\":\"Wang\",\"content\":\"Fix the bridge lights\","
                + "\"type\":\"1\",\"createTime\":\"2026-12-04 09:00:00\"}]"));
        town.findViewById(R.id.toMeetingRoom).performClick();
        MeetingRoomActivity room = started(MeetingRoomActivity.class);
        LocalServer.waitFor(() -> shows(room.getWindow().getDecorView(), "Fix the bridge lights"));

        assertTrue(shows(room.getWindow().getDecorView(), "Riverside hall"));
        assertTrue(shows(room.getWindow().getDecorView(), "Wang"));
        // The meeting room lists messages by street id 77, taken from the street reply.
        assertTrue(server.last("scene/metting/list").query.contains("streetId=77"));
    }

    @Test
    public void meetingRoomPostReachesServerEncodedAndEmptyPostIsRefused() {
        NewsTestSupport.login(server, "13800000007");
        server.reply("GET", "scene/metting/list", ok("[]"));
        server.reply("POST", "scene/metting/addEncrypt", ok("{}"));
        MeetingRoomActivity room = NewsTestSupport.open(ARouter.getInstance().build("/news/meetingRoom")
                .withString("id", "77").withString("title", "Riverside hall").withString("rule", "1"), MeetingRoomActivity.class);
        // This text shows once the empty message list has arrived.
        LocalServer.waitFor(() -> shows(room.getWindow().getDecorView(), "还没有人发言，快来说两句吧！"));

        // Drains every intent already recorded for result, so the next one can only come from the
        // add tap.
        while (shadowOf(room).getNextStartedActivityForResult() != null) {
            // what was started before the tap
        }
        room.findViewById(R.id.add_meeting).performClick();
        // The add screen is started for a result, so it is read from the room's own shadow rather
        // than the application's.
        LocalServer.waitFor(() -> shadowOf(room).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(AddMeetingActivity.class.getName(), intent.getComponent().getClassName());
        AddMeetingActivity add = Robolectric.buildActivity(AddMeetingActivity.class, intent).setup().get();

        // With no text, the submit is refused with a toast.
        add.findViewById(R.id.addSubmit).performClick();
        assertEquals("不能发布空内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.content)).setText("Street lamps on Elm road are out");
        add.findViewById(R.id.addSubmit).performClick();
        // Submitting is asynchronous, and the add screen finishing marks it done.
        LocalServer.waitFor(add::isFinishing);

        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // decodedBody is the server's decoded form of the posted body, so fields match as plain
        // text. userName is the logged-in number.
        String posted = server.last("scene/metting/addEncrypt").decodedBody;
        assertTrue(posted, posted.contains("content=Street lamps on Elm road are out"));
        assertTrue(posted, posted.contains("streetId=77"));
        assertTrue(posted, posted.contains("userName=13800000007"));
    }
}
