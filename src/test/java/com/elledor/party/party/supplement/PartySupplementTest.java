/*
 * Robolectric tests of the member form and its department picker. In edit mode, the form starts
 * from a PartyUserInfo passed as "bean" and posts party/user/update. In registration mode, it
 * checks name, ID card and SMS code in that order. It shows a toast and sends nothing until each
 * check passes, then posts party/user/register. The picker returns the chosen department as an
 * activity result, and after a recreate it requests the same list levels as before. Zones come
 * from party/zone/streetList in the nested shape of ZONES.
 */
package com.elledor.party.party.supplement;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.party.R;
import com.elledor.party.party.supplement.department.PartyDepartmentActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.party.PartyScreens.click;
import static com.elledor.party.PartyScreens.loggedIn;
import static com.elledor.party.PartyScreens.nextStarted;
import static com.elledor.party.PartyScreens.ok;
import static com.elledor.party.PartyScreens.open;
import static com.elledor.party.PartyScreens.routeFromThisApp;
import static com.elledor.party.PartyScreens.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member registration and profile edit ("/party/party_supplement"): SMS code, the form's checks, the update. */
@RunWith(RobolectricTestRunner.class)
public class PartySupplementTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Three levels: city, town and street. The only leaf is East Street with id 9, which the form
     * sends as zoneId=9.
     */
    private static final String ZONES = "[{\"id\":1,\"name\":\"City\",\"children\":[{\"id\":2,\"name\":\"North Town\",\"children\":[{\"id\":9,\"name\":\"East Street\"}]}]}]";

    @Test
    public void editingTheProfileSendsTheUpdate() {
        loggedIn(server, "13000001234");
        server.reply("POST", "party/zone/streetList", ok(ZONES));
        server.reply("POST", "party/user/update", ok("true"));
        // The bean has no isWork field, yet the update below is expected to send isWork=0.
        PartyUserInfo member = new Gson().fromJson("{\"name\":\"Li Lei\",\"card\":\"11010519491231002X\",\"polFace\":\"LEAGUE_MEMBER\","
                + "\"zone\":{\"id\":9,\"name\":\"East Street\"}}", PartyUserInfo.class);

        PartySupplementActivity form = open(ARouter.getInstance().build("/party/party_supplement")
                .withBoolean("isEdit", true).withString("token", "Bearer t1").withSerializable("bean", member));
        ((EditText) form.findViewById(R.id.name)).setText("Li Leilei");
        // Only the name is changed. Zone and political status are still sent from the bean, and
        // the phone from loggedIn.
        click(form.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> server.last("party/user/update") != null && form.isFinishing());

        String sent = server.last("party/user/update").body;
        assertTrue(sent, sent.contains("zoneId=9"));
        assertTrue(sent, sent.contains("polFace=LEAGUE_MEMBER"));
        assertTrue(sent, sent.contains("phone=13000001234"));
        assertTrue(sent, sent.contains("isWork=0"));
        // A successful update sets RESULT_OK and finishes the form, so the screen that opened it
        // can tell the edit went through.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDepartmentPickedIsReturnedToTheForm() {
        loggedIn(server, "13000001234");
        server.reply("POST", "party/zone/depList", ok("[{\"id\":12,\"name\":\"Water Works\"},{\"id\":13,\"name\":\"Power Plant\"}]"));

        // depId 0 opens the picker with no department chosen.
        PartyDepartmentActivity picker = open(ARouter.getInstance().build("/party/party_supplement_department").withInt("depId", 0));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        LocalServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The request is checked to name a level, but its value is not checked here.
        assertTrue(server.last("party/zone/depList").body.contains("level="));
        // The list is measured and laid out by hand at 480 by 800 so its rows exist as child views
        // that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child 1 is the second reply item, Power Plant with id 13, which comes back in the result
        // as name and depId.
        click(list.getChildAt(1));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Power Plant", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals(13, shadowOf(picker).getResultIntent().getIntExtra("depId", 0));
    }

    /** Turning the phone while the picker is open: its tabs load their own levels again, not level 0. */
    @Test
    public void thePickerKeepsItsLevelsAfterTheScreenIsRecreated() {
        loggedIn(server, "13000001234");
        server.reply("POST", "party/zone/depList", ok("[{\"id\":12,\"name\":\"Water Works\"},{\"id\":13,\"name\":\"Power Plant\"}]"));
        routeFromThisApp();
        ARouter.getInstance().build("/party/party_supplement_department").withInt("depId", 13).navigation();
        // show returns the controller, which is kept so the same picker can be recreated below.
        ActivityController<PartyDepartmentActivity> picker = show(PartyDepartmentActivity.class, nextStarted());
        // With depId 13, the picker sends two depList requests before the test goes on.
        LocalServer.waitFor(() -> depLevels(0).size() == 2);
        java.util.List<String> first = depLevels(0);
        // The number of requests recorded so far marks where the requests made after recreate
        // begin.
        int before = server.requests().size();

        picker.recreate();
        LocalServer.waitFor(() -> depLevels(before).size() == first.size());

        // One of the first levels is 2, so the tabs ask for their own levels and not only level 0.
        assertTrue(first.toString(), first.contains("level=2"));
        // Both lists are sorted, so equality means the same levels were requested after recreate,
        // whatever the order.
        assertEquals(first, depLevels(before));
    }

    /** The level each picker list asked for since the request numbered from. */
    private java.util.List<String> depLevels(int from) {
        java.util.List<String> levels = new java.util.ArrayList<>();
        for (stubs.server.StubServer.Recorded r : server.requests().subList(from, server.requests().size())) {
            if (r.path.equals("party/zone/depList")) {
                // The regex keeps just the level part: for a body "phone=1&level=2" the result is
                // "level=2", and a body with no level is kept whole.
                levels.add(r.body.replaceAll(".*(level=\\d+).*", "$1"));
            }
        }
        // Sorting makes the result independent of the order in which the tabs load.
        java.util.Collections.sort(levels);
        return levels;
    }

    @Test
    public void registrationAsksForAnSmsCodeAndChecksTheForm() {
        // A different phone is used for the new member, and the SMS request must carry it.
        loggedIn(server, "13000005678");
        server.reply("POST", "party/zone/streetList", ok(ZONES));
        server.reply("POST", "party/user/getSmsMsg", ok("true"));

        PartySupplementActivity form = open(ARouter.getInstance().build("/party/party_supplement").withBoolean("isEdit", false));
        click(form.findViewById(R.id.code_btn));
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("短信验证码发送成功,5分钟内有效！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.last("party/user/getSmsMsg").body.contains("phone=13000005678"));

        // Each submit shows one toast and stops at the first failing check, starting with the
        // empty name.
        click(form.findViewById(R.id.commit_btn));
        assertEquals("请填写真实姓名！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name)).setText("Han Meimei");
        ((EditText) form.findViewById(R.id.identity)).setText("12345");
        click(form.findViewById(R.id.commit_btn));
        // Five digits fail the ID check; the 18-character number set next passes and moves the
        // check on to the code.
        assertEquals("请填写正确的身份证号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.identity)).setText("11010519491231002X");
        click(form.findViewById(R.id.commit_btn));
        assertEquals("请填写验证码！", ShadowToast.getTextOfLatestToast());
        // No register request is sent while any check still fails.
        assertNull(server.last("party/user/register"));

        // with the code, political status and zone (picked in the zone dialog) the member is registered
        ((EditText) form.findViewById(R.id.code)).setText("4321");
        // The member button sets polFace to PARTY_MEMBER, as the body checked below shows.
        click(form.findViewById(R.id.member));
        click(form.findViewById(R.id.zone));
        // The zone list lives in the latest dialog. Its child 0 is East Street, the leaf of ZONES,
        // which becomes the zone text.
        RecyclerView communities = ShadowDialog.getLatestDialog().findViewById(R.id.community_recycler);
        communities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        communities.layout(0, 0, 480, 800);
        click(communities.getChildAt(0));
        assertEquals("East Street", ((TextView) form.findViewById(R.id.zone)).getText().toString());
        // The register reply is registered only now, just before the first submit that passes
        // every check.
        server.reply("POST", "party/user/register", ok("{\"authorization\":\"Bearer t9\",\"userInfo\":{\"name\":\"Han Meimei\"}}"));
        click(form.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> server.last("party/user/register") != null && "补充成功!".equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.last("party/user/register").body;
        // All five values must be in one body: the typed code, the dialog's zone id, the member
        // status, the accepted ID and the logged-in phone.
        assertTrue(sent, sent.contains("code=4321") && sent.contains("zoneId=9") && sent.contains("polFace=PARTY_MEMBER")
                && sent.contains("card=11010519491231002X") && sent.contains("phone=13000005678"));
        assertEquals("补充成功!", ShadowToast.getTextOfLatestToast());
    }
}
