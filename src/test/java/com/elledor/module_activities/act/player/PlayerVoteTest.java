/*
 * Tests single-player voting from the detail's vote tab when the vote's extraRule is 0. In this
 * mode each player row has its own vote button, which posts one encrypted vote. openVoteTab stubs
 * the detail and a two-player list, then waits until both rows are drawn. Each test registers its
 * own addVoteEncrypt reply first, then checks either the counted vote or the server's refusal.
 */
package com.elledor.module_activities.act.player;

import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.detail.ActivityNewDetailActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Voting for a player from the vote tab of an activity's detail (isVote 1, vote running). */
@RunWith(RobolectricTestRunner.class)
public class PlayerVoteTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Call it after loggedIn and after the vote reply is stubbed, because the tests tap as soon as
     * it returns. It returns once both players' names are on screen.
     */
    private ActivityNewDetailActivity openVoteTab() {
        // extraRule 0 gives each row its own vote button, and voteStatus 1 keeps voting open.
        server.reply("GET", "activity/act/actDetails", ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,"
                + "\"vote\":{\"extraRule\":0,\"startTime\":\"2026-05-01 09:00:00\",\"endTime\":\"2026-05-31 18:00:00\"},"
                + "\"activity\":{\"id\":5,\"actName\":\"Song Contest\",\"isVote\":1,\"detail\":\"<p>Sing</p>\"}},"
                + "\"sumPlayer\":2,\"sumVote\":40}"));
        server.reply("GET", "activity/player/listByVote", ok("[{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":25,\"applyCoverWidth\":300,\"applyCoverHeight\":400},"
                + "{\"player\":{\"id\":32,\"playerName\":\"Bob\"},\"voteNumber\":15,\"applyCoverWidth\":300,\"applyCoverHeight\":400}]"));
        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        View root = screen.getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(root).contains("Bob"));
        assertTrue(texts(root).contains("Ann"));
        return screen;
    }

    @Test
    public void votesForThePlayerTapped() {
        loggedIn(server, "13000001234", "Mia");
        server.reply("POST", "activity/vote/addVoteEncrypt", "{\"code\":200,\"message\":\"ok\"}");
        View root = openVoteTab().getWindow().getDecorView();

        Button vote = voteButtonOf(root, "Bob");
        click(vote);
        LocalServer.waitFor(() -> server.last("activity/vote/addVoteEncrypt") != null);

        StubServer.Recorded sent = server.last("activity/vote/addVoteEncrypt");
        assertNotNull(sent);
        assertTrue(sent.decodedBody, sent.decodedBody.contains("actId=5"));
        // The row tapped belongs to player 32, so that id must be in the body.
        assertTrue(sent.decodedBody, sent.decodedBody.contains("playerId=32"));
        assertTrue(sent.decodedBody, sent.decodedBody.contains("userName=13000001234"));
        // the server's 200 counts the vote on the row
        LocalServer.waitFor(() -> texts(root).contains("16"));
        // That player starts at 15, so one counted vote shows 16 on the row.
        assertTrue(texts(root).toString(), texts(root).contains("16"));
    }

    @Test
    public void aVoteTheServerRefusesShowsWhy() {
        loggedIn(server, "13000001234", "Mia");
        // Code 206 is a refusal. The screen shows its own message for it rather than the server's
        // message text.
        server.reply("POST", "activity/vote/addVoteEncrypt", "{\"code\":206,\"message\":\"used up\"}");
        View root = openVoteTab().getWindow().getDecorView();

        click(voteButtonOf(root, "Ann"));
        LocalServer.waitFor(() -> "您已用完今日票数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已用完今日票数", ShadowToast.getTextOfLatestToast());
        // The first player's 25 is still shown, so a refused vote changes no count.
        assertTrue(texts(root).contains("25"));
    }

    /** The vote button in the row that shows this player's name. */
    private static Button voteButtonOf(View root, String name) {
        // found.get(0) takes the first view whose text matches, and a name not on screen throws
        // IndexOutOfBoundsException. The button is looked up in that view's parent, so the name
        // and player_vote must sit in the same row layout.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View row = (View) found.get(0).getParent();
        return row.findViewById(R.id.player_vote);
    }
}
