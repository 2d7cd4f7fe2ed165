/*
 * Tests the sign-up form built from the field list the server returns. The form has one row per
 * field in room_view, a required phone number, and a final joinActEncrypt post. Once the form
 * returns its result, the activity's detail reloads. Each test stubs playerView before opening the
 * form, since the rows are built from that reply. The video test sets file paths by reflection and
 * points the upload host at the stub server, then counts two uploads to it.
 */
package com.elledor.module_activities.act.signup;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.detail.ActivityNewDetailActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.nextStarted;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a contest ("/act/signUp", from the detail's sign-up button) with the form the server defines. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Logs in, stubs a form with one required text field, opens the form, and returns once that
     * field's row exists.
     */
    private SignUpActActivity openForm() {
        loggedIn(server, "13000001234", "Mia");
        server.reply("GET", "activity/act/playerView", ok("[{\"typeName\":\"input\",\"activityView\":{\"id\":71,"
                + "\"viewText\":\"Team name\",\"description\":\"\",\"isRequired\":1,\"isShow\":0}}]"));
        SignUpActActivity form = open(ARouter.getInstance().build("/act/signUp").withInt("actId", 5));
        ViewGroup fields = form.findViewById(R.id.room_view);
        LocalServer.waitFor(() -> fields.getChildCount() == 1);
        assertEquals(1, fields.getChildCount());
        return form;
    }

    /**
     * Builds a detail reply that differs only in its collection count, so the reload can be told
     * from the first load by its text.
     */
    private static String contest(int collections) {
        return ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":1,\"images\":[],"
                + "\"activity\":{\"id\":5,\"actName\":\"Song Contest\",\"isApply\":1,\"isVote\":1,\"detail\":\"<p>Sing</p>\"}},"
                + "\"sumCollection\":" + collections + ",\"sumPlayer\":2,\"sumVote\":40}");
    }

    /** From the contest's detail: 报名 opens the form, the filled form is sent, and the detail comes back reloaded. */
    @Test
    public void sendsTheFilledFormAndTheDetailReloads() {
        loggedIn(server, "13000001234", "Mia");
        server.reply("GET", "activity/act/actDetails", contest(3));
        // An isSign answer of 200 leaves the button offering 立即报名; the reload later answers 213,
        // and the button shows 已报名.
        server.reply("POST", "activity/player/isSign", "{\"code\":200,\"message\":\"ok\"}");
        server.reply("GET", "activity/act/playerView", ok("[{\"typeName\":\"input\",\"activityView\":{\"id\":71,"
                + "\"viewText\":\"Team name\",\"description\":\"\",\"isRequired\":1,\"isShow\":0}}]"));
        server.reply("POST", "activity/player/joinActEncrypt", "{\"code\":200,\"message\":\"ok\"}");
        ActivityNewDetailActivity detail = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        TextView signUp = detail.findViewById(R.id.input_singup);
        LocalServer.waitFor(() -> "立即报名".equals(signUp.getText().toString()));

        click(signUp);
        // nextStarted(detail) returns the intent the detail started for the form. The form is
        // built from it, so the result can be fed back against the same request.
        Intent request = nextStarted(detail);
        SignUpActActivity form = Robolectric.buildActivity(SignUpActActivity.class, request).setup().get();
        ViewGroup fields = form.findViewById(R.id.room_view);
        LocalServer.waitFor(() -> fields.getChildCount() == 1);
        ((EditText) fields.getChildAt(0).findViewById(R.id.sign_act_edit)).setText("River Runners");
        ((EditText) form.findViewById(R.id.sign_act_phone_edit)).setText("13000001234");

        click(form.findViewById(R.id.add_commit));
        // The form finishes itself after a successful join post.
        LocalServer.waitFor(form::isFinishing);

        StubServer.Recorded sent = server.last("activity/player/joinActEncrypt");
        assertNotNull(sent);
        assertTrue(sent.decodedBody, sent.decodedBody.contains("River Runners"));
        assertTrue(sent.decodedBody, sent.decodedBody.contains("13000001234"));

        // back on the detail, which loads the contest again (its vote tab's fragment comes back with it)
        server.reply("GET", "activity/act/actDetails", contest(4));
        server.reply("POST", "activity/player/isSign", "{\"code\":213,\"message\":\"signed up\"}");
        // Passes the form's result code and data back to the detail as its activity result, which
        // triggers the reload checked below.
        shadowOf(detail).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TextView collections = detail.findViewById(R.id.collection_num);
        // Both texts are awaited together because they come from two separate replies, actDetails
        // and isSign.
        LocalServer.waitFor(() -> "4人收藏".equals(collections.getText().toString()) && "已报名".equals(signUp.getText().toString()));
        assertEquals("4人收藏", collections.getText().toString());
        assertEquals("已报名", signUp.getText().toString());
        // The vote tab's label 活动投票 is present after the reload.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("活动投票"));
    }

    /** A video field has no generated row; the fields after it are still read from their own rows. */
    @Test
    public void aFieldAfterTheVideoFieldIsSent() {
        loggedIn(server, "13000001234", "Mia");
        // The video field comes first and has no row of its own. The text field after it must
        // still be matched to its own row, not to a position shifted by the missing one.
        server.reply("GET", "activity/act/playerView", ok("[{\"typeName\":\"video\",\"activityView\":{\"id\":70,"
                + "\"viewText\":\"Clip\",\"description\":\"\",\"isRequired\":0,\"isShow\":0}},"
                + "{\"typeName\":\"input\",\"activityView\":{\"id\":71,"
                + "\"viewText\":\"Team name\",\"description\":\"\",\"isRequired\":1,\"isShow\":0}}]"));
        server.reply("POST", "activity/player/joinActEncrypt", "{\"code\":200,\"message\":\"ok\"}");
        SignUpActActivity form = open(ARouter.getInstance().build("/act/signUp").withInt("actId", 5));
        // Waiting for sign_act_edit confirms the text field's row was built, even though the video
        // field before it made none.
        LocalServer.waitFor(() -> form.findViewById(R.id.sign_act_edit) != null);
        ((EditText) form.findViewById(R.id.sign_act_edit)).setText("River Runners");
        ((EditText) form.findViewById(R.id.sign_act_phone_edit)).setText("13000001234");

        click(form.findViewById(R.id.add_commit));
        LocalServer.waitFor(() -> server.last("activity/player/joinActEncrypt") != null);

        StubServer.Recorded sent = server.last("activity/player/joinActEncrypt");
        assertNotNull(sent);
        assertTrue(sent.decodedBody, sent.decodedBody.contains("River Runners"));
    }

    /** A picked video and its cover go up once each (to the upload host) before the form is sent. */
    @Test
    public void aPickedVideoAndItsCoverAreUploadedOnce() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        // Points uploads at the stub server's qiniu path. The base URL's trailing slash is removed
        // so the joined path has no double slash.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl().replaceAll("/$", "") + "/qiniu");
        // Supplies the upload token request stubbed under circle.
        server.reply("POST", "circle", "getUpToken", ok("{\"uptoken\":\"act-token\",\"prefix\":\"http://files.example\"}"));
        // Every post to qiniu gets this same answer, for the clip and for its cover alike.
        server.reply("POST", "qiniu", "{\"key\":\"works/clip.mp4\",\"x:type\":\"3\",\"x:index\":\"0\",\"x:postion\":\"0\",\"x:viewId\":\"0\"}");
        server.reply("GET", "activity/act/playerView", ok("[{\"typeName\":\"video\",\"activityView\":{\"id\":70,"
                + "\"viewText\":\"Clip\",\"description\":\"\",\"isRequired\":1,\"isShow\":0}}]"));
        server.reply("POST", "activity/player/joinActEncrypt", "{\"code\":200,\"message\":\"ok\"}");
        SignUpActActivity form = open(ARouter.getInstance().build("/act/signUp").withInt("actId", 5));
        // A video field shows video_layout instead of a text row; waiting for it means the form
        // has been built.
        LocalServer.waitFor(() -> form.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE);
        // as the video picker leaves them: the clip and the cover taken from it
        for (String name : new String[]{"videoPath", "videoCoverPath"}) {
            // Sets the private path fields as the video picker would leave them. Both point at
            // newly created temp files so the upload has real files to read.
            java.lang.reflect.Field path = SignUpActActivity.class.getDeclaredField(name);
            path.setAccessible(true);
            path.set(form, Files.createTempFile("clip", ".mp4").toString());
        }
        ((EditText) form.findViewById(R.id.sign_act_phone_edit)).setText("13000001234");

        // The property is cleared in finally so it does not carry into later tests, even when the
        // wait fails.
        try {
            click(form.findViewById(R.id.add_commit));
            LocalServer.waitFor(form::isFinishing);
        } finally {
            System.clearProperty("qiniu.upload.host");
        }

        assertTrue(form.isFinishing());
        // Exactly two posts reach qiniu, one for the clip and one for its cover, with neither
        // repeated.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("qiniu")).count());
    }

    @Test
    public void emptyRequiredFieldsAreRefusedWithTheirMessage() {
        SignUpActActivity form = openForm();
        click(form.findViewById(R.id.add_commit));
        // The phone number is checked before the generated fields, so its message comes first.
        assertEquals("手机号码为必填项", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.sign_act_phone_edit)).setText("13000001234");
        click(form.findViewById(R.id.add_commit));
        // The message for a required field is its viewText followed by 为必填项.
        assertEquals("Team name为必填项", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent the form to the server.
        assertNull(server.last("activity/player/joinActEncrypt"));
    }
}
