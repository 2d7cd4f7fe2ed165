/*
 * Robolectric tests for the three scoop submission forms, pictures, video and voice, and for the
 * voice form's rules popup. Each test logs in and scripts the upload-token reply on the circle
 * route, and usually the addEncrypt reply as well. It then opens a form by route with a topics
 * bundle, or hosts the picture fragment from BrokeService, fills in fields and taps submit.
 * sentScoop waits for the addEncrypt request and returns its body, which the tests search for
 * percent-encoded key=value pairs. Validation paths must produce a toast and no addEncrypt
 * request, and the last test races the record button's timing across threads.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.module_broke.BrokeTestSupport;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.utils.radiobutton.RecordButton;
import com.elledor.webtv.module_broke.utils.radiobutton.RecordStrategy;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static com.elledor.webtv.module_broke.BrokeTestSupport.lastToast;
import static com.elledor.webtv.module_broke.BrokeTestSupport.shows;
import static com.elledor.webtv.module_broke.BrokeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a scoop: pictures (home tab 22 and /broke/scoopPic), video (/broke/scoopVideo), voice (/broke/scoopRadio), the rules page. */
@RunWith(RobolectricTestRunner.class)
public class ScoopAddTest {
    @Rule
    public LocalServer server = new LocalServer();

    static final String TOKEN = "{\"code\":200,\"message\":\"ok\",\"data\":{\"uptoken\":\"up-token\",\"prefix\":\"http://files.example/\"}}";

    /**
     * The upload host is a JVM-wide system property, so clearing it after each test stops a later
     * test from uploading to this test's address.
     */
    @After
    public void forgetUploadHost() {
        System.clearProperty("qiniu.upload.host");
    }

    /**
     * Builds the extras the forms are opened with: a topic list under taglist and topId 0. The
     * first entry has id -1. Roads and Parks appear as #Roads# and #Parks# tags, and tapping Parks
     * sends plateId=6.
     */
    private static Bundle topics() {
        ArrayList<ScoopTopicBean> topics = new ArrayList<>();
        topics.add(new ScoopTopicBean("全部", -1, 1));
        topics.add(new ScoopTopicBean("Roads", 5, 1));
        topics.add(new ScoopTopicBean("Parks", 6, 1));
        Bundle bundle = new Bundle();
        bundle.putSerializable("taglist", topics);
        bundle.putInt("topId", 0);
        return bundle;
    }

    /** As the picture picker hands one picked picture back to the form. */
    private static void pickPicture(Fragment form) throws Exception {
        // A real temp file is written so the path handed back to the form exists on disk.
        File picture = File.createTempFile("lamp", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls onActivityResult directly instead of launching the picker, with the selection list
        // under the picker library's result key.
        form.onActivityResult(188, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    /**
     * Blocks until the submission is recorded, then returns decodedBody; values in it still appear
     * percent-encoded, as the assertions show.
     */
    private String sentScoop() {
        LocalServer.waitFor(() -> server.last("scene/broke/addEncrypt") != null);
        return server.last("scene/broke/addEncrypt").decodedBody;
    }

    /** The video scoop form of a logged-in user, once its upload token has come. */
    private ScoopAddVideoActivity videoScoopWithItsToken() {
        // Shared video setup: it logs in, scripts the token and submission replies and opens the
        // form. It returns only after the token request is recorded, so a submit never runs ahead
        // of the token.
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        server.reply("POST", "scene/broke/addEncrypt", BrokeTestSupport.OK);
        ScoopAddVideoActivity activity = BrokeTestSupport.open("/broke/scoopVideo", topics(), ScoopAddVideoActivity.class);
        LocalServer.waitFor(() -> server.last("circle") != null);
        return activity;
    }

    @Test
    public void pictureScoopFromTheHomeTabUploadsThePictureAndReachesServer() throws Exception {
        BrokeTestSupport.logIn(server, "wen");
        // Reads the stub server's port from the app's settings file, so uploads go back to the
        // same local server under its /qiniu path.
        String port = StubServer.settings(Paths.get("src/main/assets/settings.properties")).getProperty("server.port");
        System.setProperty("qiniu.upload.host", "http://127.0.0.1:" + port + "/qiniu");
        server.reply("POST", "circle", TOKEN);
        server.reply("POST", "qiniu", "{\"key\":\"k1.png\",\"hash\":\"h1\"}");
        server.reply("POST", "scene/broke/addEncrypt", BrokeTestSupport.OK);

        BrokeService service = (BrokeService) ARouter.getInstance().build("/broke/service").navigation();
        Fragment form = service.getScoopAddPictureFragment("Report", new BrokeTestSupport.Home(), true);
        View root = BrokeTestSupport.host(form).getWindow().getDecorView();
        // Waiting for the token request lets the form upload before any field is filled in.
        LocalServer.waitFor(() -> server.last("circle") != null);
        assertTrue(shows(root, "Report"));

        ((EditText) root.findViewById(R.id.scoopTitle)).setText("Lamp out on Elm Street");
        ((EditText) root.findViewById(R.id.scoop_content)).setText("Dark since Friday");
        assertTrue(shows(root, "17"));
        pickPicture(form);

        root.findViewById(R.id.add_commit).performClick();
        String sent = sentScoop();
        // The submission must carry the encoded title and content, the uploaded picture's full
        // URL, the logged-in creator and the plate id, so the upload must finish before the
        // request is built.
        assertTrue(sent, sent.contains("title=Lamp%20out%20on%20Elm%20Street") && sent.contains("content=Dark%20since%20Friday")
                && sent.contains("imagesStr=http://files.example/k1.png") && sent.contains("creator=wen") && sent.contains("plateId=62"));
        // The upload request must carry the token from the circle reply.
        assertTrue(server.last("qiniu").body.contains("up-token"));
        // After a successful send the form clears itself, and an empty title is the signal the
        // test waits for.
        LocalServer.waitFor(() -> ((EditText) root.findViewById(R.id.scoopTitle)).getText().length() == 0);
        assertEquals("", ((EditText) root.findViewById(R.id.scoopTitle)).getText().toString());
    }

    @Test
    public void pictureScoopWhoseUploadFailsCanBeSentAgain() throws Exception {
        BrokeTestSupport.logIn(server, "wen");
        String port = StubServer.settings(Paths.get("src/main/assets/settings.properties")).getProperty("server.port");
        System.setProperty("qiniu.upload.host", "http://127.0.0.1:" + port + "/qiniu");
        server.reply("POST", "circle", TOKEN);
        server.reply("POST", "scene/broke/addEncrypt", BrokeTestSupport.OK);

        BrokeService service = (BrokeService) ARouter.getInstance().build("/broke/service").navigation();
        Fragment form = service.getScoopAddPictureFragment("Report", new BrokeTestSupport.Home(), true);
        View root = BrokeTestSupport.host(form).getWindow().getDecorView();
        LocalServer.waitFor(() -> server.last("circle") != null);
        ((EditText) root.findViewById(R.id.scoopTitle)).setText("Lamp out on Elm Street");
        pickPicture(form);

        // the upload host refuses the picture (no reply: 404)
        root.findViewById(R.id.add_commit).performClick();
        // Waits until the upload was tried and the latest dialog has closed, so the failure has
        // fully settled before the retry.
        LocalServer.waitFor(() -> server.last("qiniu") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No submission may be sent when the picture upload fails.
        assertNull(server.last("scene/broke/addEncrypt"));

        // With the upload reply now scripted, the second attempt can succeed, and the submit
        // button must be enabled again after the failed one.
        server.reply("POST", "qiniu", "{\"key\":\"k1.png\",\"hash\":\"h1\"}");
        ((EditText) root.findViewById(R.id.scoopTitle)).setText("Lamp out on Elm St");
        assertTrue(root.findViewById(R.id.add_commit).isEnabled());
        root.findViewById(R.id.add_commit).performClick();
        String sent = sentScoop();
        assertTrue(sent, sent.contains("imagesStr=http://files.example/k1.png"));
    }

    @Test
    public void pictureScoopNeedsATitle() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        ScoopAddPictureActivity activity = BrokeTestSupport.open("/broke/scoopPic", topics(), ScoopAddPictureActivity.class);
        activity.findViewById(R.id.add_commit).performClick();
        LocalServer.waitFor(() -> "标题不能为空！".equals(lastToast()));
        assertEquals("标题不能为空！", lastToast());
        assertNull(server.last("scene/broke/addEncrypt"));
    }

    @Test
    public void videoScoopWithItsTypeReachesServer() {
        ScoopAddVideoActivity activity = videoScoopWithItsToken();
        View root = activity.getWindow().getDecorView();
        // The entries of the topics bundle must appear as tags.
        assertTrue(shows(root, "#Roads#") && shows(root, "#Parks#"));

        ((EditText) activity.findViewById(R.id.scoop_title)).setText("Flooded underpass");
        ((EditText) activity.findViewById(R.id.contact)).setText("555-0101");
        ((View) text(root, "#Parks#").getParent()).performClick();
        // The private button must make the submission carry isPrivate=1.
        activity.findViewById(R.id.private_button).performClick();
        activity.findViewById(R.id.addCommit).performClick();
        String sent = sentScoop();
        // Parks has id 6 in topics(), hence plateId=6; the contact field goes out under the key
        // phone.
        assertTrue(sent, sent.contains("title=Flooded%20underpass") && sent.contains("plateId=6") && sent.contains("phone=555-0101")
                && sent.contains("isPrivate=1") && sent.contains("creator=wen"));
        // The form finishes only after the send completes asynchronously, hence the wait before
        // the check.
        LocalServer.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoScoopSendsATitleAndContactWithAmpersandAndEqualsSignWhole() {
        ScoopAddVideoActivity activity = videoScoopWithItsToken();
        View root = activity.getWindow().getDecorView();

        ((EditText) activity.findViewById(R.id.scoop_title)).setText("Fish&Chips=closed");
        ((EditText) activity.findViewById(R.id.contact)).setText("Bo&phone=1");
        ((View) text(root, "#Roads#").getParent()).performClick();
        activity.findViewById(R.id.addCommit).performClick();
        String sent = sentScoop();
        // & and = inside values must be sent as %26 and %3D; otherwise Bo&phone=1 would read as a
        // second phone pair, and the title would be cut at the ampersand.
        assertTrue(sent, sent.contains("title=Fish%26Chips%3Dclosed") && sent.contains("phone=Bo%26phone%3D1"));
    }

    @Test
    public void videoScoopNeedsAType() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        // No tag is tapped, so submit must stop at the type check with a toast and no request.
        ScoopAddVideoActivity activity = BrokeTestSupport.open("/broke/scoopVideo", topics(), ScoopAddVideoActivity.class);
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("Flooded underpass");
        activity.findViewById(R.id.addCommit).performClick();
        LocalServer.waitFor(() -> "请选择类型！".equals(lastToast()));
        assertEquals("请选择类型！", lastToast());
        assertNull(server.last("scene/broke/addEncrypt"));
    }

    @Test
    public void voiceScoopNeedsATitleAndShowsTheRules() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        ScoopAddRadioActivity activity = BrokeTestSupport.open("/broke/scoopRadio", topics(), ScoopAddRadioActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "#Roads#") && shows(root, "#Parks#"));

        // An empty title must be rejected before the type is checked.
        activity.findViewById(R.id.add_commit).performClick();
        LocalServer.waitFor(() -> "标题不能为空！".equals(lastToast()));
        assertEquals("标题不能为空！", lastToast());

        activity.findViewById(R.id.rule).performClick();
        // The popup is read from Robolectric's latest popup window, and its web_layout must hold a
        // WebView as its first child.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules != null && rules.isShowing());
        assertTrue(((ViewGroup) rules.getContentView().findViewById(R.id.web_layout)).getChildAt(0) instanceof WebView);
    }

    @Test
    public void voiceScoopCanBeSentAgainAfterAMissingTitle() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        ScoopAddRadioActivity activity = BrokeTestSupport.open("/broke/scoopRadio", topics(), ScoopAddRadioActivity.class);
        activity.findViewById(R.id.add_commit).performClick();
        LocalServer.waitFor(() -> "标题不能为空！".equals(lastToast()));
        assertEquals("标题不能为空！", lastToast());

        ((EditText) activity.findViewById(R.id.scoop_title)).setText("Barking dog");
        // The second tap must run the checks again: with the title now set, it reaches the type
        // check, so the toast changes.
        activity.findViewById(R.id.add_commit).performClick();
        LocalServer.waitFor(() -> "请选择类型！".equals(lastToast()));
        assertEquals("请选择类型！", lastToast());
    }

    @Test
    public void voiceScoopNeedsAType() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        ScoopAddRadioActivity activity = BrokeTestSupport.open("/broke/scoopRadio", topics(), ScoopAddRadioActivity.class);
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("Barking dog");
        activity.findViewById(R.id.add_commit).performClick();
        LocalServer.waitFor(() -> "请选择类型！".equals(lastToast()));
        assertEquals("请选择类型！", lastToast());
    }

    @Test
    public void voiceTakePressedAgainRightAfterAShortOneCountsItsOwnTimeOnly() throws Exception {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("POST", "circle", TOKEN);
        ScoopAddRadioActivity activity = BrokeTestSupport.open("/broke/scoopRadio", topics(), ScoopAddRadioActivity.class);
        // The microphone is replaced through setAudioRecord, and every strategy method does
        // nothing except getAmplitude.
        RecordButton button = activity.findViewById(R.id.radio_btn);
        // firstTick signals that the first level reading has begun; goOn holds that reading until
        // the second press is made.
        CountDownLatch firstTick = new CountDownLatch(1);
        CountDownLatch goOn = new CountDownLatch(1);
        // A microphone whose first level reading is slow, so the release lands while the first take's ticker reads it.
        button.setAudioRecord(new RecordStrategy() {
            boolean first = true;
            public void ready() { }
            public void start() { }
            public void stop() { }
            public void deleteOldFile() { }
            public String getFilePath() { return "/sdcard/take.amr"; }
            // Only the first call blocks, polling every 10 ms until goOn is released; later calls
            // return 0 at once.
            public double getAmplitude() {
                if (first) {
                    first = false;
                    firstTick.countDown();
                    while (goOn.getCount() > 0) {
                        SystemClock.sleep(10);
                    }
                }
                return 0;
            }
        });
        // -1 marks that nothing was reported, since the listener overwrites it with the reported
        // seconds.
        float[] reported = {-1};
        button.setRecordListener((path, seconds) -> reported[0] = seconds);

        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Waits up to five seconds for the first take's first level reading before releasing.
        assertTrue(firstTick.await(5, TimeUnit.SECONDS));
        // Release and press again while that reading is still blocked, so the second take starts
        // before the first take's ticker finishes.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The first ticker is released only after the second press.
        goOn.countDown();
        // Holding for 700 ms keeps the second take under a second when it is timed from its own
        // press, so nothing may be reported.
        Thread.sleep(700);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));

        // Both takes were shorter than a second, so neither is kept.
        assertEquals(-1f, reported[0], 0f);
    }
}
