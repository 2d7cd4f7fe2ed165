/*
 * Drives the teletext live list screen and the equivalent home tab against stubbed liveList and
 * verPsw answers. openList starts the screen through its route with a title and type 3. Each test
 * then waits for the rows, taps one by position and checks what starts next. An open room starts
 * the video screen directly, while a locked room first asks for a password in a dialog and posts
 * it to verPsw. The last test reopens the list with a no-data answer to reach the empty state.
 */
package com.elledor.webtv.module_live.teletext;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.teletext.detail.TeleTextVideoActivity;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.list;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Teletext live list (/live/teletextList): rooms from scene/liveList, password check before a locked room. */
@RunWith(RobolectricTestRunner.class)
public class TeleTextListTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Builds one room as JSON. Hits is a string so that an empty value can be tested, and isPsw 1
     * marks a locked room; status is always 2 and the cover empty.
     */
    static String room(int id, String title, String hits, int isPsw) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"hits\":\"" + hits + "\",\"status\":\"2\",\"isPsw\":" + isPsw
                + ",\"coverPic\":\"\"}";
    }

    private TeleTextListActivity openList() {
        return LiveTestSupport.open("/live/teletextList", extras("title", "Town lives", "type", "3"), TeleTextListActivity.class);
    }

    /**
     * Builds the row view from the adapter and hands it to performItemClick, so the list's item
     * click listener runs with the given position as both position and id.
     */
    private void clickRow(TeleTextListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listShowsRoomsAndLockedRoomOpensAfterPassword() {
        server.reply("GET", "scene/scene/liveList", list(room(41, "Harvest festival", "120", 0), room(42, "Council meeting", "", 1)));
        server.reply("POST", "scene/scene/verPsw", LiveTestSupport.OK);
        TeleTextListActivity activity = openList();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Council meeting"));
        assertTrue(shows(root, "Town lives"));
        assertTrue(shows(root, "Harvest festival"));
        assertTrue(shows(root, "120人参与"));
        // The room whose hits are "" is shown as 0 with the same suffix as the other room's 120.
        assertTrue(shows(root, "0人参与"));
        String query = server.last("scene/scene/liveList").query;
        // The route's type extra, 3, is forwarded into the list request together with sceneId=0
        // and siteId=1.
        assertTrue(query, query.contains("sceneId=0") && query.contains("type=3") && query.contains("siteId=1"));

        // Row 1 is the locked room 42, so the tap opens the password dialog instead of starting a
        // screen.
        clickRow(activity, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Confirming while the field is empty must raise the enter-password toast; the same dialog
        // is used again afterwards.
        dialog.findViewById(R.id.positive_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.code)).setText("1234");
        dialog.findViewById(R.id.positive_btn).performClick();
        Intent next = LiveTestSupport.nextStarted();
        assertNotNull(next);
        assertEquals(TeleTextVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("id"));
        String body = server.last("scene/scene/verPsw").body;
        // The password travels in the POST body, with the room id as sceneId.
        assertTrue(body, body.contains("sceneId=42") && body.contains("psw=1234"));
    }

    @Test
    public void homeTabFromTheLiveServiceListsRoomsAndOpensOne() {
        server.reply("GET", "scene/scene/liveList", list(room(41, "Harvest festival", "120", 0)));
        // The tab is built by the live service, so ARouter is reset before the service is looked
        // up by its route without extras.
        LiveTestSupport.freshRun();
        com.elledor.webtv.commonlib.service.LiveService service = (com.elledor.webtv.commonlib.service.LiveService)
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/live/service").navigation();
        assertNotNull(service);
        androidx.fragment.app.Fragment tab = service.getTeleTextFragment("Town lives");
        View root = LiveTestSupport.host(tab).getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Harvest festival"));
        assertTrue(shows(root, "120人参与"));
        // A tab built by the service asks for type=0, unlike the list screen's type=3.
        assertTrue(server.last("scene/scene/liveList").query.contains("type=0"));
        ListView list = tab.getView().findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = LiveTestSupport.nextStarted();
        assertNotNull(next);
        assertEquals("41", next.getStringExtra("id"));
    }

    @Test
    public void wrongPasswordKeepsTheUserOnTheList() {
        server.reply("GET", "scene/scene/liveList", list(room(42, "Council meeting", "5", 1)));
        // the server refuses a wrong password (no answer for it); any answer counts as a pass
        TeleTextListActivity activity = openList();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Council meeting"));
        clickRow(activity, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code)).setText("0000");
        dialog.findViewById(R.id.positive_btn).performClick();
        // The refusal arrives asynchronously, so the test waits for the wrong-password toast
        // before checking that nothing was started.
        LocalServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A null from nextStarted means the application recorded no started activity.
        assertNull(LiveTestSupport.nextStarted());
    }

    @Test
    public void anOpenRoomOpensDirectlyAndAnEmptyListSaysSo() {
        server.reply("GET", "scene/scene/liveList", list(room(41, "Harvest festival", "1", 0)));
        TeleTextListActivity activity = openList();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Harvest festival"));
        clickRow(activity, 0);
        Intent next = LiveTestSupport.nextStarted();
        assertEquals("41", next.getStringExtra("id"));

        // Replacing the stub before reopening makes the second screen's list request get the code
        // 202 no-data answer.
        server.reply("GET", "scene/scene/liveList", LiveTestSupport.NONE);
        TeleTextListActivity empty = openList();
        LoadingLayout mask = empty.findViewById(R.id.load_mask);
        // The new screen's load mask must switch to Empty, and its empty text is checked on that
        // screen.
        LocalServer.waitFor(() -> mask.getStatus() == LoadingLayout.Empty);
        assertEquals(LoadingLayout.Empty, mask.getStatus());
        assertTrue(shows(empty.getWindow().getDecorView(), "暂无任何内容！"));
    }
}
