/*
 * Opens each viewer the way the app does, through RouterManager and an ARouter route, then builds
 * the activity from the intent ARouter started. The photo tests check the page counter, the pager
 * position and the image fetch, or the toast shown when no images are given. The video tests
 * accept the mobile-data prompt and check that the player moves to preparing.
 */
package com.elledor.webtv.commonlib.utils.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import android.os.Bundle;
import android.view.View;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.CommonTestSupport;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.video.emptyvideo.EmptyControlVideo;
import com.elledor.webtv.commonlib.utils.view.video.emptyvideo.EmptyControlVideoActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The full-screen viewers: photos (/common/photo) and a video (/player/videoEmptyControl). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // Runs before each test so that routes resolve in this test's application.
        CommonTestSupport.routeFromThisApp();
    }

    /**
     * Returns the activity intent that the route just started.
     */
    private static Intent navigated() {
        return CommonTestSupport.nextStarted();
    }

    @Test
    public void photoViewerShowsTheImagesFromTheTappedOne() {
        // Both images are answered so that either page can load.
        server.reply("GET", "img/a.png", "a").reply("GET", "img/b.png", "b");
        String base = CommonUtils.getInstance().getBaseUrl();
        String[] urls = {base + "img/a.png", base + "img/b.png"};
        Bundle extras = new Bundle();
        extras.putStringArray("imageUrls", urls);
        // The tapped image is the second, so the counter reads "2/2" and the pager opens at
        // position 1.
        extras.putString("curImageUrl", urls[1]);
        RouterManager.navigateToPathWithBundle("/common/photo", extras);

        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, navigated()).setup().get();

        assertEquals("2/2", ((TextView) activity.findViewById(R.id.photoOrderTv)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        // One page per URL.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Only the shown image is awaited; its request proves loading began.
        LocalServer.waitFor(() -> server.last("img/b.png") != null);
        assertNotNull("the shown image is fetched", server.last("img/b.png"));
        View loader = activity.findViewById(R.id.centerIv);
        // The loading sign is hidden only once the image has arrived, so this waits for that
        // before asserting.
        LocalServer.waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals("the image replaces the loading sign", View.GONE, loader.getVisibility());
    }

    @Test
    public void videoViewerPreparesTheVideoOnceTheUserAcceptsMobileData() {
        Bundle extras = new Bundle();
        extras.putString("IntentKey_VideoUrl", CommonUtils.getInstance().getBaseUrl() + "video/clip.mp4");
        extras.putString("IntentKey_VideoCover", CommonUtils.getInstance().getBaseUrl() + "img/cover.png");
        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", extras);

        EmptyControlVideoActivity activity = Robolectric.buildActivity(EmptyControlVideoActivity.class, navigated()).setup().get();

        // not on Wi-Fi: the player asks first
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt is up before anything loads; the test accepts it below.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi),
                shadowOf(dialog).getMessage().toString());
        // Accepting the prompt lets the player start.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, after which the player is preparing.
        ShadowLooper.idleMainLooper();

        EmptyControlVideo player = activity.findViewById(R.id.video_player);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING, player.getCurrentState());
    }

    @Test
    public void videoViewerShowsTheLoadingWheelWhileTheVideoPrepares() {
        // Only the video URL is given, with no cover.
        Bundle extras = new Bundle();
        extras.putString("IntentKey_VideoUrl", CommonUtils.getInstance().getBaseUrl() + "video/clip.mp4");
        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", extras);
        EmptyControlVideoActivity activity = Robolectric.buildActivity(EmptyControlVideoActivity.class, navigated()).setup().get();

        // Accepts the mobile-data prompt without checking it, since the previous test already
        // does.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING, ((EmptyControlVideo) activity.findViewById(R.id.video_player)).getCurrentState());
        // The loading wheel is shown while the video prepares.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_wheel).getVisibility());
    }

    @Test
    public void photoViewerWithoutImagesSaysSoAndCloses() {
        // An empty bundle means no imageUrls and no curImageUrl.
        RouterManager.navigateToPathWithBundle("/common/photo", new Bundle());

        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, navigated()).setup().get();

        // The error toast is shown and the activity finishes itself.
        assertEquals("图片出错！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoViewerWithoutImagesClosesWithoutCrashing() {
        RouterManager.navigateToPathWithBundle("/common/photo", new Bundle());

        // Walks the finishing activity through pause, stop and destroy; the test passes as long as
        // no call throws.
        Robolectric.buildActivity(PhotoBrowserActivity.class, navigated()).setup().pause().stop().destroy();
    }
}
