/*
 * Tests the album tab of the activity detail. The actDetails reply built by detail carries isAlbum
 * 1 and an images array, and openAlbumTab waits for the tab label, taps its parent and returns the
 * album RecyclerView. One test checks that a tapped photo starts the photo browser with every URL
 * and the tapped one. Another checks that refreshing an empty album calls the album endpoint with
 * the activity id. The last moves RxJava's io work to its own thread, so the album reply can
 * arrive after the detail screen is destroyed.
 */
package com.elledor.module_activities.act.album;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.detail.ActivityNewDetailActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.nextStarted;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.routeFromThisApp;
import static com.elledor.module_activities.ActivitiesScreens.show;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static com.elledor.module_activities.ActivitiesScreens.viewWithText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The album tab of an activity's detail (isAlbum 1): the detail's photos, a tap opens them full screen; an empty album reloads from the server. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * images is spliced in raw, so callers pass a JSON array literal; the id 5 and isAlbum 1 are
     * fixed.
     */
    private static String detail(String images) {
        return ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,"
                + "\"activity\":{\"id\":5,\"actName\":\"Spring Run\",\"isAlbum\":1,\"detail\":\"<p>Run</p>\"}},\"images\":" + images + "}");
    }

    private static RecyclerView openAlbumTab(ActivityNewDetailActivity screen) {
        View root = screen.getWindow().getDecorView();
        LocalServer.waitFor(() -> viewWithText(root, "活动相册") != null);
        // The click goes to the label's parent, the view that takes the tab tap.
        click((View) viewWithText(root, "活动相册").getParent());
        return root.findViewById(R.id.mAlbumRecyclerView);
    }

    @Test
    public void showsThePhotosAndOpensTheTappedOne() {
        String base = CommonUtils.getInstance().getBaseUrl();
        String a = base + "img/start.png", b = base + "img/finish.png";
        server.reply("GET", "activity/act/actDetails", detail("[{\"id\":1,\"url\":\"" + a + "\",\"imageWidth\":400,\"imageHeight\":300},"
                + "{\"id\":2,\"url\":\"" + b + "\",\"imageWidth\":400,\"imageHeight\":600}]"));

        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        RecyclerView album = openAlbumTab(screen);
        // One child per image, so 2 means both rows are bound.
        LocalServer.waitFor(() -> album.getChildCount() == 2);
        assertEquals(2, album.getChildCount());

        // Tapping the second photo must send both URLs in list order as imageUrls and the second
        // as curImageUrl.
        click(album.getChildAt(1));
        Intent browser = nextStarted();
        // The browser class is compared by name as a string.
        assertEquals("com.elledor.webtv.commonlib.utils.phone.PhotoBrowserActivity", browser.getComponent().getClassName());
        assertArrayEquals(new String[]{a, b}, browser.getStringArrayExtra("imageUrls"));
        assertEquals(b, browser.getStringExtra("curImageUrl"));
    }

    @Test
    public void anEmptyAlbumSaysSoAndRetryLoadsItFromTheServer() {
        server.reply("GET", "activity/act/actDetails", detail("[]"));
        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        RecyclerView album = openAlbumTab(screen);
        View root = screen.getWindow().getDecorView();
        // With an empty images array the tab already shows the empty text, before any album
        // request.
        assertTrue(texts(root).contains("暂无数据"));

        // The album endpoint is stubbed only now, so the refresh tap is the request that returns
        // the one photo.
        server.reply("GET", "activity/act/album", ok("[{\"id\":3,\"url\":\"" + CommonUtils.getInstance().getBaseUrl() + "img/late.png\"}]"));
        click(viewWithText(root, "点击刷新"));
        LocalServer.waitFor(() -> album.getChildCount() == 1);
        assertEquals(1, album.getChildCount());
        // The refresh sends the detail's actId 5 as a query parameter.
        assertTrue(server.last("activity/act/album").query.contains("actId=5"));
    }

    @Test
    public void aRetryAnsweredAfterTheDetailIsClosedLeavesTheClosedScreenAlone() throws InterruptedException {
        server.reply("GET", "activity/act/actDetails", detail("[]"));
        server.reply("GET", "activity/act/album", ok("[{\"id\":3,\"url\":\"" + CommonUtils.getInstance().getBaseUrl() + "img/late.png\"}]"));
        routeFromThisApp();
        ARouter.getInstance().build("/act/newdetail").withString("actId", "5").navigation();
        // Launching through ARouter and show gives the test an ActivityController, so it can drive
        // the screen through pause, stop and destroy.
        ActivityController<ActivityNewDetailActivity> screen = show(ActivityNewDetailActivity.class, nextStarted());
        openAlbumTab(screen.get());

        // A single-thread executor replaces RxJava's io scheduler, so the album request runs off
        // the main looper and the test can wait for it.
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            click(viewWithText(screen.get().getWindow().getDecorView(), "点击刷新"));
            screen.pause().stop().destroy();              // the user leaves before the album comes
            // Shutting down and then waiting up to ten seconds lets the request thread finish, so
            // the reply is already queued for the main thread before the looper is idled.
            io.shutdown();
            io.awaitTermination(10, TimeUnit.SECONDS);
        } finally {
            // Resetting the handler in finally gives later tests RxJava's normal io scheduler even
            // if a step throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        ShadowLooper.idleMainLooper();                    // the reply reaches the closed screen
        // Idling the looper runs the queued reply against the destroyed screen; the test fails if
        // that throws, and the check below confirms the request was made.
        assertNotNull(server.last("activity/act/album"));
    }
}
