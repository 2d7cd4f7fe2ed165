/*
 * Exercises the volunteer practice screens: an activity's detail, a like, sign-up through a
 * confirm dialog, and the apply screen. Each test scripts its LocalServer replies and, where a
 * login is needed, calls loggedIn() before opening the route. The detail loads the activity and a
 * volunteer check (isVol). That check's volId and status feed the join request. The apply flow
 * fetches an upload token from "circle", posts the photo to the upload host, and sends the
 * resulting image URL to checkScore.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.loggedIn;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A volunteer activity's detail: what it shows, and a like from a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Activity fixture with id 3, which join and apply requests send as actId, and a like count
     * ("fabulous") of 7 before any like.
     */
    static final String ACT = "{\"id\":3,\"name\":\"Clean the Park\",\"address\":\"River Road 1\",\"score\":\"5\",\"source\":\"East Street\",\"status\":\"RECRUIT\","
            + "\"fabulous\":\"7\",\"volunteerNum\":2,\"quantityDemanded\":10,\"content\":\"<p>Bring gloves</p>\","
            + "\"endTime\":\"2099-05-01 09:00:00\",\"registrationStart\":\"2099-05-02 09:00:00\",\"registrationDeadline\":\"2099-05-02 12:00:00\","
            + "\"volSignInfo\":{\"isSign\":0},\"volunteers\":[{\"id\":8,\"name\":\"Ann Wu\"}]}";

    @Test
    public void detailShowsTheActivityAndALikeIsCounted() {
        loggedIn(server, "13800000001", "Ann");
        server.reply("GET", "civilized/act/detail", ok(ACT));
        // isVol answers that the user is no volunteer; the like does not depend on it.
        server.reply("POST", "civilized/vol/isVol", ok("{\"isVol\":0}"));
        // The like answers with 8, which is also the fixture's 7 plus one, so the button must show
        // 8 with its suffix.
        server.reply("GET", "civilized/act/like", ok("\"8\""));
        Activity detail = open(ARouter.getInstance().build("/practice/practice_act_detail").withString("id", "3"));
        // The address line appears only once the detail request has answered, so the test polls
        // for it.
        LocalServer.waitFor(() -> shows(detail, "地址：River Road 1"));

        assertTrue(shows(detail, "Clean the Park"));
        assertTrue(shows(detail, "地址：River Road 1"));
        // The detail request carries the logged-in phone.
        assertTrue(server.last("civilized/act/detail").query.contains("phone=13800000001"));

        click(detail.findViewById(R.id.act_like_btn));
        TextView like = detail.findViewById(R.id.act_like_btn);
        // The like goes through a request, so the label is polled until it changes.
        LocalServer.waitFor(() -> "8人喜欢".equals(like.getText().toString()));
        assertEquals("8人喜欢", like.getText().toString());
    }

    /**
     * Runs after every test and drops the upload host property set by the photo test; clearing it
     * when it was never set does nothing.
     */
    @After
    public void forgetUploadHost() {
        System.clearProperty("qiniu.upload.host");
    }

    @Test
    public void aPassedVolunteerJoinsTheActivityAfterConfirming() {
        // Both sign-up buttons are expected to lead to the same confirm-and-join flow.
        joinsTheActivityAfterConfirmingFrom(R.id.sign_volunteer);
    }

    @Test
    public void aPublicSignUpByAPassedVolunteerJoinsTheActivityAfterConfirming() {
        joinsTheActivityAfterConfirmingFrom(R.id.sign_public);
    }

    /** A passed volunteer taps the sign-up button, confirms, and the join with the volunteer's id reaches the server. */
    private void joinsTheActivityAfterConfirmingFrom(int signUpButton) {
        loggedIn(server, "13800000001", "Ann");
        server.reply("GET", "civilized/act/detail", ok(ACT));
        // A passed volunteer with volId 8; that ID must show up in the join body.
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":8,\"status\":\"PASS\"}"));
        server.reply("POST", "civilized/vol/join", ok("\"\""));
        Activity detail = open(ARouter.getInstance().build("/practice/practice_act_detail").withString("id", "3"));
        LocalServer.waitFor(() -> shows(detail, "Clean the Park"));

        click(detail.findViewById(signUpButton));
        // The confirm dialog may appear only after a request, so the test polls for a showing
        // dialog.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        click(confirm.findViewById(R.id.positive_btn));
        LocalServer.waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        String body = server.last("civilized/vol/join").body;
        // The join is sent as a form body naming both the volunteer and the activity.
        assertTrue(body, body.contains("volId=8") && body.contains("actId=3"));
    }

    /** The volunteer check fails after a tap on 志愿报名: the detail stays open, and the next tap is answered. */
    @Test
    public void aFailedVolunteerCheckLeavesTheDetailOpenAndTheNextTapSignsUp() {
        loggedIn(server, "13800000001", "Ann");
        server.reply("GET", "civilized/act/detail", ok(ACT));
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":8,\"status\":\"PASS\"}"));
        Activity detail = open(ARouter.getInstance().build("/practice/practice_act_detail").withString("id", "3"));
        // Waiting for the first isVol request as well means the count below starts at one from
        // opening.
        LocalServer.waitFor(() -> shows(detail, "Clean the Park") && server.last("civilized/vol/isVol") != null);

        // Only the next volunteer check fails, with a code 500 envelope.
        server.reply("POST", "civilized/vol/isVol", "{\"code\":500,\"message\":\"busy\"}");
        click(detail.findViewById(R.id.sign_volunteer));
        // A second isVol request shows that the tap triggered a check, which then fails.
        LocalServer.waitFor(() -> server.requests().stream().filter(r -> r.path.equals("civilized/vol/isVol")).count() == 2);

        // With the check answering again, a third tap must bring up the confirm dialog, so the
        // failure did not leave the sign-up stuck.
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":8,\"status\":\"PASS\"}"));
        click(detail.findViewById(R.id.sign_volunteer));
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void applyWithPhotosUploadsThemAndReachesTheServer() throws Exception {
        loggedIn(server, "13800000001", "Ann");
        // Points the upload host at the local server's "qiniu" path so the photo upload is
        // recorded like any other request.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl() + "qiniu");
        server.reply("POST", "circle", ok("{\"uptoken\":\"up-token\",\"prefix\":\"http://files.example\"}"));
        server.reply("POST", "qiniu", "{\"key\":\"p1.jpg\",\"x:type\":\"2\",\"x:postion\":\"0\",\"x:index\":\"0\",\"x:viewId\":\"0\"}");
        server.reply("POST", "civilized/vol/checkScore", ok("\"\""));
        Activity apply = open(ARouter.getInstance().build("/practice/practice_apply")
                .withString("id", "3").withString("userName", "13800000001").withString("volId", "8"));

        // the picker hands back the chosen (compressed) photo
        File photo = File.createTempFile("park", ".jpg");
        // The marker bytes let the test find the file's content in the upload body.
        Files.write(photo.toPath(), "JPEG-OF-THE-PARK".getBytes("UTF-8"));
        // Path and compressPath both point to the temp file and compressed is true, as the picker
        // hands back a compressed photo.
        LocalMedia media = new Gson().fromJson("{\"path\":\"" + photo.getPath() + "\",\"compressPath\":\"" + photo.getPath() + "\",\"compressed\":true}", LocalMedia.class);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers the selection as if the picker returned, with request code 200 and RESULT_OK.
        shadowOf(apply).callOnActivityResult(200, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        ((EditText) apply.findViewById(R.id.summary)).setText("Collected six bags");
        // The upload button opens a dialog, and its commit button sends the application.
        click(apply.findViewById(R.id.upload_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));
        // Polls until checkScore has been sent and the apply screen is finishing, which both
        // follow the upload.
        LocalServer.waitFor(() -> server.last("civilized/vol/checkScore") != null && apply.isFinishing());

        String body = server.last("civilized/vol/checkScore").body;
        // The image URL may arrive form-encoded or raw, so either form is accepted.
        assertTrue(body, body.contains("imgs=http%3A%2F%2Ffiles.example%2Fp1.jpg") || body.contains("imgs=http://files.example/p1.jpg"));
        assertTrue(body, body.contains("actId=3") && body.contains("volId=8"));
        assertTrue(server.last("qiniu").body.contains("JPEG-OF-THE-PARK"));
        assertEquals("提交成功，请耐心等待积分审核发放！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyWithoutPhotosSaysSoAndSendsNothing() {
        // No login and no scripted replies: the missing photo must stop the flow before any
        // request.
        Activity apply = open(ARouter.getInstance().build("/practice/practice_apply")
                .withString("id", "3").withString("userName", "13800000001").withString("volId", "8"));
        ((EditText) apply.findViewById(R.id.summary)).setText("Collected six bags");
        click(apply.findViewById(R.id.upload_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));
        assertEquals("请选择上传的图片", ShadowToast.getTextOfLatestToast());
        // Neither the upload token nor checkScore is requested when no photo was chosen.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("circle") || r.path.equals("civilized/vol/checkScore")));
    }
}
