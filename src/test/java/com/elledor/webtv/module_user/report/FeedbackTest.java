/*
 * Checks the feedback screen without pictures. The screen sits behind the login check, so the
 * before hook logs a user in before opening /users/report. The first test picks a type, enters
 * text and checks the decoded feedback/add body and the closing toast. The second test shows two
 * local refusals, a missing type and then empty text, that send nothing. It then shows that a
 * server error keeps the screen open.
 */
package com.elledor.webtv.module_user.report;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/** Feedback (/users/report, behind the login check): type and text reach feedback/add (pictures: see the report). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private static final String PHONE = "13400006666";

    @Rule
    public LocalServer server = new LocalServer();

    private UserReportActivity report;

    @Before
    public void open() {
        UserScreens.routeFromThisApp();
        // The phone and nickname of this logged-in user are what the sent body carries as
        // userPhone and nickName.
        UserScreens.loggedIn(server, PHONE, "Finn");
        report = start(navigate(ARouter.getInstance().build("/users/report")));
    }

    /**
     * Clicks the tag at that position; its index is what the body sends as type.
     */
    private void chooseType(int index) {
        click(((TagFlowLayout) report.findViewById(R.id.tag_layout)).getChildAt(index));
    }

    @Test
    public void feedbackOfAChosenTypeIsSent() throws Exception {
        server.reply("POST", "App_Config/feedback/add", "{\"code\":200,\"message\":\"ok\"}");
        chooseType(2);
        ((EditText) report.findViewById(R.id.desc)).setText("The font is too small");
        click(report.findViewById(R.id.commit_btn));
        LocalServer.waitFor(report::isFinishing);

        assertTrue(report.isFinishing());
        assertEquals("提交成功", toast());
        String sent = java.net.URLDecoder.decode(server.last("App_Config/feedback/add").body, "UTF-8");
        assertTrue(sent, sent.contains("userPhone=" + PHONE));
        assertTrue(sent, sent.contains("nickName=Finn"));
        assertTrue(sent, sent.contains("content=The font is too small"));
        assertTrue(sent, sent.contains("type=2"));
        // The images field is sent even with no pictures attached.
        assertTrue(sent, sent.contains("images="));
    }

    @Test
    public void missingTypeOrTextIsRefusedAndServerErrorsShown() {
        // The 500 reply is registered up front, but only the last click reaches it; the first two
        // are refused before any request.
        server.reply("POST", "App_Config/feedback/add", "{\"code\":500,\"message\":\"busy\"}");
        ((EditText) report.findViewById(R.id.desc)).setText("words");
        // Text is present but no type was chosen, so the type toast comes first.
        click(report.findViewById(R.id.commit_btn));
        assertEquals("请选择反馈类型", toast());

        chooseType(0);
        ((EditText) report.findViewById(R.id.desc)).setText("");
        // With a type chosen but empty text, the fill-in toast appears instead; the type check
        // runs before the text check.
        click(report.findViewById(R.id.commit_btn));
        assertEquals("请完成举报信息填写！", toast());
        // Neither refused click sent a request.
        assertNull(server.last("App_Config/feedback/add"));

        ((EditText) report.findViewById(R.id.desc)).setText("words");
        click(report.findViewById(R.id.commit_btn));
        // A non-200 reply is shown as a generic error toast rather than the server's message, and
        // the screen stays open.
        waitForToast("提交出错，请稍后再试！");
        assertNotNull(server.last("App_Config/feedback/add"));
        assertEquals("提交出错，请稍后再试！", toast());
        assertFalse(report.isFinishing());
    }
}
