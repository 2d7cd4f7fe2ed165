package com.elledor.webtv.commonlib.utils.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.utils.view.video.emptyvideo.EmptyControlVideo;
import com.elledor.webtv.commonlib.utils.view.video.emptyvideo.EmptyControlVideoActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The full-screen viewers: photos (/common/photo) and a video (/player/videoEmptyControl). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static final String BASE = "http://127.0.0.1:18080/";

    @Rule
    public LocalServer server = new LocalServer();

    private static Intent navigated() {
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void photoViewerShowsTheImagesFromTheTappedOne() {
        server.reply("GET", "img/a.png", "a").reply("GET", "img/b.png", "b");
        String[] urls = {BASE + "img/a.png", BASE + "img/b.png"};
        ARouter.getInstance().build("/common/photo").withStringArray("imageUrls", urls)
                .withString("curImageUrl", urls[1]).navigation();

        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, navigated()).setup().get();

        assertEquals("2/2", ((TextView) activity.findViewById(R.id.photoOrderTv)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        LocalServer.waitFor(() -> server.last("img/b.png") != null);
        assertNotNull("the shown image is fetched", server.last("img/b.png"));
    }

    @Test
    public void videoViewerPreparesTheVideoOnceTheUserAcceptsMobileData() {
        ARouter.getInstance().build("/player/videoEmptyControl")
                .withString("IntentKey_VideoUrl", BASE + "video/clip.mp4")
                .withString("IntentKey_VideoCover", BASE + "img/cover.png").navigation();

        EmptyControlVideoActivity activity = Robolectric.buildActivity(EmptyControlVideoActivity.class, navigated()).setup().get();

        // not on Wi-Fi: the player asks first
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        EmptyControlVideo player = activity.findViewById(R.id.video_player);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING, player.getCurrentState());
    }
}
