package com.elledor.module_activities.act.player;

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

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static com.elledor.module_activities.ActivitiesScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-style vote tab (vote extraRule 1): the user ticks players, taps "提交投票" in the input bar, shares
 * the votes out in the pop-up and commits them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewVoteListTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void sharesTheVotesAmongTheTickedPlayers() {
        loggedIn(server, "13000001234", "Mia");
        // 4 votes to give, at least 2 per player, at least 1 player
        String vote = "{\"extraRule\":1,\"voteNum\":4,\"perMinVote\":2,\"perReceiver\":1,"
                + "\"startTime\":\"2026-05-01 09:00:00\",\"endTime\":\"2026-05-31 18:00:00\"}";
        server.reply("GET", "activity/act/actDetails", ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,\"vote\":" + vote + ","
                + "\"activity\":{\"id\":5,\"actName\":\"Song Contest\",\"isVote\":1,\"detail\":\"<p>Sing</p>\",\"pageViews\":90}},"
                + "\"vote\":" + vote + ",\"sumPlayer\":2,\"sumVote\":40}"));
        server.reply("GET", "activity/player/listByVote", ok("[{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":25,\"applyCoverWidth\":300,\"applyCoverHeight\":400},"
                + "{\"player\":{\"id\":32,\"playerName\":\"Bob\"},\"voteNumber\":15,\"applyCoverWidth\":300,\"applyCoverHeight\":400}]"));
        server.reply("POST", "activity/vote/addVoteEncrypt", "{\"code\":200,\"message\":\"ok\"}");

        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        View root = screen.getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(root).contains("Bob"));
        TextView total = root.findViewById(R.id.votenum);
        assertEquals("40", total.getText().toString());
        assertTrue(server.last("activity/player/listByVote").query.contains("page=1"));

        // tick Bob, then submit from the input bar
        View bobRow = (View) viewWithText(root, "Bob").getParent();
        click(bobRow.findViewById(R.id.player_status));
        TextView submit = screen.findViewById(R.id.input_vote);
        assertEquals("提交投票", submit.getText().toString());
        click(submit);
        // the login is checked with the server first
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        assertNotNull(viewWithText(sheet, "当前可投票数：4"));
        RecyclerView rows = sheet.findViewById(R.id.recycle_view);
        LocalServer.waitFor(() -> rows.getChildCount() == 1);
        // Bob starts with the minimum 2; the 2 votes left go to him too
        click(rows.getChildAt(0).findViewById(R.id.add_btn));
        LocalServer.waitFor(() -> "3".equals(((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString()));
        click(rows.getChildAt(0).findViewById(R.id.add_btn));
        LocalServer.waitFor(() -> "4".equals(((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString()));
        click(sheet.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> server.last("activity/vote/addVoteEncrypt") != null);

        StubServer.Recorded sent = server.last("activity/vote/addVoteEncrypt");
        assertNotNull(sent);
        assertTrue(sent.decodedBody, sent.decodedBody.startsWith("actId=5&userName=13000001234&"));
        assertTrue(sent.decodedBody, sent.decodedBody.endsWith("&playVote=[{\"playerId\":32,\"number\":4}]"));
        // the server's 200 closes the pop-up and the tab counts the votes given
        LocalServer.waitFor(() -> "44".equals(total.getText().toString()));
        assertEquals("44", total.getText().toString());
    }
}
