/*
 * Hosts the circle home fragment from the /circles/services provider and checks its moments feed
 * against stubbed replies. A like raises the count, comments are sent and shown with a preview
 * cap, and empty comments are refused before any request. One's own comment is deleted by long
 * press, and a report goes through the complain screen. open() registers the tag list and a
 * one-moment homePage reply, with the replies string spliced into postList, then returns once both
 * the tag and the moment text are on screen. Every test logs in as lin first, so each request it
 * checks carries username=lin.
 */
package com.elledor.webtv.module_circle.circle.home;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.circle.complain.CircleComplainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Circle home (home tab 17 through the provider /circles/services): topic tags and the moments feed with like, comment, delete, report. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * A single tag, which appears wrapped in # marks on screen and is what open() waits for.
     */
    static final String TAGS = "{\"code\":200,\"data\":[{\"id\":7,\"name\":\"River walk\",\"pic\":\"\"}]}";
    static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";

    /**
     * loveCount 2 is the starting value for the like test, which expects 3 after one tap. replies
     * is inserted raw into postList, so it must be empty or comma-separated JSON objects.
     */
    static String moments(String replies) {
        return "{\"code\":200,\"data\":[{\"id\":31,\"type\":1,\"content\":\"Lanterns on the bridge\","
                + "\"topicDate\":\"2026-12-18 10:00:00\",\"priority\":1,\"loveCount\":2,\"postCount\":1,"
                + "\"user\":{\"nickName\":\"Mei\",\"username\":\"mei\",\"logo\":\"\"},\"tagList\":[],\"postList\":[" + replies + "]}]}";
    }

    /**
     * A comment whose username is lin, the logged-in user. The long-press test expects its dialog
     * to offer delete.
     */
    static final String MY_REPLY = "{\"id\":55,\"type\":1,\"content\":\"So bright\",\"user\":{\"nickName\":\"Lin\",\"username\":\"lin\",\"logo\":\"\"}}";

    @org.junit.Before
    public void start() {
        CircleTestSupport.freshStart();
    }

    /**
     * Replies are registered before the fragment is created so its first load finds them.
     */
    private View open(String moments) {
        server.reply("POST", "circle", "tagList", TAGS);
        server.reply("POST", "circle", "homePage", moments);
        CircleService service = (CircleService) ARouter.getInstance().build("/circles/services").navigation();
        Fragment home = service.getCircleHomeFragment("Circle", new Screens.Home());
        View root = CircleTestSupport.host(home).getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "#River walk#") && shows(root, "Lanterns on the bridge"));
        return root;
    }

    @Test
    public void homeShowsTagsAndMomentsAndLikeReachesServer() {
        CircleTestSupport.logIn(server, "lin");
        server.reply("POST", "circle", "loveTopic", OK);
        View root = open(moments(""));
        assertTrue(shows(root, "Mei"));

        // Only one moment is listed, so the first like_btn found belongs to it.
        root.findViewById(R.id.like_btn).performClick();
        String sent = CircleTestSupport.waitForOperation(server, "loveTopic");
        assertTrue(sent, sent.contains("username=lin") && sent.contains("topicId=31"));
        // Read right after the request is seen: 2 from the reply plus one tap gives 3.
        assertEquals("3", ((TextView) root.findViewById(R.id.like_num)).getText().toString());
    }

    @Test
    public void aNewCommentPushesTheLastPreviewCommentOut() {
        CircleTestSupport.logIn(server, "lin");
        server.reply("POST", "circle", "createPost", "{\"code\":200,\"data\":{\"postId\":90}}");
        StringBuilder replies = new StringBuilder();
        String[] texts = {"First", "Second", "Third", "Fourth"};
        // Joins four Kai comments with ids 51 to 54, putting a comma before every entry except the
        // first.
        for (int i = 0; i < texts.length; i++) {
            replies.append(i == 0 ? "" : ",").append("{\"id\":").append(51 + i).append(",\"type\":1,\"content\":\"").append(texts[i])
                    .append("\",\"user\":{\"nickName\":\"Kai\",\"username\":\"kai\",\"logo\":\"\"}}");
        }
        View root = open(moments(replies.toString()));
        LocalServer.waitFor(() -> shows(root, "Fourth"));

        root.findViewById(R.id.comment).performClick();
        LocalServer.waitFor(() -> root.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        ((EditText) root.findViewById(R.id.editbar_input)).setText("Lovely evening");
        root.findViewById(R.id.editbar_send).performClick();
        // Waits for both the new text and the success toast before checking the preview.
        LocalServer.waitFor(() -> shows(root, "Lovely evening") && "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Third stays and Fourth, the last preview comment, is pushed out by the new one.
        assertTrue(shows(root, "Third"));
        assertFalse(shows(root, "Fourth"));
    }

    @Test
    public void commentIsSentAndShownUnderTheMoment() {
        CircleTestSupport.logIn(server, "lin");
        server.reply("POST", "circle", "createPost", "{\"code\":200,\"data\":{\"postId\":90}}");
        View root = open(moments(""));

        root.findViewById(R.id.comment).performClick();
        LocalServer.waitFor(() -> root.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        EditText input = root.findViewById(R.id.editbar_input);
        input.setText("Lovely evening");
        root.findViewById(R.id.editbar_send).performClick();

        String sent = CircleTestSupport.waitForOperation(server, "createPost");
        assertTrue(sent, sent.contains("topicId=31") && sent.contains("content=Lovely%20evening") && sent.contains("username=lin"));
        // The createPost reply carries only a post id, so the "nick lin" shown next to the comment
        // cannot come from that reply.
        LocalServer.waitFor(() -> shows(root, "Lovely evening") && "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(root, "nick lin"));
        assertTrue(shows(root, "Lovely evening"));
    }

    @Test
    public void emptyCommentIsRefusedWithItsMessage() {
        CircleTestSupport.logIn(server, "lin");
        View root = open(moments(""));
        root.findViewById(R.id.comment).performClick();
        LocalServer.waitFor(() -> root.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        // Sends with the input left empty.
        root.findViewById(R.id.editbar_send).performClick();
        LocalServer.waitFor(() -> "评论不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // The refusal must happen before any request is made.
        assertFalse(server.requests().toString().contains("method=createPost"));
    }

    @Test
    public void ownCommentIsDeletedByLongPress() {
        CircleTestSupport.logIn(server, "lin");
        server.reply("POST", "circle", "deletePost", OK);
        View root = open(moments(MY_REPLY));
        assertTrue(shows(root, "So bright"));

        ListView replies = root.findViewById(R.id.my_listview);
        // Calls the long-click listener directly on row 0, the only comment, to open its action
        // dialog.
        replies.getOnItemLongClickListener().onItemLongClick(replies, replies.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();

        String sent = CircleTestSupport.waitForOperation(server, "deletePost");
        // The delete names comment id 55 from MY_REPLY.
        assertTrue(sent, sent.contains("postId=55") && sent.contains("username=lin"));
        LocalServer.waitFor(() -> !shows(root, "So bright"));
        assertFalse(shows(root, "So bright"));
    }

    @Test
    public void reportOpensComplainAndTheReportReachesServer() {
        CircleTestSupport.logIn(server, "lin");
        server.reply("POST", "circle", "report", OK);
        View root = open(moments(""));

        root.findViewById(R.id.complain).performClick();
        // The report control on the moment starts the complain screen as the next activity.
        CircleComplainActivity complain = CircleTestSupport.startNext(CircleComplainActivity.class);
        ((android.widget.CheckBox) complain.findViewById(R.id.btn_adv)).setChecked(true);
        // Submits with one reason ticked.
        complain.findViewById(R.id.commit).performClick();

        String sent = CircleTestSupport.waitForOperation(server, "report");
        // objectId is the moment id 31, sent with type=1.
        assertTrue(sent, sent.contains("objectId=31") && sent.contains("type=1") && sent.contains("username=lin"));
        // The toast is read only after the complain screen finishes, so it is the report result.
        LocalServer.waitFor(complain::isFinishing);
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(complain.isFinishing());
    }
}
