/*
 * Checks, under Robolectric against a local stub server, that the detail screen's share button
 * opens a pop-up whose channel buttons carry an MShareBoard filled from the stubbed activity
 * details. The actDetails reply is registered before the screen opens, because the screen requests
 * it on start. The test then waits for the activity name to appear before tapping share, so the
 * board is built from loaded data. The board's private fields are read by reflection, since
 * tapping a channel here only shows a toast and shares nothing.
 */
package com.elledor.module_activities.act.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.MShareBoard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an activity from its detail's share button: the share board gets the activity's id, name, poster and digest. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShareTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Looks up a field declared on MShareBoard itself, so it throws NoSuchFieldException if the
     * field is renamed or declared in a superclass. setAccessible lets the test read it without
     * getters.
     */
    private static Object field(Object board, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = MShareBoard.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(board);
    }

    @Test
    public void theShareBoardGetsTheActivity() throws ReflectiveOperationException {
        server.reply("GET", "activity/act/actDetails", ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,"
                + "\"activity\":{\"id\":5,\"actName\":\"Spring Run\",\"digest\":\"Run by the river\",\"posterUrl\":\"poster/5.png\","
                + "\"detail\":\"<p>Run</p>\"}}}"));
        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        // Waiting on the name text ensures the details reply has been bound before share is
        // tapped. Tapping earlier could hand the board values that are not loaded yet.
        LocalServer.waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.act_name)).getText().toString().contains("Spring Run"));

        tap(screen.findViewById(R.id.share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View wechat = popup.getContentView().findViewById(R.id.share_wechat);
        // The channel button's click listener is the board itself, which is how the test reaches
        // the instance the screen built.
        MShareBoard board = (MShareBoard) shadowOf(wechat).getOnClickListener();

        assertEquals("5", field(board, "contentId"));
        assertEquals("Spring Run", field(board, "title"));
        assertEquals(19, field(board, "type"));
        // the board hands these to ShareUtils as the cover and the intro
        assertEquals("poster/5.png", field(board, "cover"));
        assertEquals("Run by the river", field(board, "intro"));

        // this build ships with channel sharing switched off: a tap says so
        click(wechat);
        assertEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
    }
}
