/*
 * Covers publishing a recorded clip. The upload screen takes a clip path and a cover path, and the
 * theme comes back as the result of the theme-select screen. The comment button then runs the
 * chain: an up-token request to the circle gateway, an upload to the Qiniu host, then works/add.
 * The Qiniu host is pointed at the local server through a system property that tearDown clears.
 * Tests check what each step sent, that a removed theme is sent as 0, and that an empty
 * description stops the chain.
 */
package com.elledor.webtv.module_microvideo.shortvideo;

import android.view.View;
import android.widget.EditText;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_microvideo.MicroTestSupport;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.shortvideo.shoot.upload.ShortVideoUploadActivity;
import com.elledor.webtv.module_microvideo.shortvideo.shoot.upload.select.ShortVideoTagSelectActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.elledor.webtv.module_microvideo.MicroTestSupport.data;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.extras;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a shot video (/micro/short_video_upload): theme picked on /micro/short_video_tag_select, up-token from the gateway, Qiniu upload, works/add. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoUploadTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void tearDown() {
        // The property set by logInAndAcceptTheUpload would otherwise stay set for later tests in
        // the same JVM.
        System.clearProperty("qiniu.upload.host");
    }

    private ShortVideoUploadActivity openWithClip() throws Exception {
        // The clip and cover are real temporary files holding a few bytes each, so the screen
        // finds files at the paths it is given.
        File clip = Files.createTempFile("clip", ".mp4").toFile();
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        File cover = Files.createTempFile("cover", ".jpg").toFile();
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        return MicroTestSupport.open("/micro/short_video_upload",
                extras("id", "9", "path", clip.getPath(), "cover", cover.getPath()), ShortVideoUploadActivity.class);
    }

    /** Logs in as 13800000001 and lets the up-token, the Qiniu upload (to the local server) and works/add succeed. */
    private void logInAndAcceptTheUpload() {
        MicroTestSupport.logIn(server, "13800000001");
        AppConfigUtil.getInstance().put("phoneNum", "13800000001");
        // The base URL's trailing slash is dropped before /qiniu is added, so a base ending in a
        // slash still gives exactly one slash before qiniu.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl().replaceAll("/$", "") + "/qiniu");
        // The gateway reply carries the upload token and the URL prefix that works/add must join
        // with the uploaded key.
        server.reply("POST", "circle", "getUpToken", data("{\"uptoken\":\"clip-token\",\"prefix\":\"http://files.example\"}"));
        // The Qiniu reply returns the key works/clip.mp4, which after the prefix and a slash gives
        // the videoUrl checked below.
        server.reply("POST", "qiniu", "{\"key\":\"works/clip.mp4\",\"x:type\":\"3\",\"x:index\":\"0\",\"x:postion\":\"0\",\"x:viewId\":\"0\",\"x:viewText\":\"null\"}");
        server.reply("POST", "microvideo/works/add", data("\"1\""));
    }

    @Test
    public void clipIsUploadedAndPublishedWithItsText() throws Exception {
        logInAndAcceptTheUpload();
        server.reply("GET", "microvideo/tag/list", list("{\"id\":5,\"name\":\"Town views\",\"logo\":\"\",\"information\":\"\",\"participateNumber\":4}"));
        ShortVideoUploadActivity upload = openWithClip();
        ((EditText) upload.findViewById(R.id.content)).setText("My street at dawn");

        // the theme is picked on the theme-select screen and handed back as its result
        com.elledor.webtv.app.Screens.tap(upload.findViewById(R.id.tag_name));
        // The tap starts the theme-select screen for a result; the shadow hands back that intent
        // so the test can build the screen itself.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(ShortVideoTagSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ShortVideoTagSelectActivity select = Robolectric.buildActivity(ShortVideoTagSelectActivity.class, pick.intent).setup().get();
        View selectRoot = select.getWindow().getDecorView();
        MicroTestSupport.awaitShown(selectRoot, server, "#Town views#");
        MicroTestSupport.clickRow(selectRoot, "#Town views#");
        assertTrue(select.isFinishing());
        // Robolectric does not carry the result across on its own, so the select screen's result
        // code and intent are fed to the upload screen by hand.
        shadowOf(upload).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        MicroTestSupport.awaitShown(upload.getWindow().getDecorView(), server, "#Town views#");

        com.elledor.webtv.app.Screens.tap(upload.findViewById(R.id.comment_btn));

        // works/add is the last call of the chain, so once it has arrived the token and Qiniu
        // requests can be inspected too.
        LocalServer.waitFor(() -> server.last("microvideo/works/add") != null);
        // The gateway request is checked through its decoded body, which must name the getUpToken
        // method.
        String decoded = server.last("circle").decodedBody;
        assertTrue(decoded, decoded.contains("method=getUpToken"));
        // The Qiniu upload must carry the token from the gateway reply, clip-token.
        assertTrue(server.last("qiniu").body.contains("clip-token"));
        String sent = java.net.URLDecoder.decode(server.last("microvideo/works/add").body, "UTF-8");
        assertTrue(sent, sent.contains("title=My street at dawn") && sent.contains("actId=9")
                && sent.contains("phone=13800000001") && sent.contains("tagId=5") && sent.contains("videoUrl=http://files.example/works/clip.mp4"));
        // After a successful publish the screen finishes, and the test then checks that the
        // success toast was shown.
        LocalServer.waitFor(upload::isFinishing);
        assertEquals("上传成功，请等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThemeRemovedBeforePublishingIsNotSent() throws Exception {
        logInAndAcceptTheUpload();
        ShortVideoUploadActivity upload = openWithClip();
        ((EditText) upload.findViewById(R.id.content)).setText("My street at dawn");

        // a theme is picked, then taken off again with its delete mark
        com.elledor.webtv.app.Screens.tap(upload.findViewById(R.id.tag_name));
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // The select screen is skipped here: a hand-built RESULT_OK intent with id 5 and the theme
        // title serves as its result.
        shadowOf(upload).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("id", 5).putExtra("title", "Town views"));
        MicroTestSupport.awaitShown(upload.getWindow().getDecorView(), server, "#Town views#");
        // The delete mark clears the picked theme, so works/add must send tagId=0 and not 5.
        com.elledor.webtv.app.Screens.tap(upload.findViewById(R.id.tag_delete));

        com.elledor.webtv.app.Screens.tap(upload.findViewById(R.id.comment_btn));
        LocalServer.waitFor(() -> server.last("microvideo/works/add") != null);
        String sent = java.net.URLDecoder.decode(server.last("microvideo/works/add").body, "UTF-8");
        assertTrue(sent, sent.contains("tagId=0") && !sent.contains("tagId=5"));
    }

    @Test
    public void emptyDescriptionIsRefusedBeforeAnyUpload() throws Exception {
        // No login and no server replies are set up, since the check must stop before any request.
        ShortVideoUploadActivity upload = openWithClip();
        com.elledor.webtv.app.Screens.tap(upload.findViewById(R.id.comment_btn));
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频描述不能为空！", ShadowToast.getTextOfLatestToast());
        // No gateway call and no works/add show that the empty description stopped the chain
        // before the up-token request.
        assertNull(server.last("circle"));
        assertNull(server.last("microvideo/works/add"));
    }
}
