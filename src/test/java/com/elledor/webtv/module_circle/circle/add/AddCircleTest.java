/*
 * Drives the post-publishing screen end to end against a local stub server. start() logs in as lin
 * and registers canned replies for the tag list, home feed, site info, upload token and topic
 * creation. Each test then reaches the add screen by tapping through the circle home, fills in the
 * form and taps submit. Assertions read the decoded body of the newest createTopic request the
 * server recorded, plus the toast and whether the activity finishes. The picture test also points
 * uploads at the stub through a system property, and end() clears that property again so it does
 * not leak into other tests.
 */
package com.elledor.webtv.module_circle.circle.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a post (/circle/add from the circle home's add button): text, tag, images uploaded through Qiniu. */
@RunWith(RobolectricTestRunner.class)
public class AddCircleTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void start() {
        CircleTestSupport.freshStart();
        CircleTestSupport.logIn(server, "lin");
        // Tags 7 and 8 become the tag chips on the add screen. textPostWithTagReachesServer taps
        // the second chip and expects tags=8, in the request.
        server.reply("POST", "circle", "tagList", "{\"code\":200,\"data\":[{\"id\":7,\"name\":\"River walk\"},{\"id\":8,\"name\":\"Market\"}]}");
        server.reply("POST", "circle", "homePage", "{\"code\":200,\"data\":[]}");
        server.reply("POST", "circle", "siteInfo", "{\"code\":200,\"data\":{\"mode\":2}}");
        server.reply("POST", "circle", "getUpToken", "{\"code\":200,\"data\":{\"uptoken\":\"up-token\",\"prefix\":\"http://files.example\"}}");
        server.reply("POST", "circle", "createTopic", "{\"code\":200,\"data\":{\"topicId\":99}}");
    }

    @After
    public void end() {
        // Runs after every test, including those that never set the property.
        System.clearProperty("qiniu.upload.host");
    }

    /** As the user: circle home, the add button, "图文" (text and pictures). */
    private AddCircleActivity openFromHome() {
        // Gets the circle home through the ARouter provider path, as the host app would, and hosts
        // it in an activity.
        CircleService service = (CircleService) ARouter.getInstance().build("/circles/services").navigation();
        Fragment home = service.getCircleHomeFragment("Circle", new Screens.Home());
        View root = CircleTestSupport.host(home).getWindow().getDecorView();
        // The tag text on screen confirms the tagList reply has been rendered before the add
        // button is tapped.
        LocalServer.waitFor(() -> shows(root, "#River walk#"));
        Screens.assertSeen(Screens.viewWithText(root, "发布"));
        Screens.tap(root.findViewById(R.id.add_topic));
        // The add button opens a choice dialog. Item 0 is the text-and-pictures entry, and the
        // activity it starts must carry type 1.
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        shadowOf(types).performItemClick(0);
        AddCircleActivity add = CircleTestSupport.startNext(AddCircleActivity.class);
        assertEquals(1, add.getIntent().getIntExtra("type", 0));
        View addRoot = add.getWindow().getDecorView();
        // Returns only once the add screen has shown its own tags and requested the upload token,
        // so no test submits before the token has been asked for.
        LocalServer.waitFor(() -> shows(addRoot, "#Market#") && server.requests().toString().contains("method=getUpToken"));
        return add;
    }

    /**
     * Waits until some createTopic request is recorded, then scans the log from newest to oldest
     * so the latest such body is returned. It fails with the whole request log if no decoded body
     * has it.
     */
    private String createTopicSent() {
        LocalServer.waitFor(() -> server.requests().toString().contains("method=createTopic") || server.requests().toString().contains("createTopic&"));
        for (int i = server.requests().size() - 1; i >= 0; i--) {
            String body = server.requests().get(i).decodedBody;
            if (body != null && body.contains("method=createTopic")) {
                return body;
            }
        }
        throw new AssertionError("no createTopic in " + server.requests());
    }

    @Test
    public void textPostWithTagReachesServer() {
        AddCircleActivity add = openFromHome();
        ((EditText) add.findViewById(R.id.add_circle_content)).setText("Fresh bread at the market");
        ((ViewGroup) add.findViewById(R.id.add_circle_tags)).getChildAt(1).performClick();
        add.findViewById(R.id.add_circle_submit).performClick();

        String sent = createTopicSent();
        // Spaces in the content appear as %20 in the decoded body. type=1 is the value carried
        // over from the dialog choice.
        assertTrue(sent, sent.contains("content=Fresh%20bread%20at%20the%20market") && sent.contains("tags=8,")
                && sent.contains("username=lin") && sent.contains("type=1"));
        // Waiting for finish first means the createTopic reply has been handled before the toast
        // is read.
        LocalServer.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void picturesAreUploadedAndTheirAddressesPosted() throws Exception {
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl().replaceAll("/$", "") + "/qiniu");
        server.reply("POST", "qiniu", "{\"key\":\"pics/bread.jpg\",\"x:type\":\"2\",\"x:index\":\"0\",\"x:postion\":\"0\",\"x:viewId\":\"0\",\"x:viewText\":\"null\"}");
        // A real three-byte temp file, so the upload has a readable path for both the original and
        // the compressed copy.
        File picture = Files.createTempFile("bread", ".jpg").toFile();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        AddCircleActivity add = openFromHome();

        // what the picker (opened with compress(true)) hands back: the picture and its compressed copy
        LocalMedia media = new Gson().fromJson("{\"path\":\"" + picture.getPath() + "\",\"compressPath\":\"" + picture.getPath()
                + "\",\"compressed\":true}", LocalMedia.class);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Handing the selection straight to onActivityResult skips the picker screen. The request
        // code is the activity's own constant.
        Intent result = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen);
        add.onActivityResult(AddCircleActivity.IMAGE_REQUEST_CODE, Activity.RESULT_OK, result);
        ((EditText) add.findViewById(R.id.add_circle_content)).setText("Bread");
        add.findViewById(R.id.add_circle_submit).performClick();

        String sent = createTopicSent();
        // The upload body must carry the token from getUpToken. The posted type becomes 2 once
        // pictures are attached.
        assertTrue(server.last("qiniu").body.contains("up-token"));
        assertTrue(sent, sent.contains("urls=http://files.example/pics/bread.jpg,") && sent.contains("type=2"));
    }

    @Test
    public void emptyPostIsRefusedWithItsMessage() {
        AddCircleActivity add = openFromHome();
        // Submits with neither text nor pictures.
        add.findViewById(R.id.add_circle_submit).performClick();
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不能发布空内容", ShadowToast.getTextOfLatestToast());
        // Checks the string form of every recorded request, not only the last, so no createTopic
        // may have been sent at all.
        assertFalse(server.requests().toString().contains("method=createTopic"));
    }
}
