/*
 * Tests the vlog publish screen, opened by its route with a cover, a video and a theme id.
 * openWithAClip logs in, sends storage uploads to the local server, scripts the theme list, token
 * and upload replies, writes small temp files and waits for both startup requests. Publishing
 * checks the description first; with one filled in, the video is uploaded, uploadVlog is sent, and
 * the screen finishing marks success. When uploadVlog fails, a toast is shown and a second publish
 * from the same screen can still succeed.
 */
package com.elledor.school.school;

import android.widget.EditText;


import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.vlog.upload.SchoolVlogUploadActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.common.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.loggedIn;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Publishing a vlog ("/school/vlog_upload", after shooting or picking a video on a theme's page). */
@RunWith(RobolectricTestRunner.class)
public class SchoolVlogUploadTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        // The upload host is a JVM-wide system property and must not leak into later tests.
        System.clearProperty("qiniu.upload.host");
        SchoolScreens.closeAll();
    }

    private static void publish(SchoolVlogUploadActivity upload) {
        SchoolScreens.tap(upload.findViewById(R.id.publish));
    }

    /** Mia, logged in, opens the publish screen with a shot clip and its cover on the theme with id 4 of two. */
    private SchoolVlogUploadActivity openWithAClip() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        // Sends storage uploads to the local server's "qiniu" path, which is answered below.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl() + "qiniu");
        // Theme 4 is the second of two, so the tagId of 4 asserted later shows the theme follows
        // the extra rather than the list's first entry.
        server.reply("POST", GATEWAY, "tagListAll", ok("[{\"id\":2,\"name\":\"Sports\"},{\"id\":4,\"name\":\"Music\"}]"));
        server.reply("POST", GATEWAY, "getToken", ok("{\"uptoken\":\"up-9\",\"prefix\":\"http://vid.local\"}"));
        // The key "vlog/clip" is joined to the token prefix to form the videoUrl asserted after
        // publishing.
        server.reply("POST", "qiniu", "{\"key\":\"vlog/clip\",\"x:type\":\"3\",\"x:index\":\"0\",\"x:postion\":\"0\",\"x:viewId\":\"0\",\"x:viewText\":\"null\"}");
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{5, 6});
        // The cover and video extras are the temp files' paths, and tagId selects the theme.
        SchoolVlogUploadActivity upload = open(ARouter.getInstance().build("/school/vlog_upload")
                .withString("cover", cover.getPath()).withString("video", video.getPath()).withInt("tagId", 4));
        // Both startup requests must have gone out before publishing, since the upload uses the
        // token.
        LocalServer.waitFor(() -> sent(server, "tagListAll") != null && sent(server, "getToken") != null);
        return upload;
    }

    @Test
    public void aDescribedVlogIsUploadedAndPublishedUnderItsTheme() throws Exception {
        // Scripted before the screen opens, so the first complete publish succeeds.
        server.reply("POST", GATEWAY, "uploadVlog", ok("\"ok\""));
        SchoolVlogUploadActivity upload = openWithAClip();

        publish(upload);
        // An empty description is refused before any upload, and no uploadVlog is sent.
        assertEquals("请填写视频描述！", ShadowToast.getTextOfLatestToast());
        assertNull(sent(server, "uploadVlog"));

        ((EditText) upload.findViewById(R.id.summary)).setText("Band practice after class");
        publish(upload);
        LocalServer.waitFor(upload::isFinishing);
        JSONObject request = sent(server, "uploadVlog");
        assertTrue(SchoolScreens.seen(upload, server), request != null);
        assertEquals("Band practice after class", request.getString("info"));
        assertEquals(4, request.getInt("tagId"));
        assertEquals("13000001234", request.getString("username"));
        // The token prefix, a slash, then the upload reply's key "vlog/clip".
        assertEquals("http://vid.local/vlog/clip", request.getString("videoUrl"));
    }

    @Test
    public void theToolbarBackButtonClosesTheScreen() throws Exception {
        // No login and no clip: the screen needs only its two startup replies to open.
        server.reply("POST", GATEWAY, "tagListAll", ok("[{\"id\":4,\"name\":\"Music\"}]"));
        server.reply("POST", GATEWAY, "getToken", ok("{\"uptoken\":\"up-9\",\"prefix\":\"http://vid.local\"}"));
        SchoolVlogUploadActivity upload = open(ARouter.getInstance().build("/school/vlog_upload").withInt("tagId", 4));
        LocalServer.waitFor(() -> sent(server, "tagListAll") != null && sent(server, "getToken") != null);

        Screens.tapBack(upload, R.id.toolbar);
    }

    @Test
    public void aFailedPublishCanBeSentAgain() throws Exception {
        // No uploadVlog reply is scripted yet, and this test expects the first publish to end in
        // the failure toast.
        SchoolVlogUploadActivity upload = openWithAClip();
        ((EditText) upload.findViewById(R.id.summary)).setText("Band practice after class");

        publish(upload);
        LocalServer.waitFor(() -> "发布失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SchoolScreens.seen(upload, server), "发布失败，请稍后再试！", ShadowToast.getTextOfLatestToast());

        // Scripted only after the failure, and the description typed earlier is still in place, so
        // publishing again on the same screen succeeds and closes it.
        server.reply("POST", GATEWAY, "uploadVlog", ok("\"ok\""));
        publish(upload);
        LocalServer.waitFor(upload::isFinishing);
        assertTrue(SchoolScreens.seen(upload, server), upload.isFinishing());
    }
}
