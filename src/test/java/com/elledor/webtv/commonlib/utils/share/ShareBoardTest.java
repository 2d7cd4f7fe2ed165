/*
 * Robolectric tests for two sharing paths: a share board built directly on a bare activity, and a
 * news share that first asks the stub server for a short link and then shows a list dialog. Each
 * test registers canned replies on the LocalServer rule before the code under test runs. Because
 * the link request completes asynchronously, each test waits on a condition before it checks the
 * recorded request, the latest dialog, the toast and the clipboard. Both link failures, a route
 * with no reply and an empty body, must end in the same error toast with no dialog.
 */
package com.elledor.webtv.commonlib.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.utils.MShareBoard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Sharing: the app's share board (MShareBoard) and the short-link share through the UMeng board (ShareUtils). */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardTest {
    /**
     * JUnit builds this rule for every test method, and each test registers its own replies on it
     * before acting.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void shareBoardShowsItsChannelsAndReportEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MShareBoard board = new MShareBoard(activity, "12", "Fair opens", "The town fair opens today", "", 8, true);

        board.showPopupWindow();

        // The board must be showing before its views are looked up and their visibility is
        // compared.
        assertTrue(board.isShowing());
        assertEquals(View.VISIBLE, board.findViewById(R.id.share_wechat).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.feedback_layout).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.tool_layout).getVisibility());
        // this build ships with channel sharing switched off: a tap says so
        board.findViewById(R.id.share_wechat).performClick();
        assertEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsShareFetchesTheShortLinkAndTheBoardCopiesIt() {
        // Only this route has a reply, and its data field is the link the clipboard must later
        // hold, so the two strings must change together.
        server.reply("GET", "App_Config/share/shareUrlNew",
                "{\"code\":200,\"message\":\"ok\",\"data\":\"http://127.0.0.1:18080/s/Ab3\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareUtils.getInstance().shareNews("42", 1, "intro", "Fair opens", "", activity);
        // The link request runs off the main thread, so the test waits until a dialog exists
        // instead of asserting at once.
        LocalServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        StubServer.Recorded request = server.last("App_Config/share/shareUrlNew");
        assertNotNull(request);
        // The query is passed as the assertion message, so a failure shows what was actually sent;
        // both the news id and the type given to shareNews must appear.
        assertTrue(request.query, request.query.contains("newsId=42") && request.query.contains("type=1"));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        ListView items = board.getListView();
        // Four rows are expected, and the click below picks position 3, the last row, which must
        // copy the link.
        assertEquals(4, items.getCount());
        items.performItemClick(null, 3, 3);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/s/Ab3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Only a non-empty toast is required, so the confirmation wording can change without
        // breaking the test.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void newsShareWithoutALinkSaysSo() {
        // the share server has no link for this item (HTTP 404)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareUtils.getInstance().shareNews("43", 1, "intro", "Fair closes", "", activity);
        LocalServer.waitFor(() -> "当前分享链接异常！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("当前分享链接异常！", ShadowToast.getTextOfLatestToast());
        // Robolectric resets its shadow dialogs between tests, so a null here means this failed
        // lookup never built the board.
        assertNull("no board", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newsShareWithAnEmptyReplySaysSo() {
        // the share server answers, but with an empty body
        server.reply("GET", "App_Config/share/shareUrlNew", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareUtils.getInstance().shareNews("44", 1, "intro", "Fair reopens", "", activity);
        LocalServer.waitFor(() -> "当前分享链接异常！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("当前分享链接异常！", ShadowToast.getTextOfLatestToast());
        assertNull("no board", ShadowAlertDialog.getLatestAlertDialog());
    }
}
