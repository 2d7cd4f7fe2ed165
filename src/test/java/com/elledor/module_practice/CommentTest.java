/*
 * Checks the comment page of one activity. The page loads the existing comments, then the test
 * posts a new one as a logged-in volunteer and expects the poster's name as the server returns it
 * from a lookup by phone number. The replies are all registered before the page opens because the
 * page fetches them as it loads.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.loggedIn;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An activity's comments: the list, and a comment from a logged-in volunteer. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * A fresh server per test, so replies and recorded requests stay local to it.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void commentsShowAndANewCommentIsPostedUnderTheVolunteersName() {
        loggedIn(server, "13800000001", "Ann");
        server.reply("GET", "civilized/comment/list", ok("[{\"nickName\":\"Bo\",\"content\":\"Great day\",\"createDate\":\"2026-05-01 09:00:00\"}]"));
        // The lookup by phone answers with the volunteer "Ann Wu". That name, not the login name
        // "Ann", is what the page is expected to show after posting.
        server.reply("POST", "civilized/vol/searchByPhone", ok("[{\"id\":8,\"name\":\"Ann Wu\"}]"));
        server.reply("POST", "civilized/comment/add", ok("\"\""));
        // The id extra "3" becomes actId=3 in the posted comment.
        Activity page = open(ARouter.getInstance().build("/practice/practice_comment").withString("id", "3"));
        LocalServer.waitFor(() -> shows(page, "Great day"));
        assertTrue(shows(page, "Great day"));

        ((EditText) page.findViewById(R.id.comment_content)).setText("See you there");
        // The comment text is set directly on the field before the commit button is clicked.
        click(page.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.last("civilized/comment/add").body.contains("actId=3"));
        // After a successful post the new comment appears under the looked-up volunteer name.
        assertTrue(shows(page, "Ann Wu"));

        // Ends by tapping the toolbar's back control, which exercises the page's way out without
        // asserting on it.
        Screens.tapBack(page, R.id.toolbar);
    }
}
