/*
 * Exercises the radio channel page: loading the channel and its day schedule, the mobile-data
 * consent dialog, time-shifting to an earlier programme through the playback request, the play
 * button, and the background RadioPlayerService. ShadowMediaPlayer is told each stream's duration
 * before the page plays it, which is where the total time and the polled position come from.
 * channel builds the detail reply with TvChannelTest.programme. playingRadio is the shared setup:
 * it opens the page through ARouter, builds it from the started Intent, accepts consent and
 * returns the controller so a test can drive the page's lifecycle.
 */
package com.elledor.webtv.module_live.teletext.program;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.utils.RadioPlayerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Radio channel (/live/liveRadio): live stream on a mobile network after consent, time-shift to an earlier programme, background playback. */
@RunWith(RobolectricTestRunner.class)
public class RadioChannelTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * One day, marked isLive 1, holds two programmes. Drive time is the one the page shows as
     * playing, and Morning talk comes before it, which is where previous_btn shifts to.
     * streamAddressName fm9 is what the playback request sends as streamName.
     */
    static String channel() {
        return "{\"program\":{\"id\":9,\"name\":\"City Radio\",\"hits\":340,\"coverImg\":\"\",\"coverIcon\":\"\",\"detail\":\"\","
                + "\"hlsUrl\":\"http://127.0.0.1/radio.m3u8\",\"streamAddressName\":\"fm9\",\"isNotice\":1},"
                + "\"programDay\":[{\"sDate\":\"12-18\",\"sWeek\":\"周五\",\"isLive\":1,\"program\":["
                + TvChannelTest.programme("Morning talk", "08:00", "2026-12-18 08:00:00", "2026-12-18 09:00:00", 1) + ","
                + TvChannelTest.programme("Drive time", "17:00", "2026-12-18 17:00:00", "2035-12-18 19:00:00", 0) + "]}]}";
    }

    /** The radio page (/live/liveRadio) with its channel, playing after the mobile-data consent. */
    private ActivityController<LiveRadioActivity> playingRadio() {
        // MediaInfo takes a duration of 3600000 ms, one hour, which total_time shows as 01:00:00.
        // Its second argument is a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/radio.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        server.reply("POST", "scene/media/detailsEncrypt", data(channel()));
        server.reply("GET", "scene/media/click", LiveTestSupport.OK);
        LiveTestSupport.freshRun();
        ARouter.getInstance().build("/live/liveRadio").withString("id", "9").navigation();
        // ARouter navigation only records an Intent. nextStarted takes that Intent, and
        // buildActivity(...).setup() creates the page from it.
        ActivityController<LiveRadioActivity> page = Robolectric.buildActivity(LiveRadioActivity.class, LiveTestSupport.nextStarted()).setup();
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The consent dialog comes up once the channel has loaded. Clicking its continue button by
        // its text lets playback go on.
        LiveTestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放").performClick();
        return page;
    }

    @Test
    public void radioPlaysLiveAfterConsentAndShiftsBackToTheEarlierProgramme() {
        // a live stream: it does not end while the test runs
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/radio.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The second stream is the one named by the playback reply, so the time-shifted programme
        // also has a known duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/morning.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        server.reply("POST", "scene/media/detailsEncrypt", data(channel()));
        server.reply("GET", "scene/media/click", LiveTestSupport.OK);
        server.reply("GET", "scene/media/playback", data("\"http://127.0.0.1/morning.m3u8\""));
        LiveRadioActivity activity = LiveTestSupport.open("/live/liveRadio", extras("id", "9"), LiveRadioActivity.class);
        View root = activity.getWindow().getDecorView();
        TextView title = activity.findViewById(R.id.title);
        // The title is a fixed prefix followed by the current programme's name, so the wait checks
        // only for the name.
        LocalServer.waitFor(() -> title.getText().toString().contains("Drive time"));
        assertEquals("正在播放：Drive time", title.getText().toString());
        assertTrue(shows(root, "340人听过"));
        // The detail request's decoded body is exactly proId=9, with no other fields.
        assertEquals("proId=9", server.last("scene/media/detailsEncrypt").decodedBody);

        // The consent dialog must already be up before any tap. Its text is checked before its
        // continue button is clicked.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no mobile-data consent asked", consent);
        assertTrue(shows(consent.getWindow().getDecorView(), "当前处于非wifi状态下"));
        LiveTestSupport.text(consent.getWindow().getDecorView(), "继续播放").performClick();

        activity.findViewById(R.id.next_btn).performClick();
        // While the newest programme is playing, next_btn changes nothing and only toasts.
        assertEquals("当前已经是最新内容了！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.previous_btn).performClick();
        LocalServer.waitFor(() -> server.last("scene/media/playback") != null);
        // The query is URL-decoded first, because startTime holds a space and colons. It must
        // carry fm9 and Morning talk's start time, after which the title and the time label switch
        // to that programme.
        String query = java.net.URLDecoder.decode(server.last("scene/media/playback").query);
        assertTrue(query, query.contains("streamName=fm9") && query.contains("startTime=2026-12-18 08:00:00"));
        assertTrue(title.getText().toString(), title.getText().toString().contains("Morning talk"));
        assertTrue(shows(root, "08:00-"));
    }

    @Test
    public void playingStartsTheBackgroundServiceAndTheControlsFollowThePlayer() {
        ActivityController<LiveRadioActivity> page = playingRadio();
        LiveRadioActivity activity = page.get();

        // getNextStartedService returns the first service start the application recorded, which
        // playing caused.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no background service started", service);
        assertEquals(RadioPlayerService.class.getName(), service.getComponent().getClassName());

        ImageView playStatus = activity.findViewById(R.id.play_status);
        TextView playTime = activity.findViewById(R.id.play_time);
        ShadowLooper.idleMainLooper();
        // The main looper is idled first so the player callbacks have set the button. While
        // playing, the button shows live_radio_stop.
        assertEquals(R.drawable.live_radio_stop, shadowOf(playStatus.getDrawable()).getCreatedFromResId());
        assertEquals("01:00:00", ((TextView) activity.findViewById(R.id.total_time)).getText().toString());
        // the position polled from the player shows as the play time
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        LocalServer.waitFor(() -> !playTime.getText().toString().equals("00:00:00"));
        assertTrue(playTime.getText().toString(), playTime.getText().toString().compareTo("00:00:05") >= 0);

        // Each tap flips the button between live_radio_playing and live_radio_stop.
        playStatus.performClick();
        assertEquals(R.drawable.live_radio_playing, shadowOf(playStatus.getDrawable()).getCreatedFromResId());
        playStatus.performClick();
        assertEquals(R.drawable.live_radio_stop, shadowOf(playStatus.getDrawable()).getCreatedFromResId());
        page.pause().stop().destroy();
    }

    /** Picking the live programme from the menu while paused plays it, and the button shows it playing, so the next tap pauses. */
    @Test
    public void pickingTheLiveProgrammeWhilePausedShowsItPlaying() {
        LiveRadioActivity activity = playingRadio().get();
        ImageView playStatus = activity.findViewById(R.id.play_status);
        ShadowLooper.idleMainLooper();
        // This tap pauses the player, so the button shows live_radio_playing before the menu is
        // used.
        playStatus.performClick();
        assertEquals(R.drawable.live_radio_playing, shadowOf(playStatus.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.menu).performClick();
        // The popup opened by the menu button is the latest popup window, and its content view
        // holds the schedule rows.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LocalServer.waitFor(() -> shows(menu, "Drive time"));
        LiveTestSupport.clickRow(menu, "Drive time");
        ShadowLooper.idleMainLooper();

        // Picking the live programme while paused resumes playback, so the button is back to
        // live_radio_stop and the next tap pauses.
        assertEquals(R.drawable.live_radio_stop, shadowOf(playStatus.getDrawable()).getCreatedFromResId());
    }

    /** Closing the page ends the background service that playing started, as the player it kept alive is released. */
    @Test
    public void closingThePageStopsTheBackgroundService() {
        ActivityController<LiveRadioActivity> page = playingRadio();
        // The recorded start is consumed here. The stop check below then reads the stop record on
        // its own.
        assertNotNull("no background service started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        page.pause().stop().destroy();
        // Running pause, stop and destroy on the page must record a stop for RadioPlayerService.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull("background service left running", stopped);
        assertEquals(RadioPlayerService.class.getName(), stopped.getComponent().getClassName());
    }
}
