/*
 * Exercises the vlog feed, player and shooting screens against scripted replies. The feed is
 * opened by its route, and a row's Intent is captured and started. The player then requests the
 * vlog's detail and handles likes, a comment popup and shares. Two tests hold the player's startup
 * requests by swapping RxJava's I/O scheduler for one that only queues tasks, then release them
 * late. This checks that a detail arriving after a swipe or a share does not overwrite newer
 * state. A last test drives the shooting screen, with a camera registered in Robolectric, through
 * to the upload Intent.
 */
package com.elledor.school.school;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.vlog.SchoolVlogActivity;
import com.elledor.school.school.vlog.play.SchoolVlogPlayActivity;
import com.elledor.school.school.vlog.play.VlogVideoAdapter;
import com.elledor.school.school.vlog.shoot.SchoolShoot2Activity;
import com.elledor.school.school.vlog.upload.SchoolVlogUploadActivity;
import com.elledor.webtv.app.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.click;
import static com.elledor.school.SchoolScreens.clickRow;
import static com.elledor.school.SchoolScreens.loggedIn;
import static com.elledor.school.SchoolScreens.nextStarted;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static com.elledor.school.SchoolScreens.shows;
import static com.elledor.school.SchoolScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Campus vlogs ("/school/vlog", the vlog tab and the main page's "more"): the feed, and a vlog played, liked, its comments and shared. */
@RunWith(RobolectricTestRunner.class)
public class SchoolVlogTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    /**
     * Shared fixture: tests derive variants by replacing its id, info and shareCount text, so
     * those substrings must stay exactly as written. likeCount 4 and shareCount 0 are the counts
     * the like and share checks start from.
     */
    private static final String VLOG = "{\"id\":21,\"boost\":2,\"info\":\"My first day at school\",\"likeCount\":4,\"like\":false,"
            + "\"commentCount\":1,\"shareCount\":0,\"videoUrl\":\"http://127.0.0.1/v.mp4\","
            + "\"author\":{\"nickName\":\"Lily\",\"username\":\"13000000001\"},\"tag\":{\"id\":2,\"name\":\"Sports\"}}";

    @Test
    public void feedShowsVlogsAPlayedVlogIsLikedCommentedAndShared() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        server.reply("POST", GATEWAY, "vlogHomePage", ok("[" + VLOG + "]"));
        server.reply("POST", GATEWAY, "tagList", ok("[{\"id\":2,\"name\":\"Sports\"}]"));
        // The detail's info is longer than the feed's, so the test can tell when the detail has
        // landed on the player.
        server.reply("POST", GATEWAY, "vlogDetail", ok(VLOG.replace("My first day at school", "My first day at school, from the gate")));
        server.reply("POST", GATEWAY, "likeVlog", ok("\"ok\""));
        server.reply("POST", GATEWAY, "vlogShare", ok("\"ok\""));
        // Storage write permission is granted before the player opens, so the share step runs with
        // it in place.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One comment, whose content and author are both looked for in the popup.
        server.reply("POST", GATEWAY, "commentList", ok("[{\"id\":1,\"content\":\"Looks fun!\",\"createTime\":\"2026-06-01 10:00:00\","
                + "\"user\":{\"nickName\":\"Tom\"}}]"));

        SchoolVlogActivity feed = open(ARouter.getInstance().build("/school/vlog"));
        LocalServer.waitFor(() -> shows(feed, "My first day at school"));
        assertTrue(SchoolScreens.seen(feed, server), shows(feed, "Lily"));
        assertTrue(shows(feed, "#Sports#"));

        clickRow(feed, "My first day at school");
        Intent playIntent = nextStarted();
        // position is the row's index, 0 for the first row, and the default of -1 makes a missing
        // extra fail.
        assertEquals(0, playIntent.getIntExtra("position", -1));
        SchoolVlogPlayActivity play = start(playIntent);
        LocalServer.waitFor(() -> shows(play, "from the gate"));
        assertEquals(21, sent(server, "vlogDetail").getInt("vlogId"));
        TextView like = play.findViewById(R.id.like_num);
        click(like);
        // Liking raises the shown count from likeCount 4 to 5.
        LocalServer.waitFor(() -> "5".equals(like.getText().toString()));
        assertEquals("5", like.getText().toString());
        JSONObject request = sent(server, "likeVlog");
        assertNotNull(request);
        assertEquals(21, request.getInt("vlogId"));
        // The like is sent for the logged-in account's phone number.
        assertEquals("13000001234", request.getString("username"));

        // the comments open in a popup over the player
        click(play.findViewById(R.id.comment_num));
        // The comment list is requested only once the comment counter is clicked.
        LocalServer.waitFor(() -> sent(server, "commentList") != null);
        assertEquals(21, sent(server, "commentList").getInt("vlogId"));
        // Robolectric records the most recent PopupWindow, which here is the comment popup.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // texts collects the text of the popup's views, which are filled once the comment list
        // reply arrives.
        LocalServer.waitFor(() -> SchoolScreens.texts(popup.getContentView()).contains("Looks fun!"));
        assertTrue(SchoolScreens.texts(popup.getContentView()).toString(), SchoolScreens.texts(popup.getContentView()).contains("Tom"));
        // The popup is dismissed so it does not sit over the player during the share step.
        popup.dismiss();

        // shared: the share board opens and the server counts the share
        TextView share = play.findViewById(R.id.follow_num);
        click(share);
        LocalServer.waitFor(() -> "1".equals(share.getText().toString()));
        assertEquals("1", share.getText().toString());
        assertEquals(21, sent(server, "vlogShare").getInt("vlogId"));
    }

    /** The user swipes to the next vlog before the first one's detail comes: the late detail stays with its own vlog. */
    @Test
    public void aDetailThatComesAfterTheNextVlogIsShownStaysWithItsOwnVlog() throws Exception {
        // A second vlog with id 22 and different text, so the two feed entries can be told apart.
        String second = VLOG.replace("\"id\":21", "\"id\":22").replace("My first day at school", "Our football match");
        server.reply("POST", GATEWAY, "vlogHomePage", ok("[" + VLOG + "," + second + "]"));
        server.reply("POST", GATEWAY, "tagList", ok("[{\"id\":2,\"name\":\"Sports\"}]"));
        SchoolVlogActivity feed = open(ARouter.getInstance().build("/school/vlog"));
        LocalServer.waitFor(() -> shows(feed, "My first day at school"));
        clickRow(feed, "My first day at school");
        Intent playIntent = nextStarted();

        // The list collects every task put on the I/O scheduler while the player is set up,
        // including the first vlog's detail request.
        java.util.List<Runnable> held = new java.util.ArrayList<>();   // the first vlog's detail request waits
        org.robolectric.android.controller.ActivityController<SchoolVlogPlayActivity> screen = playerWithItsRequestsHeld(playIntent, held);
        try {
            SchoolVlogPlayActivity play = screen.get();
            VlogVideoAdapter vlogs = (VlogVideoAdapter) ((androidx.recyclerview.widget.RecyclerView) play.findViewById(R.id.recycle_view)).getAdapter();
            // This reply is scripted before the swipe, so it answers the second vlog's request,
            // which runs at once on the real I/O scheduler.
            server.reply("POST", GATEWAY, "vlogDetail", ok(second.replace("Our football match", "Our football match, the final")));
            // Selecting page 1 stands for the swipe to the second vlog.
            play.onPageSelected(1, false);                          // swiped to the second vlog, whose detail comes at once
            LocalServer.waitFor(() -> vlogs.getVlog(1).getInfo().endsWith("the final"));
            assertEquals("Our football match, the final", vlogs.getVlog(1).getInfo());

            // Scripted again just before release, so the held first request receives the first
            // vlog's detail.
            server.reply("POST", GATEWAY, "vlogDetail", ok(VLOG.replace("My first day at school", "My first day at school, from the gate")));
            letGo(held);                                            // then the first vlog's detail comes
            // Runs whatever the late request posted to the main thread before slot 1 is checked.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // Slot 1 still holds id 22 and its own info, so the late detail did not replace it.
            assertEquals(22, vlogs.getVlog(1).getId());
            assertEquals("Our football match, the final", vlogs.getVlog(1).getInfo());
        } finally {
            // The controller-built player is taken through pause, stop and destroy, and the
            // finally runs this even when an assertion fails.
            screen.pause().stop().destroy();
        }
    }

    /** The user shares a vlog before its detail has come: the share is counted and the player stays open. */
    @Test
    public void aShareBeforeTheDetailHasComeIsCountedAndThePlayerStaysOpen() throws Exception {
        server.reply("POST", GATEWAY, "vlogHomePage", ok("[" + VLOG + "]"));
        server.reply("POST", GATEWAY, "tagList", ok("[{\"id\":2,\"name\":\"Sports\"}]"));
        server.reply("POST", GATEWAY, "vlogShare", ok("\"ok\""));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SchoolVlogActivity feed = open(ARouter.getInstance().build("/school/vlog"));
        LocalServer.waitFor(() -> shows(feed, "My first day at school"));
        clickRow(feed, "My first day at school");
        Intent playIntent = nextStarted();

        java.util.List<Runnable> held = new java.util.ArrayList<>();   // the vlog's detail request waits
        org.robolectric.android.controller.ActivityController<SchoolVlogPlayActivity> screen = playerWithItsRequestsHeld(playIntent, held);
        try {
            SchoolVlogPlayActivity play = screen.get();
            VlogVideoAdapter vlogs = (VlogVideoAdapter) ((androidx.recyclerview.widget.RecyclerView) play.findViewById(R.id.recycle_view)).getAdapter();
            // The share is clicked while the vlog's detail request is still held.
            click(play.findViewById(R.id.follow_num));
            // The adapter's share count rises from 0 to 1 without waiting for the detail.
            LocalServer.waitFor(() -> vlogs.getVlog(0).getShareCount() == 1);
            assertEquals(21, sent(server, "vlogShare").getInt("vlogId"));

            // The late detail reports shareCount 1, so once it lands the counter must still read 1
            // rather than be reset to 0.
            server.reply("POST", GATEWAY, "vlogDetail", ok(VLOG.replace("\"shareCount\":0", "\"shareCount\":1")));
            letGo(held);                                            // then the detail comes
            TextView share = play.findViewById(R.id.follow_num);
            LocalServer.waitFor(() -> "1".equals(share.getText().toString()));
            assertEquals("1", share.getText().toString());
            // The share did not close the player.
            assertTrue(!play.isFinishing());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theShootButtonOpensTheShootingScreenWhichGoesOnToUpload() {
        loggedIn(server, "13000001234", "Mia");
        server.reply("POST", GATEWAY, "vlogHomePage", ok("[" + VLOG + "]"));
        server.reply("POST", GATEWAY, "tagList", ok("[{\"id\":2,\"name\":\"Sports\"}]"));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // A camera registered at index 0 in Robolectric gives the shooting screen a camera to
        // open, alongside the camera and audio permissions granted above.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);

        SchoolVlogActivity feed = open(ARouter.getInstance().build("/school/vlog"));
        LocalServer.waitFor(() -> shows(feed, "My first day at school"));
        // The shoot button opens a choice dialog, and its first item leads to the shooting screen.
        SchoolScreens.tap(feed.findViewById(R.id.shoot_btn));
        android.widget.ListView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent shooting = nextStarted();
        assertEquals(SchoolShoot2Activity.class.getName(), shooting.getComponent().getClassName());

        // the camera's preview surface comes up, a clip is recorded, and next goes on to publishing it
        SchoolShoot2Activity shoot = start(shooting);
        android.view.TextureView preview = shoot.findViewById(R.id.textureView);
        // A SurfaceTexture gives the preview a surface, and the availability callback is called by
        // hand at 720x1280 because Robolectric does not raise it.
        preview.setSurfaceTexture(new android.graphics.SurfaceTexture(0));
        shoot.onSurfaceTextureAvailable(preview.getSurfaceTexture(), 720, 1280);
        SchoolScreens.assertSeen(preview);
        // Two taps on the shoot layout record a clip, and next then goes on to publishing.
        SchoolScreens.tap(shoot.findViewById(R.id.shoot_layout));
        SchoolScreens.tap(shoot.findViewById(R.id.shoot_layout));
        SchoolScreens.tap(shoot.findViewById(R.id.shoot_next));
        Intent upload = nextStarted();
        assertEquals(SchoolVlogUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload Intent carries the recorded clip's path, which ends in ".mp4".
        assertTrue(upload.getStringExtra("video").endsWith(".mp4"));
    }

    /** The player started with the I/O it starts on its way up (the vlog's detail request) held in held. */
    private static org.robolectric.android.controller.ActivityController<SchoolVlogPlayActivity> playerWithItsRequestsHeld(
            Intent playIntent, java.util.List<Runnable> held) {
        // Replaces Schedulers.io() with a scheduler built on an executor that only adds tasks to
        // held, so no I/O work started during setup runs yet.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(held::add));
        try {
            // setup() takes the player through create, start and resume, so its startup requests
            // are queued in held before this returns.
            return org.robolectric.Robolectric.buildActivity(SchoolVlogPlayActivity.class, playIntent).setup();
        } finally {
            // Reset in finally, so later requests, including the detail for the next page, use the
            // real I/O scheduler again.
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /** Runs each held request on a thread of its own, as the I/O scheduler would have, and waits for it. */
    private static void letGo(java.util.List<Runnable> held) throws InterruptedException {
        // Held tasks run in order, one at a time: each on a new thread, with join waiting up to
        // 10000 ms before the next starts.
        for (Runnable request : held) {
            Thread late = new Thread(request);
            late.start();
            late.join(10000);
        }
    }
}
