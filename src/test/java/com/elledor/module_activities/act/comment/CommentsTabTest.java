/*
 * Tests the comments tab of the activity detail for a logged-in user. It stubs the detail with
 * isComment 1, the comment list and the add endpoint, opens the tab through its label's parent and
 * waits for the stubbed comment. It then opens the input bar, types a comment, sends it and checks
 * the form body of the add request. The phone number stored by loggedIn must reappear in that
 * body.
 */
package com.elledor.module_activities.act.comment;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.detail.ActivityNewDetailActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.loggedIn;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static com.elledor.module_activities.ActivitiesScreens.viewWithText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The comments tab of an activity's detail (isComment 1): the activity's comments, and a comment posted from the input bar. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTabTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void showsTheCommentsAndPostsOne() {
        // loggedIn stores the token and profile and stubs the token check; the phone given here
        // must come back as phone= in the add body.
        loggedIn(server, "13000001234", "Mia");
        server.reply("GET", "activity/act/actDetails", ok("{\"activity\":{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,"
                + "\"activity\":{\"id\":5,\"actName\":\"Spring Run\",\"isComment\":1,\"detail\":\"<p>Run</p>\"}},\"commentCount\":1}"));
        // the server gives comment times as "yyyy-MM-dd HH:mm:ss"; one from another year shows as its date
        server.reply("POST", "activity/comment/listByAct", ok("[{\"id\":81,\"activityId\":5,\"content\":\"Great route\","
                + "\"commenterNickName\":\"Tom\",\"commentTime\":\"2020-03-04 10:00:00\"}]"));
        // The add reply is a raw JSON body with code 200, not one wrapped by ok.
        server.reply("POST", "activity/comment/add", "{\"code\":200,\"message\":\"ok\"}");

        ActivityNewDetailActivity screen = open(ARouter.getInstance().build("/act/newdetail").withString("actId", "5"));
        View root = screen.getWindow().getDecorView();
        LocalServer.waitFor(() -> viewWithText(root, "活动评论") != null);
        // As in the album tab, the tap goes to the label's parent.
        click((View) viewWithText(root, "活动评论").getParent());
        LocalServer.waitFor(() -> texts(root).contains("Great route"));

        assertTrue(texts(root).contains("Tom"));
        // The full list of visible texts is the failure message, so a missing date shows what was
        // drawn instead.
        assertTrue(texts(root).toString(), texts(root).contains("2020-03-04"));
        // The list request is a POST whose form body carries actId=5.
        assertTrue(server.last("activity/comment/listByAct").body.contains("actId=5"));

        click(screen.findViewById(R.id.input_text));
        // The input field shows only after the tap on input_text, so the test waits for it to be
        // visible before typing.
        LocalServer.waitFor(() -> screen.findViewById(R.id.input_edittext).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.input_edittext)).setText("See you there");
        click(screen.findViewById(R.id.send_text));
        LocalServer.waitFor(() -> server.last("activity/comment/add") != null);

        StubServer.Recorded sent = server.last("activity/comment/add");
        assertNotNull(sent);
        // Either encoding of the spaces, + or %20, is accepted, so the check does not depend on
        // how the client encodes the form.
        assertTrue(sent.body, sent.body.contains("See+you+there") || sent.body.contains("See%20you%20there"));
        assertTrue(sent.body, sent.body.contains("actId=5"));
        assertTrue(sent.body, sent.body.contains("phone=13000001234"));
    }
}
