/*
 * Exercises the circle user profile, the fans and follow lists, and the block list, each with
 * stubbed circle methods and with lin logged in. openProfile stubs ucenter for user mei with one
 * post and shows the activity laid out, so that the toolbar menu exists. The follow, block and
 * complain tests act on that profile and read back the request they caused through
 * waitForOperation. The list tests navigate through ARouter and take the launched activity; one of
 * them recreates it to check that the chosen list survives.
 */
package com.elledor.webtv.module_circle.circle.usercenter;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.circle.circleshield.CircleShieldActivity;
import com.elledor.webtv.module_circle.circle.complain.CircleComplainActivity;
import com.elledor.webtv.module_circle.circle.userlist.UserListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** User profile /circle/user (follow, block, complain), follow/fans lists /circle/userList, block list /circle/circleShield. */
@RunWith(RobolectricTestRunner.class)
public class CircleUserTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Generic success reply, used for follow, block, report and unblock.
     */
    static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";

    @Before
    public void start() {
        CircleTestSupport.freshStart();
        CircleTestSupport.logIn(server, "lin");
    }

    private CircleUserActivity openProfile() {
        // Profile stub: follow count 12, fans count 34, follow and shield both false, and one
        // post, 31. The wait below uses that post's text as the sign that the reply has been
        // applied.
        server.reply("POST", "circle", "ucenter", "{\"code\":200,\"data\":{\"user\":{\"nickName\":\"Mei\",\"username\":\"mei\",\"logo\":\"\"},"
                + "\"followCount\":12,\"fansCount\":34,\"follow\":false,\"shield\":false,\"topicList\":[{\"id\":31,\"type\":1,"
                + "\"content\":\"Lanterns on the bridge\",\"topicDate\":\"2026-12-18 10:00:00\",\"gmtCreate\":\"2026-12-18 10:00:00\",\"priority\":1,"
                + "\"user\":{\"nickName\":\"Mei\",\"username\":\"mei\",\"logo\":\"\"},\"tagList\":[],\"postList\":[]}]}}");
        // The target user is passed as the dstusername extra; the profile request sends it as
        // dstUserName.
        Intent intent = CircleTestSupport.route("/circle/user", "dstusername", "mei");
        // laid out (the toolbar builds its menu in the first frame) before the server answers, as on a device
        CircleUserActivity activity = com.elledor.webtv.app.Screens.show(CircleUserActivity.class, intent).get();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Lanterns on the bridge"));
        return activity;
    }

    /**
     * Polls until the most recent circle request names the method, then returns that body. A later
     * request would hide it, so it is read right after the action.
     */
    private String waitForOperation(String method) {
        LocalServer.waitFor(() -> server.last("circle").decodedBody.contains("method=" + method + "&"));
        return server.last("circle").decodedBody;
    }

    /**
     * Looks up the item in the profile toolbar's menu, which must already be inflated.
     */
    private MenuItem menuItem(CircleUserActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.mUsertoolbar)).getMenu().findItem(id);
    }

    @Test
    public void profileShowsUserAndPostsAndFollowReachesServer() {
        server.reply("POST", "circle", "follow", OK);
        CircleUserActivity activity = openProfile();
        // The profile load is still the last circle request here, and it names the target user.
        assertTrue(server.last("circle").decodedBody.contains("dstUserName=mei"));
        assertEquals("Mei", ((TextView) activity.findViewById(R.id.nickName)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.followNum)).getText().toString());
        assertEquals("34", ((TextView) activity.findViewById(R.id.fansNum)).getText().toString());

        com.elledor.webtv.app.Screens.tap(activity.findViewById(R.id.followBtn));
        // Follow sends the logged-in user and the target as username and dstUsername.
        assertTrue(waitForOperation("follow").contains("username=lin&dstUsername=mei"));
        // The button text changes asynchronously, so it is polled before the final check.
        LocalServer.waitFor(() -> "已关注".contentEquals(((TextView) activity.findViewById(R.id.followBtn)).getText()));
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.followBtn)).getText().toString());
    }

    @Test
    public void profileWithoutPostsShowsTheUser() {
        // This reply has no topicList key at all, yet the profile must still fill in the user's
        // fields.
        server.reply("POST", "circle", "ucenter", "{\"code\":200,\"data\":{\"user\":{\"nickName\":\"Mei\",\"username\":\"mei\",\"logo\":\"\"},"
                + "\"followCount\":12,\"fansCount\":34,\"follow\":false,\"shield\":false}}");
        Intent intent = CircleTestSupport.route("/circle/user", "dstusername", "mei");
        CircleUserActivity activity = com.elledor.webtv.app.Screens.show(CircleUserActivity.class, intent).get();
        // The fans count of 34 appears once the reply is bound, so it serves as the ready signal.
        LocalServer.waitFor(() -> "34".contentEquals(((TextView) activity.findViewById(R.id.fansNum)).getText()));
        assertEquals("Mei", ((TextView) activity.findViewById(R.id.nickName)).getText().toString());
    }

    @Test
    public void blockFromProfileMenuReachesServer() {
        server.reply("POST", "circle", "block", OK);
        CircleUserActivity activity = openProfile();
        MenuItem shield = menuItem(activity, R.id.shield);
        // The shield item starts with the block title because the stub has shield false.
        assertEquals("屏蔽", shield.getTitle().toString());
        // Calls the activity's menu handler directly instead of tapping the toolbar item.
        activity.onOptionsItemSelected(shield);
        assertTrue(waitForOperation("block").contains("username=lin&dstUsername=mei"));
        // The title is polled until it changes, then must equal the unblock title.
        LocalServer.waitFor(() -> !"屏蔽".equals(shield.getTitle().toString()));
        assertEquals("解除屏蔽", shield.getTitle().toString());
    }

    @Test
    public void complainAboutUserNeedsAReasonThenReachesServer() {
        server.reply("POST", "circle", "report", OK);
        CircleUserActivity activity = openProfile();
        activity.onOptionsItemSelected(menuItem(activity, R.id.complain));
        CircleComplainActivity complain = CircleTestSupport.startNext(CircleComplainActivity.class);

        // Committing with no reason checked shows a toast and sends no report.
        complain.findViewById(R.id.commit).performClick();
        assertEquals("请选择举报类型！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("method=report"));

        ((android.widget.CheckBox) complain.findViewById(R.id.btn_other)).setChecked(true);
        ((TextView) complain.findViewById(R.id.content)).setText("spam");
        // With the other-reason box checked and text entered, the report is sent.
        complain.findViewById(R.id.commit).performClick();
        String sent = waitForOperation("report");
        // The body is URL-encoded. Besides type=10 and the target, the content is checked as the
        // encoded form of the checked reason's label followed by a separator and the typed text.
        assertTrue(sent, sent.contains("type=10") && sent.contains("dstUsername=mei") && sent.contains("content=" + "%E5%85%B6%E5%AE%83%2Cspam"));
    }

    @Test
    public void fansListShowsFansAndFollowBackReachesServer() {
        server.reply("POST", "circle", "fansList", "{\"code\":200,\"data\":[{\"nickName\":\"Ann\",\"username\":\"ann\",\"logo\":\"\",\"both\":false}]}");
        server.reply("POST", "circle", "followList", "{\"code\":200,\"data\":[{\"nickName\":\"Bo\",\"username\":\"bo\",\"logo\":\"\",\"both\":true}]}");
        server.reply("POST", "circle", "follow", OK);
        // type 1 opens the fans list, where Ann appears with both false, and her row has a follow
        // button.
        ARouter.getInstance().build("/circle/userList").withInt("type", 1).navigation();
        UserListActivity activity = CircleTestSupport.startNext(UserListActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Ann"));
        assertTrue(shows(root, "Ann"));

        // find returns Ann's TextView, and its parent holds the row's follow button.
        View annRow = find(root, "Ann");
        ((View) annRow.getParent()).findViewById(R.id.follow_btn).performClick();
        assertTrue(waitForOperation("follow").contains("dstUsername=ann"));
    }

    @Test
    public void followTabStillShowsFollowedUsersAfterTheScreenIsRebuilt() {
        server.reply("POST", "circle", "fansList", "{\"code\":200,\"data\":[{\"nickName\":\"Ann\",\"username\":\"ann\",\"logo\":\"\",\"both\":false}]}");
        server.reply("POST", "circle", "followList", "{\"code\":200,\"data\":[{\"nickName\":\"Bo\",\"username\":\"bo\",\"logo\":\"\",\"both\":true}]}");
        // type 0 opens the follow list. Idling the main looper lets the navigation's start go
        // through, and the started intent is then shown laid out.
        ARouter.getInstance().build("/circle/userList").withInt("type", 0).navigation();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        LocalServer.waitFor(CircleTestSupport::started);
        ActivityController<UserListActivity> screen = com.elledor.webtv.app.Screens.show(UserListActivity.class, CircleTestSupport.nextStarted());
        LocalServer.waitFor(() -> shows(screen.get().getWindow().getDecorView(), "Bo"));

        // recreate rebuilds the activity as a configuration change would. The rebuilt screen must
        // still show the follow list (Bo), not the fans list (Ann).
        screen.recreate();
        View root = screen.get().getWindow().getDecorView();
        // Waits for either name, so that showing the wrong list fails an assertion instead of
        // timing out.
        LocalServer.waitFor(() -> shows(root, "Bo") || shows(root, "Ann"));
        assertTrue(shows(root, "Bo"));
        assertFalse(shows(root, "Ann"));
    }

    @Test
    public void blockListShowsBlockedUsersAndUnblockReachesServer() {
        server.reply("POST", "circle", "defriendList", "{\"code\":200,\"data\":[{\"nickName\":\"Zed\",\"username\":\"zed\",\"logo\":\"\"}]}");
        server.reply("POST", "circle", "unblock", OK);
        Intent intent = CircleTestSupport.route("/circle/circleShield");
        // Built directly through Robolectric from the routed intent, then run through setup().
        CircleShieldActivity activity = Robolectric.buildActivity(CircleShieldActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Zed"));
        // The screen's title text is checked alongside the blocked user.
        assertTrue(shows(root, "屏蔽列表"));

        ImageView status = activity.findViewById(R.id.status);
        // The status icon in Zed's row unblocks that user.
        status.performClick();
        assertTrue(waitForOperation("unblock").contains("username=lin&dstUsername=zed"));
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null when
     * none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
