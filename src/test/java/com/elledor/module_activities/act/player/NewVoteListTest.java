/*
 * Exercises the multi-player vote flow of the detail's vote tab when the vote's extraRule is 1.
 * Players are ticked in the list, and the input bar opens a pop-up sheet that splits a fixed
 * number of votes among them. Committing the sheet posts one encrypted vote request. The stubbed
 * rule (voteNum 3, perMinVote 1) drives every number asserted: each ticked player starts at the
 * minimum, the sheet refuses to send while votes are left, and the row's number picker leaves the
 * count unchanged when the typed value does not fit an int. The second test isolates that overflow
 * case with the picker's minus button.
 */
package com.elledor.module_activities.act.player;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.detail.ActivityNewDetailActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.assertSeen;
import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.tap;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static com.elledor.module_activities.ActivitiesScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-style vote tab (vote extraRule 1): the user ticks players, taps "提交投票" in the input bar, shares
 * the votes out in the pop-up and commits them, all by taps on controls shown with a size.
 */
@RunWith(RobolectricTestRunner.class)
public class NewVoteListTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void sharesTheVotesAmongTheTickedPlayers() {
        // The logged-in account becomes the userName expected at the start of the vote body.
        loggedIn(server, "13000001234", "Mia");
        // 3 votes to give, at least 1 per player, at least 1 player
        String vote = "{\"extraRule\":1,\"voteNum\":3,\"perMinVote\":1,\"perReceiver\":1,"
                + "\"startTime\":\"2026-05-01 09:00:00\",\"endTime\":\"2026-05-31 18:00:00\"}";
        // The vote rule appears both inside the activity and at the top level of the reply, with
        // the same limits in each. sumVote 40 is the starting total shown in the tab.
        server.reply("GET", "activity/act/actDetails", ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,\"vote\":" + vote + ","
                + "\"activity\":{\"id\":5,\"actName\":\"Song Contest\",\"isVote\":1,\"isComment\":1,\"detail\":\"<p>Sing</p>\",\"pageViews\":90}},"
                + "\"vote\":" + vote + ",\"sumPlayer\":2,\"sumVote\":40}"));
        // Each row gets its cover width and height so it can be sized. The two vote counts, 25 and
        // 15, add up to the sumVote of 40.
        server.reply("GET", "activity/player/listByVote", ok("[{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":25,\"applyCoverWidth\":300,\"applyCoverHeight\":400},"
                + "{\"player\":{\"id\":32,\"playerName\":\"Bob\"},\"voteNumber\":15,\"applyCoverWidth\":300,\"applyCoverHeight\":400}]"));
        // A code of 200 is what lets the pop-up close and the total rise after the commit.
        server.reply("POST", "activity/vote/addVoteEncrypt", "{\"code\":200,\"message\":\"ok\"}");

        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        View root = screen.getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(root).contains("Bob"));
        TextView total = root.findViewById(R.id.votenum);
        assertEquals("40", total.getText().toString());
        // The player list is requested from its first page.
        assertTrue(server.last("activity/player/listByVote").query.contains("page=1"));

        // with no player ticked the input bar's "提交投票" is refused
        TextView submit = screen.findViewById(R.id.input_vote);
        assertEquals("提交投票", submit.getText().toString());
        tap(submit);
        LocalServer.waitFor(() -> "尚未选择任何选手！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("尚未选择任何选手！", ShadowToast.getTextOfLatestToast());
        // No pop-up exists yet, which shows the refusal happens before the sheet is built.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // tick Ann and Bob, then submit from the input bar
        tap(((View) viewWithText(root, "Ann").getParent()).findViewById(R.id.player_status));
        tap(((View) viewWithText(root, "Bob").getParent()).findViewById(R.id.player_status));
        tap(submit);
        // the login is checked with the server first
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        // The header shows the rule's voteNum: 3 votes to share.
        assertSeen(viewWithText(sheet, "当前可投票数：3"));
        RecyclerView rows = sheet.findViewById(R.id.recycle_view);
        // Rows are laid out asynchronously. Waiting for two children makes the getChildAt calls
        // below find both ticked players.
        LocalServer.waitFor(() -> rows.getChildCount() == 2);
        // each starts with the minimum 1; a vote is left over, so the pop-up will not send yet
        tap(sheet.findViewById(R.id.commit_btn));
        // With two players at the minimum of 1 each, 2 of the 3 votes are placed and 1 remains. So
        // commit is refused with this toast and nothing is sent.
        assertEquals("请将所有票全部投完！", ShadowToast.getTextOfLatestToast());
        // the vote left goes to Ann: 2 + 1
        tap(rows.getChildAt(0).findViewById(R.id.add_btn));
        LocalServer.waitFor(() -> "2".equals(((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString()));
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.num)).getText().toString());
        // a tap on the number opens its picker; committing it unchanged keeps Ann's 2
        tap(rows.getChildAt(0).findViewById(R.id.num));
        // The picker is a Dialog opened from the number and seeded with the row's current count.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertSeen(picker.findViewById(R.id.add_btn));
        assertSeen(picker.findViewById(R.id.minus_btn));
        assertEquals("2", ((TextView) picker.findViewById(R.id.num)).getText().toString());
        tap(picker.findViewById(R.id.commit));
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString());
        // a number past the int range typed into the picker counts as no change
        tap(rows.getChildAt(0).findViewById(R.id.num));
        Dialog typed = ShadowDialog.getLatestDialog();
        ((TextView) typed.findViewById(R.id.num)).setText("99999999999");
        // 99999999999 is beyond the int maximum of 2147483647. The picker treats the failed parse
        // as no change, so the row keeps 2 rather than being reset.
        tap(typed.findViewById(R.id.commit));
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString());
        // Now 2 + 1 uses all 3 votes, so this commit sends the request.
        tap(sheet.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> server.last("activity/vote/addVoteEncrypt") != null);

        StubServer.Recorded sent = server.last("activity/vote/addVoteEncrypt");
        assertNotNull(sent);
        // Only the fixed start and end of the decoded body are pinned; the fields between them are
        // left unconstrained.
        assertTrue(sent.decodedBody, sent.decodedBody.startsWith("actId=5&userName=13000001234&"));
        // playVote lists each ticked player with the votes given, in the sheet's row order: 2 for
        // player 31 and 1 for player 32.
        assertTrue(sent.decodedBody, sent.decodedBody.endsWith("&playVote=[{\"playerId\":31,\"number\":2},{\"playerId\":32,\"number\":1}]"));
        // the server's 200 closes the pop-up and the tab counts the votes given
        LocalServer.waitFor(() -> "43".equals(total.getText().toString()));
        // The starting total of 40 plus the 3 votes just given makes 43.
        assertEquals("43", total.getText().toString());
    }

    @Test
    public void minusOnANumberPastTheIntRangeInThePickerChangesNothing() {
        loggedIn(server, "13000001234", "Mia");
        String vote = "{\"extraRule\":1,\"voteNum\":3,\"perMinVote\":1,\"perReceiver\":1,"
                + "\"startTime\":\"2026-05-01 09:00:00\",\"endTime\":\"2026-05-31 18:00:00\"}";
        server.reply("GET", "activity/act/actDetails", ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,\"vote\":" + vote + ","
                + "\"activity\":{\"id\":5,\"actName\":\"Song Contest\",\"isVote\":1,\"isComment\":1,\"detail\":\"<p>Sing</p>\",\"pageViews\":90}},"
                + "\"vote\":" + vote + ",\"sumPlayer\":1,\"sumVote\":25}"));
        server.reply("GET", "activity/player/listByVote", ok("[{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":25,\"applyCoverWidth\":300,\"applyCoverHeight\":400}]"));

        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        View root = screen.getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(root).contains("Ann"));
        tap(((View) viewWithText(root, "Ann").getParent()).findViewById(R.id.player_status));
        tap(screen.findViewById(R.id.input_vote));
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = sheet.findViewById(R.id.recycle_view);
        LocalServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString());

        // the user types a number past the int range into the picker and taps minus
        tap(rows.getChildAt(0).findViewById(R.id.num));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.num)).setText("99999999999");
        // Minus cannot lower a value that does not parse as an int, so the dialog stays open and
        // the typed text stays as it was.
        tap(picker.findViewById(R.id.minus_btn));
        assertTrue(picker.isShowing());
        assertEquals("99999999999", ((TextView) picker.findViewById(R.id.num)).getText().toString());
        // committing it counts as no change, so Ann keeps her 1
        tap(picker.findViewById(R.id.commit));
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString());
    }
}
