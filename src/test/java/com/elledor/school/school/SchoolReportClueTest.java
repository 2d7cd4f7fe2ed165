/*
 * Tests the two contribution forms reached from the reporter hub. Each test stores a login and
 * sets the server replies. It taps submit with an empty form and checks the warning toast. It then
 * fills the fields, submits again, and waits for the activity to finish. Finally it checks the
 * request fields and the success toast. Clues go to the gateway's provideClue. Manuscripts post a
 * form body to a separate hlschool/manuscript/publish path. Opened screens are closed after each
 * test.
 */
package com.elledor.school.school;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.reporter.clue.SchoolReportClueActivity;
import com.elledor.school.school.reporter.publish.SchoolReportPublishActivity;
import com.elledor.webtv.app.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.click;
import static com.elledor.school.SchoolScreens.loggedIn;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contributions from the reporter hub: a news clue ("/school/reporter_clue") and a manuscript ("/school/reporter_publish"). */
@RunWith(RobolectricTestRunner.class)
public class SchoolReportClueTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void aClueWithTitleAndTextIsSent() throws Exception {
        // Stores the login so the screen has a user, and answers the token check with phone
        // 13000001234.
        loggedIn(server, "13000001234", "Mia");
        // The gateway's getToken reply is registered alongside the clue submission's reply.
        server.reply("POST", GATEWAY, "getToken", ok("{\"uptoken\":\"up-7\",\"prefix\":\"http://img.local\"}"));
        server.reply("POST", GATEWAY, "provideClue", ok("\"ok\""));

        SchoolReportClueActivity clue = open(ARouter.getInstance().build("/school/reporter_clue"));
        click(clue.findViewById(R.id.post_btn));
        // An empty form raises the 请填写线索描述！ toast.
        LocalServer.waitFor(() -> "请填写线索描述！".equals(ShadowToast.getTextOfLatestToast()));
        // The empty submission sends nothing to the server.
        assertNull(sent(server, "provideClue"));

        ((EditText) clue.findViewById(R.id.title)).setText("Broken swing");
        ((EditText) clue.findViewById(R.id.content)).setText("The swing in the yard is broken");
        ((EditText) clue.findViewById(R.id.phone)).setText("13000001234");
        click(clue.findViewById(R.id.post_btn));
        // A successful submission closes the screen, so waiting for finishing means the reply has
        // been handled.
        LocalServer.waitFor(clue::isFinishing);
        JSONObject request = sent(server, "provideClue");
        assertTrue(SchoolScreens.seen(clue, server), request != null);
        assertEquals("Broken swing", request.getString("title"));
        assertEquals("The swing in the yard is broken", request.getString("content"));
        // username carries 13000001234, the same value typed into the phone field and used for the
        // login.
        assertEquals("13000001234", request.getString("username"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aManuscriptIsPublishedToTheManuscriptServer() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        // Manuscripts go to their own path, not the campus gateway.
        server.reply("POST", "hlschool/manuscript/publish", ok("\"ok\""));

        SchoolReportPublishActivity publish = open(ARouter.getInstance().build("/school/reporter_publish"));
        click(publish.findViewById(R.id.post_btn));
        // The title warning is read without waiting, so the empty-form check runs right away
        // within the tap.
        assertEquals("请填写稿件标题！", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.title)).setText("Sports day");
        ((EditText) publish.findViewById(R.id.content)).setText("We ran and jumped");
        click(publish.findViewById(R.id.post_btn));
        LocalServer.waitFor(publish::isFinishing);
        // The publish body is form-encoded, so it is URL-decoded before looking for the key=value
        // pairs.
        String body = URLDecoder.decode(server.last("hlschool/manuscript/publish").body, "UTF-8");
        assertTrue(body, body.contains("title=Sports day"));
        assertTrue(body, body.contains("content=We ran and jumped"));
        // phoneNum matches the login's phone, because this form has no phone field filled in.
        assertTrue(body, body.contains("phoneNum=13000001234"));
        assertEquals("投稿成功！", ShadowToast.getTextOfLatestToast());
    }
}
