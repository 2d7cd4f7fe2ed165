/*
 * Checks feedback with an attached picture. An upload token and URL prefix are fetched from the
 * circle endpoint, and the picture is posted to the upload endpoint with that token. The returned
 * key, joined to the prefix, goes into the images field of feedback/add. The before hook logs a
 * user in and points the qiniu.upload.host property at LocalServer's base URL so the upload meets
 * a canned reply; the after hook clears it. The picture picker is not run: picked builds its
 * result Intent, which is handed straight to onActivityResult.
 */
package com.elledor.webtv.module_user.report;

import com.elledor.webtv.commonlib.common.CommonUtils;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.server.StubServer;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static com.elledor.webtv.module_user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with pictures: the upload token (circle getUpToken, key form K0{timestamp}XXXXX), the Qiniu upload, then feedback/add. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPicturesTest {
    private static final String PHONE = "13400006666";

    @Rule
    public LocalServer server = new LocalServer();

    private UserReportActivity report;

    @Before
    public void open() {
        UserScreens.routeFromThisApp();
        UserScreens.loggedIn(server, PHONE, "Finn");
        // Set before the screen starts, and cleared in the after hook so it does not leak into
        // other tests.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl() + "qiniu");
        report = start(navigate(ARouter.getInstance().build("/users/report")));
    }

    @After
    public void upload() {
        // Removes the host override set in open, whatever the test's outcome.
        System.clearProperty("qiniu.upload.host");
    }

    /**
     * Clicks the tag at that position; index 2 appears as type=2 in the sent body.
     */
    private void chooseType(int index) {
        click(((TagFlowLayout) report.findViewById(R.id.tag_layout)).getChildAt(index));
    }

    /** What the picture picker hands back: the picked pictures' compressed copies. */
    private static Intent picked(File... pictures) {
        // Each LocalMedia is built from JSON with Gson, giving path and compressPath the same real
        // file and compressed true, so either path the screen reads exists.
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File picture : pictures) {
            media.add(new Gson().fromJson("{\"path\":\"" + picture + "\",\"compressPath\":\"" + picture + "\",\"compressed\":true}", LocalMedia.class));
        }
        // The list goes under the extra key the picker library uses for its selection.
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media);
    }

    @Test
    public void feedbackWithAPictureIsUploadedAndSent() throws Exception {
        // The circle reply gives the token up-1 and a prefix; the upload reply's key fb/shot.jpg
        // is appended to that prefix after a slash to form the images value asserted at the end.
        server.reply("POST", "circle", "{\"code\":200,\"data\":{\"uptoken\":\"up-1\",\"prefix\":\"http://img.local\"}}");
        server.reply("POST", "qiniu", "{\"key\":\"fb/shot.jpg\",\"x:type\":\"2\",\"x:index\":\"0\",\"x:postion\":\"0\",\"x:viewId\":\"0\",\"x:viewText\":\"null\"}");
        server.reply("POST", "App_Config/feedback/add", "{\"code\":200,\"message\":\"ok\"}");
        // A three-byte temp file, so the upload has real content to send.
        File shot = File.createTempFile("shot", ".jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});

        chooseType(2);
        ((EditText) report.findViewById(R.id.desc)).setText("The font is too small");
        // Uses the screen's own request code so the result is taken as a pick.
        shadowOf(report).callOnActivityResult(UserReportActivity.PICK_REQUEST_CODE, Activity.RESULT_OK, picked(shot));
        click(report.findViewById(R.id.commit_btn));
        LocalServer.waitFor(report::isFinishing);

        // The message carries the last toast and every recorded request, to show where the chain
        // stopped if the screen did not finish.
        assertTrue(toast() + " " + server.requests(), report.isFinishing());
        assertEquals("提交成功", toast());
        assertTrue(server.last("circle").decodedBody.contains("method=getUpToken"));
        // The token is looked for in the raw upload body rather than a decoded one, since the
        // upload is not checked as a plain form.
        assertTrue(server.last("qiniu").body.contains("up-1"));
        // The form body is URL-decoded as UTF-8 so the spaces and URL in the values can be matched
        // as plain text.
        String sent = java.net.URLDecoder.decode(server.last("App_Config/feedback/add").body, "UTF-8");
        assertTrue(sent, sent.contains("userPhone=" + PHONE));
        assertTrue(sent, sent.contains("content=The font is too small"));
        assertTrue(sent, sent.contains("type=2"));
        assertTrue(sent, sent.contains("images=http://img.local/fb/shot.jpg"));
    }
}
