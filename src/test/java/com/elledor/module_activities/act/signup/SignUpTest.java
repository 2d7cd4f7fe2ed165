package com.elledor.module_activities.act.signup;

import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing up for a contest ("/act/signUp", from the detail's sign-up button) with the form the server defines. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public LocalServer server = new LocalServer();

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

    @Test
    public void sendsTheFilledForm() {
        SignUpActActivity form = openForm();
        server.reply("POST", "activity/player/joinActEncrypt", "{\"code\":200,\"message\":\"ok\"}");
        ViewGroup fields = form.findViewById(R.id.room_view);
        ((EditText) fields.getChildAt(0).findViewById(R.id.sign_act_edit)).setText("River Runners");
        ((EditText) form.findViewById(R.id.sign_act_phone_edit)).setText("13000001234");

        click(form.findViewById(R.id.add_commit));
        LocalServer.waitFor(() -> server.last("activity/player/joinActEncrypt") != null);

        StubServer.Recorded sent = server.last("activity/player/joinActEncrypt");
        assertNotNull(sent);
        assertTrue(sent.decodedBody, sent.decodedBody.contains("River Runners"));
        assertTrue(sent.decodedBody, sent.decodedBody.contains("13000001234"));
    }

    @Test
    public void emptyRequiredFieldsAreRefusedWithTheirMessage() {
        SignUpActActivity form = openForm();
        click(form.findViewById(R.id.add_commit));
        assertEquals("手机号码为必填项", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.sign_act_phone_edit)).setText("13000001234");
        click(form.findViewById(R.id.add_commit));
        assertEquals("Team name为必填项", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("activity/player/joinActEncrypt"));
    }
}
