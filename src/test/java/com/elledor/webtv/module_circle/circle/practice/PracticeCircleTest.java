/*
 * Reaches the practice circle the way a user does, through the practice home fragment's menu, and
 * checks its posts, a comment, a reply to another comment and a new post. The setup stubs a
 * practice menu with a single type 7 entry for catalog 12, and a one-post tagPage reply.
 * openFromPracticeHome hosts the fragment, clicks that entry and waits for the post to show. Tests
 * that need a different feed register their tagPage reply before opening, so it replaces the one
 * from setup. The sent helper waits for a method and returns the newest body that names it.
 */
package com.elledor.webtv.module_circle.circle.practice;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.PracticeService;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.circle.add.AddCircleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice circle /circle/pra_circle, opened from the practice home's circle menu (type 7): its posts, a comment, a post into it. */
@RunWith(RobolectricTestRunner.class)
public class PracticeCircleTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void start() {
        CircleTestSupport.logIn(server, "lin");
        // Menu entry with typeId 7 and catalogId 12. The first test checks that the circle's title
        // matches menuName and that its tagPage request carries tagId=12.
        server.reply("GET", "civilized/menu/layoutList", "{\"code\":200,\"message\":\"ok\",\"data\":{\"menu\":[{\"menuName\":\"Volunteer circle\",\"typeId\":7,\"catalogId\":\"12\"}]}}");
        server.reply("GET", "civilized/ins/homeHL", "{\"code\":200,\"message\":\"ok\",\"data\":{\"volCount\":1,\"actCount\":1,\"orgCount\":1,\"insCount\":1,\"serTime\":\"10\"}}");
        // Default feed: post 41 by Ann with no comments.
        server.reply("POST", "circle", "tagPage", "{\"code\":200,\"data\":[{\"id\":41,\"type\":1,\"content\":\"Cleaning the park\","
                + "\"topicDate\":\"2026-12-18 09:00:00\",\"priority\":1,\"postCount\":0,\"user\":{\"nickName\":\"Ann\",\"username\":\"ann\",\"logo\":\"\"},"
                + "\"tagList\":[],\"postList\":[]}]}");
    }

    /** As the user: the practice home tab, its circle menu entry. */
    private PracticeCircleActivity openFromPracticeHome() {
        // The fragment comes from the practice module's provider through ARouter. It is hosted in
        // an activity so that its menu RecyclerView lays out.
        PracticeService service = (PracticeService) ARouter.getInstance().build("/practice/service").navigation();
        Fragment home = service.getPracticeHomeFragment("5", "Practice", false, false);
        View root = CircleTestSupport.host(home).getWindow().getDecorView();
        RecyclerView menu = root.findViewById(com.elledor.module_practice.R.id.navigation_rv);
        // Waits for the menu to bind its one entry before clicking it. startNext then builds the
        // activity that the click launched.
        LocalServer.waitFor(() -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick();
        PracticeCircleActivity circle = CircleTestSupport.startNext(PracticeCircleActivity.class);
        View page = circle.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(page, "Cleaning the park"));
        return circle;
    }

    /**
     * Scans the request log from newest to oldest, so a method that was sent twice returns its
     * later body; entries without a body are skipped.
     */
    private String sent(String method) {
        LocalServer.waitFor(() -> server.requests().toString().contains("method=" + method + "&"));
        for (int i = server.requests().size() - 1; i >= 0; i--) {
            String body = server.requests().get(i).decodedBody;
            if (body != null && body.contains("method=" + method + "&")) {
                return body;
            }
        }
        // Reached only when the method's text appears in the log's string form but no body
        // contains it.
        throw new AssertionError("no " + method + " in " + server.requests());
    }

    @Test
    public void circleShowsItsPostsAndACommentReachesServer() {
        // Stubbed before the circle opens, so the comment's request gets a reply.
        server.reply("POST", "circle", "createPost", "{\"code\":200,\"data\":{\"postId\":90}}");
        PracticeCircleActivity circle = openFromPracticeHome();
        View page = circle.getWindow().getDecorView();
        assertEquals("Volunteer circle", ((TextView) circle.findViewById(R.id.title)).getText().toString());
        assertTrue(shows(page, "Ann"));
        // sent is called twice, once for the failure message and once for the check, and both
        // calls return the same latest body.
        assertTrue(sent("tagPage"), sent("tagPage").contains("tagId=12"));

        // The comment button reveals the inline edit bar; text is typed only once the bar is
        // visible.
        page.findViewById(R.id.comment).performClick();
        LocalServer.waitFor(() -> circle.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        ((EditText) circle.findViewById(R.id.editbar_input)).setText("Count me in");
        circle.findViewById(R.id.editbar_send).performClick();

        String comment = sent("createPost");
        // The body is URL-encoded, so spaces in the content are checked as %20.
        assertTrue(comment, comment.contains("topicId=41") && comment.contains("content=Count%20me%20in") && comment.contains("username=lin"));
        // shown as a comment on the post
        LocalServer.waitFor(() -> shows(page, "nick lin: Count me in"));
        assertTrue(shows(page, "nick lin: Count me in"));
    }

    @Test
    public void aPostFromTheCircleGoesIntoThisCircle() {
        // The site mode and the upload token are stubbed as well as createTopic, since the add
        // screen requests a token (waited on below) before the post is submitted.
        server.reply("POST", "circle", "siteInfo", "{\"code\":200,\"data\":{\"mode\":2}}");
        server.reply("POST", "circle", "getUpToken", "{\"code\":200,\"data\":{\"uptoken\":\"up-token\",\"prefix\":\"http://files.example\"}}");
        server.reply("POST", "circle", "createTopic", "{\"code\":200,\"data\":{\"topicId\":99}}");
        PracticeCircleActivity circle = openFromPracticeHome();

        circle.findViewById(R.id.add_btn).performClick();
        // The add button shows a dialog listing post types; choosing item 0 leads to the add
        // screen.
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        shadowOf(types).performItemClick(0);
        AddCircleActivity add = CircleTestSupport.startNext(AddCircleActivity.class);
        // The add screen receives the circle's tag, 12, as its id extra, and that value returns as
        // tags=12 in createTopic.
        assertEquals("12", add.getIntent().getStringExtra("id"));
        ((EditText) add.findViewById(R.id.add_circle_content)).setText("Gloves needed on Sunday");
        // Waits until the token request has been sent before submitting, so the screen's upload
        // setup has begun.
        LocalServer.waitFor(() -> server.requests().toString().contains("method=getUpToken"));
        add.findViewById(R.id.add_circle_submit).performClick();

        String post = sent("createTopic");
        assertTrue(post, post.contains("content=Gloves%20needed%20on%20Sunday") && post.contains("tags=12") && post.contains("username=lin"));
    }

    @Test
    public void aReplyToAnotherUsersCommentNamesThemAndShowsUnderThePost() {
        // Replaces the default feed with post 41 carrying one comment, id 55 by Bo, so that there
        // is a comment to reply to.
        server.reply("POST", "circle", "tagPage", "{\"code\":200,\"data\":[{\"id\":41,\"type\":1,\"content\":\"Cleaning the park\","
                + "\"topicDate\":\"2026-12-18 09:00:00\",\"priority\":1,\"postCount\":1,\"user\":{\"nickName\":\"Ann\",\"username\":\"ann\",\"logo\":\"\"},"
                + "\"tagList\":[],\"postList\":[{\"id\":55,\"type\":1,\"content\":\"I bring bags\",\"user\":{\"nickName\":\"Bo\",\"username\":\"bo\",\"logo\":\"\"}}]}]}");
        server.reply("POST", "circle", "createPost", "{\"code\":200,\"data\":{\"postId\":91}}");
        PracticeCircleActivity circle = openFromPracticeHome();
        View page = circle.getWindow().getDecorView();

        ListView replies = page.findViewById(R.id.my_listview);
        // Clicking row 0 of the post's comment list targets Bo's comment, so the reply must carry
        // reply=bo.
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        LocalServer.waitFor(() -> circle.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        ((EditText) circle.findViewById(R.id.editbar_input)).setText("Thanks Bo");
        circle.findViewById(R.id.editbar_send).performClick();

        String reply = sent("createPost");
        assertTrue(reply, reply.contains("topicId=41") && reply.contains("content=Thanks%20Bo") && reply.contains("reply=bo"));
        // shown as a reply to Bo, under the post with Bo's comment
        LocalServer.waitFor(() -> shows(page, "nick lin回复Bo: Thanks Bo"));
        assertTrue(shows(page, "nick lin回复Bo: Thanks Bo"));
        // Bo's original comment stays visible alongside the new reply.
        assertTrue(shows(page, "I bring bags"));
    }
}
