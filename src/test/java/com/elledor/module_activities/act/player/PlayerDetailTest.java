/*
 * Covers the player page reached by the "/act/playerDetail" route. It loads the player from a
 * delayed request, casts a single vote, opens sharing, closes on back, and refuses votes once
 * voteStatus marks the vote as ended. It also drops a reply that arrives after the screen is
 * destroyed. The page's state comes from its int extras (playerId, actId, actStatus, voteStatus)
 * and from the details reply. The last test holds the IO scheduler's work in a list, so the
 * request runs only after the activity's lifecycle has ended.
 */
package com.elledor.module_activities.act.player;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.player.detail.PlayerDetailActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.basiclib.utils.DESedeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.nextStarted;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.routeFromThisApp;
import static com.elledor.module_activities.ActivitiesScreens.show;
import static com.elledor.module_activities.ActivitiesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A player's page ("/act/playerDetail", opened from the player list): votes, ranking, a vote, share and back, by taps on controls shown with a size. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Reads the text of a TextView on the screen by id; a non-TextView id throws
     * ClassCastException.
     */
    private static String text(PlayerDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlayerAndCountsAVote() {
        loggedIn(server, "13000001234", "Mia");
        server.reply("GET", "activity/player/details", ok("{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":12,\"ranking\":3}"));
        server.reply("POST", "activity/vote/addVoteEncrypt", "{\"code\":200,\"message\":\"ok\"}");

        PlayerDetailActivity screen = open(ARouter.getInstance().build("/act/playerDetail")
                .withInt("playerId", 31).withInt("actId", 5).withInt("actStatus", 2).withInt("voteStatus", 1));
        // the page asks for the player half a second after it opens
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The main looper is first advanced by 500 ms because the request is posted with that
        // delay; without it the wait would see no reply bound.
        LocalServer.waitFor(() -> "12".equals(text(screen, R.id.votenum)));
        assertEquals("12", text(screen, R.id.votenum));
        assertEquals("3", text(screen, R.id.ranking));
        // Only the player id goes in the details query.
        assertEquals("playerId=31", server.last("activity/player/details").query);

        tap(screen.findViewById(R.id.player_vote));
        LocalServer.waitFor(() -> server.last("activity/vote/addVoteEncrypt") != null);
        StubServer.Recorded vote = server.last("activity/vote/addVoteEncrypt");
        assertNotNull(vote);
        // this page encodes its vote with the key form written in its model (not among the stand-in's keys)
        String timestamp = vote.query.replaceAll(".*timestamp=(\\d+).*", "$1");
        // The body is decrypted with DESedeUtil, using a key that embeds the timestamp taken from
        // the query above. Its plain form is a single vote (number=1) for this player in this
        // activity by the logged-in user.
        assertEquals("actId=5&userName=13000001234&playerId=31&number=1",
                DESedeUtil.decrypt("YOUR_KEY_PREFIX" + timestamp + "YOUR_KEY_SUFFIX", vote.body));

        // share opens the share board; back closes the page
        tap(screen.findViewById(R.id.mShare));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(screen.findViewById(R.id.back));
        // isFinishing confirms that back finishes the activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEndedVoteCannotBeCast() {
        server.reply("GET", "activity/player/details", ok("{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":12,\"ranking\":3}"));
        PlayerDetailActivity screen = open(ARouter.getInstance().build("/act/playerDetail")
                .withInt("playerId", 31).withInt("actId", 5).withInt("actStatus", 2).withInt("voteStatus", 2));

        // With voteStatus 2 the button's text and disabled state are checked right after opening,
        // without waiting for any reply.
        assertEquals("投票结束", text(screen, R.id.player_vote));
        assertFalse(screen.findViewById(R.id.player_vote).isEnabled());
    }

    /** The user goes back after the page has asked for the player and before the answer comes: the late answer is dropped. */
    @Test
    public void aPlayerThatComesAfterTheUserWentBackIsDropped() throws Exception {
        server.reply("GET", "activity/player/details", ok("{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":12,\"ranking\":3,"
                + "\"playerWorksList\":[{\"playerWorks\":{\"type\":1,\"name\":\"My song\",\"videoCover\":\"\",\"videoUrl\":\"\"}}]}"));
        // Navigating through ARouter and taking the started intent back with nextStarted lets show
        // hand over a controller, so the test can drive the lifecycle by hand.
        routeFromThisApp();
        ARouter.getInstance().build("/act/playerDetail")
                .withInt("playerId", 31).withInt("actId", 5).withInt("actStatus", 2).withInt("voteStatus", 1).navigation();
        ActivityController<PlayerDetailActivity> page = show(PlayerDetailActivity.class, nextStarted());

        List<Runnable> held = new ArrayList<>();                  // the player's request waits
        // Every task sent to the IO scheduler is added to held instead of run, so the details
        // request is captured but not performed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);   // the page asks for the player
        } finally {
            // The handler is reset in finally so later code uses the real IO scheduler again, even
            // if idling throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The page goes back and is torn down before the held request runs; that ordering is what
        // the test checks.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        // Each held task runs on its own thread, joined with a 10 s cap, so the stub server
        // answers while the activity is already destroyed.
        for (Runnable request : held) {                           // then the answer comes
            Thread late = new Thread(request);
            late.start();
            late.join(10000);
        }
        // Idling the main looper delivers anything the late reply posted back to the UI thread.
        ShadowLooper.idleMainLooper();

        // Exactly one task was held, so the loop above ran the details request and nothing else.
        assertEquals(1, held.size());
        // An empty vote count shows the late reply was not bound to the destroyed page.
        assertEquals("", text(page.get(), R.id.votenum));
    }
}
