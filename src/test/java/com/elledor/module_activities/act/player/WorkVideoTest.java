/*
 * Tests how a player's works appear on the player page and how the video work is handed to the
 * work-video screen. It then checks that the work-video screen starts preparing the URL it
 * receives. The first test follows the details reply into the works section and into the intent
 * started by the play control. The second opens the video screen directly and reads the GSY
 * player's private URL field by reflection.
 */
package com.elledor.module_activities.act.player;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.player.detail.PlayerDetailActivity;
import com.elledor.module_activities.act.player.detail.PlayerWorkVideoActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.elledor.module_activities.ActivitiesScreens.assertSeen;
import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.nextStarted;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A player's works: shown on the player's page (pictures, video) and the video played from there by its play control; the work-video screen ("/act/workVideo") plays the URL it is given. */
@RunWith(RobolectricTestRunner.class)
public class WorkVideoTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void thePlayersVideoWorkPlaysItsVideo() {
        // The video URL is built on the app's base URL, so the address the test checks is the one
        // the screen receives.
        String video = CommonUtils.getInstance().getBaseUrl() + "video/song.mp4";
        // a sign-up answer above the works, then a picture work and a video work
        server.reply("GET", "activity/player/details", ok("{\"player\":{\"id\":31,\"playerName\":\"Ann\"},\"voteNumber\":12,\"ranking\":3,"
                + "\"results\":[{\"type\":\"input\",\"viewText\":\"Town\",\"resultText\":\"Riverside\",\"isShow\":1}],"
                + "\"playerWorksList\":[{\"playerWorks\":{\"id\":3,\"name\":\"Stage\",\"type\":0},\"images\":[{\"id\":7,\"url\":\"img/7.png\"}]},"
                + "{\"playerWorks\":{\"id\":4,\"name\":\"Evening Song\",\"description\":\"Live take\",\"type\":1,"
                + "\"videoUrl\":\"" + video + "\",\"videoCover\":\"cover/4.png\"}}]}"));
        PlayerDetailActivity screen = open(ARouter.getInstance().build("/act/playerDetail")
                .withInt("playerId", 31).withInt("actId", 5).withInt("actStatus", 2).withInt("voteStatus", 1));
        // Advances the main looper past the 500 ms delay before the page requests the player.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TextView title = screen.findViewById(R.id.mWorksVideoTitle);
        // The video work's title is set only once the reply is bound, so this wait marks the works
        // section as filled.
        LocalServer.waitFor(() -> "Evening Song".equals(title.getText().toString()));
        assertEquals("Evening Song", title.getText().toString());
        assertEquals("Live take", ((TextView) screen.findViewById(R.id.mWorksDes)).getText().toString());

        // The results entry has isShow 1, and its title view is expected to be laid out with a
        // size.
        assertSeen(screen.findViewById(R.id.player_view_title));
        RecyclerView pictures = screen.findViewById(R.id.imgRecyclerView);
        // The picture work's single image becomes the only row of imgRecyclerView.
        LocalServer.waitFor(() -> pictures.getChildCount() == 1);
        assertSeen(pictures.getChildAt(0).findViewById(R.id.player_img));
        assertSeen(screen.findViewById(R.id.mPlayerVideo));
        tap(screen.findViewById(R.id.mPlayerVideoGo));
        Intent player = nextStarted();
        // The started intent carries the work's videoUrl and videoCover unchanged under these
        // extra keys.
        assertEquals(video, player.getStringExtra("IntentKey_VideoUrl"));
        assertEquals("cover/4.png", player.getStringExtra("IntentKey_VideoCover"));
    }

    @Test
    public void theWorkVideoScreenPlaysTheGivenUrl() throws ReflectiveOperationException {
        String video = CommonUtils.getInstance().getBaseUrl() + "video/song.mp4";
        // The route passes the URL and cover as string extras named url and cover.
        PlayerWorkVideoActivity screen = open(ARouter.getInstance().build("/act/workVideo")
                .withString("url", video).withString("cover", "cover/4.png"));
        StandardGSYVideoPlayer player = screen.findViewById(R.id.video_player);
        assertFalse(screen.isFinishing());

        click(player.getStartButton());
        // A start tap moves the player into its preparing state; checking that state shows loading
        // began without needing playback.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING, player.getCurrentState());
        // getDeclaredField finds mUrl only if it is declared on StandardGSYVideoPlayer itself;
        // otherwise it throws NoSuchFieldException.
        java.lang.reflect.Field url = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(video, url.get(player));
    }
}
