/*
 * Robolectric test of the service-order form. It opens the form through ARouter and lets the form
 * load its options. It then checks that submitting with no category shows a toast and sends no add
 * request. Next it fills both pickers through pick, types the four text fields and submits, then
 * reads the recorded add request to check what was sent. The category choice travels back in the
 * result Bundle, while the organisation choice is written to Hawk under "orderStreetList" before
 * the result is delivered.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderOptionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a service order (点单): type and organisation picked, the form sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Option reply with one type (id 1) and one street (id 2), the same entries that pick later
     * hands back as chosen.
     */
    private static final String OPTIONS = "{\"types\":[{\"id\":1,\"name\":\"Repairs\"}],\"streetList\":[{\"id\":2,\"name\":\"East Station\"}]}";

    /** The picker's answer: the chosen entry, the way the picker screen hands it back. */
    private static void pick(Activity form, int viewId, int type) {
        // The click has to come first: the for-result intent only exists once the form has reacted
        // to it, and waitFor polls until getNextStartedActivityForResult returns it.
        click(form.findViewById(viewId));
        ShadowActivity shadow = shadowOf(form);
        // A one-element array lets the lambda store the polled intent, since a lambda can only
        // write through an effectively final reference.
        final ShadowActivity.IntentForResult[] started = {null};
        LocalServer.waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        Bundle extras = new Bundle();
        // A type of 0 means the category picker and any other value means the organisation picker,
        // matching the branch below.
        extras.putInt("type", type);
        if (type == 0) {
            // The category answer is a Serializable ArrayList with "Repairs" checked, put in the
            // extras under "list".
            ArrayList<PracticeOrderOptionBean> types = new Gson().fromJson("[{\"id\":1,\"name\":\"Repairs\",\"checked\":true}]",
                    new TypeToken<ArrayList<PracticeOrderOptionBean>>() { }.getType());
            extras.putSerializable("list", (Serializable) types);
        } else {
            List<PracticeListBean> streets = new Gson().fromJson("[{\"id\":2,\"name\":\"East Station\",\"checked\":true}]",
                    new TypeToken<List<PracticeListBean>>() { }.getType());
            // The organisation answer is written to Hawk rather than the extras, so for this
            // picker the Bundle only carries the type.
            Hawk.put("orderStreetList", streets);
        }
        // The result is delivered against the exact intent the form started, and idleMainLooper
        // then runs whatever the form posts to the main thread while handling it.
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOrderWithTypeAndOrganisationReachesTheServer() {
        server.reply("GET", "civilized/order/option", ok(OPTIONS));
        server.reply("POST", "civilized/order/add", ok("\"\""));
        Activity form = open(ARouter.getInstance().build("/practice/order")
                .withString("id", "8").withString("instId", "1").withString("userName", "13800000001"));
        // Waiting for the option request and then idling makes sure its reply has been applied
        // before the first click.
        LocalServer.waitFor(() -> server.last("civilized/order/option") != null);
        ShadowLooper.idleMainLooper();

        // With nothing picked, the submit shows the category toast, and no add request is
        // recorded.
        click(form.findViewById(R.id.upload_btn));
        assertEquals("请选择类别！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("civilized/order/add"));

        pick(form, R.id.type, 0);
        pick(form, R.id.matter, 1);
        // Each type call first checks that the field is visible and that its hint is the given
        // word, and only then sets the text.
        type(form, R.id.address, "地址", "Park 2");
        type(form, R.id.content, "内容", "Fix the bench");
        type(form, R.id.name, "姓名", "Ann Wu");
        type(form, R.id.phone, "联系方式", "13800000001");
        tap(form.findViewById(R.id.upload_btn));
        LocalServer.waitFor(() -> "上传成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("上传成功，等待审核！", ShadowToast.getTextOfLatestToast());
        String body = server.last("civilized/order/add").body;
        // insId=2 is the id of the street pick returned, and the category is sent by its name
        // "Repairs" rather than its id 1. The detail is accepted with either "+" or "%20" for
        // spaces, since both are valid form encodings.
        assertTrue(body, body.contains("insId=2"));
        assertTrue(body, body.contains("type=Repairs"));
        assertTrue(body, body.contains("detail=Fix+the+bench") || body.contains("detail=Fix%20the%20bench"));
    }
}
