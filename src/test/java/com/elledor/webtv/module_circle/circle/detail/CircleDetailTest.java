/*
 * Opens the post detail screen through its route with id 31 against a stubbed topicInfo reply. It
 * then exercises commenting, praising, replying, deleting one's own post, following and the
 * private-message check. topic(author, follow) builds that reply with one existing comment (id 55
 * by kai). Whether lin is the author, and whether lin already follows, decide which controls
 * appear and what the chat button does. Each test waits on recorded request bodies through
 * waitForOperation, then checks on-screen text, toasts or the next started activity.
 */
package com.elledor.webtv.module_circle.circle.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.circle.msg.chat.ChatMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post detail /circle/detail: the post with its comments, comment, delete own post, follow and private-message entry. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * A generic success reply for endpoints the tests only need to succeed.
     */
    static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";

    /**
     * author becomes user.username, so with lin logged in, topic("lin", ...) makes the post lin's
     * own. follow is spliced in unquoted as a JSON boolean.
     */
    static String topic(String author, boolean follow) {
        return "{\"code\":200,\"data\":{\"id\":31,\"type\":1,\"content\":\"Lanterns on the bridge\",\"gmtCreate\":\"2026-12-18 10:00:00\","
                + "\"priority\":1,\"postCount\":1,\"pageview\":9,\"follow\":" + follow + ","
                + "\"user\":{\"nickName\":\"Author\",\"username\":\"" + author + "\",\"logo\":\"\"},\"tagList\":[],"
                + "\"postList\":[{\"id\":55,\"type\":1,\"content\":\"So bright\",\"gmtCreate\":\"2026-12-18 10:05:00\","
                + "\"user\":{\"nickName\":\"Kai\",\"username\":\"kai\",\"logo\":\"\"}}]}}";
    }

    @Before
    public void start() {
        CircleTestSupport.freshStart();
        CircleTestSupport.logIn(server, "lin");
    }

    /**
     * Registers the topic reply before building the activity so it is in place when the screen
     * loads. Returns once both the post text and its existing comment are shown.
     */
    private CircleDetailActivity open(String topic) {
        server.reply("POST", "circle", "topicInfo", topic);
        Intent intent = CircleTestSupport.route("/circle/detail", "id", "31");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Lanterns on the bridge") && shows(root, "So bright"));
        return activity;
    }

    @Test
    public void detailShowsPostWithCommentsAndNewCommentReachesServer() {
        server.reply("POST", "circle", "createPost", OK);
        // getPostInfo answers with the new comment, id 56, for the fetch the screen makes after
        // posting.
        server.reply("POST", "circle", "getPostInfo", "{\"code\":200,\"data\":[{\"id\":56,\"type\":1,\"content\":\"Lovely evening\","
                + "\"gmtCreate\":\"2026-12-18 10:09:00\",\"user\":{\"nickName\":\"nick lin\",\"username\":\"lin\",\"logo\":\"\"}}]}");
        CircleDetailActivity activity = open(topic("mei", false));
        View root = activity.getWindow().getDecorView();
        // At this point the last circle request is the detail load, so it must name topic 31.
        assertTrue(server.last("circle").decodedBody.contains("topicId=31"));
        assertTrue(shows(root, "Author"));

        ((EditText) activity.findViewById(R.id.editbar_input)).setText("Lovely evening");
        activity.findViewById(R.id.editbar_send).performClick();
        String sent = CircleTestSupport.waitForOperation(server, "createPost");
        assertTrue(sent, sent.contains("topicId=31") && sent.contains("content=Lovely%20evening") && sent.contains("username=lin"));
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        // The adapter count reaching 2 is the sign that the fetched comment has been appended
        // after the existing one.
        LocalServer.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // Scrolls so the second row is bound and its text can be found in the view tree.
        comments.scrollToPosition(1);
        LocalServer.waitFor(() -> shows(root, "Lovely evening"));
        // The follow-up fetch asks only for comments after the newest known one, id 55 from the
        // topic reply.
        assertTrue(server.requests().toString().contains("method=getPostInfo&username=lin&topicId=31&lastPostId=55"));
        assertTrue(shows(root, "Lovely evening"));
    }

    @Test
    public void praisingAPostWithoutPraisersShowsYouAsPraiser() {
        server.reply("POST", "circle", "loveTopic", OK);
        CircleDetailActivity activity = open(topic("mei", false));
        View root = activity.getWindow().getDecorView();

        // The topic reply lists no praisers. So "nick lin" can only come from the login that
        // CircleTestSupport set up, not from this reply.
        activity.findViewById(R.id.praise_layout).performClick();
        assertTrue(CircleTestSupport.waitForOperation(server, "loveTopic").contains("topicId=31"));
        LocalServer.waitFor(() -> shows(root, "爱你么么哒~"));
        assertTrue(shows(root, "nick lin"));
    }

    @Test
    public void plainCommentAfterAReplyIsNotSentAsReply() {
        server.reply("POST", "circle", "createPost", OK);
        server.reply("POST", "circle", "getPostInfo", "{\"code\":200,\"data\":[]}");
        CircleDetailActivity activity = open(topic("mei", false));
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        // Tapping comment row 0 (kai's) makes the next send a reply to kai.
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText input = activity.findViewById(R.id.editbar_input);
        input.setText("Agreed");
        activity.findViewById(R.id.editbar_send).performClick();
        assertTrue(CircleTestSupport.waitForOperation(server, "createPost").contains("reply=kai"));
        // The empty getPostInfo reply lets the reload after that reply finish.
        LocalServer.waitFor(() -> server.requests().toString().contains("method=getPostInfo"));

        // a plain comment, sent once the comment button is free again (after the comments reload)
        int before = server.requests().size();
        input.setText("Lovely evening");
        // A one-element array, so the lambda can record the body it finds.
        String[] sent = {null};
        LocalServer.waitFor(() -> {
            // Counting from index before skips the earlier createPost that carried reply=kai.
            for (int i = before; i < server.requests().size(); i++) {
                String body = server.requests().get(i).decodedBody;
                if (body != null && body.contains("method=createPost&")) {
                    sent[0] = body;
                }
            }
            if (sent[0] == null) {
                // Tapped again on each poll until a new createPost shows up, so a tap that lands
                // while the button is still blocked does not stall the test.
                activity.findViewById(R.id.editbar_send).performClick();
            }
            return sent[0] != null;
        });
        // The reply target must have been cleared: the body carries reply=null, not reply=kai.
        assertTrue(sent[0], sent[0].contains("reply=null"));
    }

    @Test
    public void ownPostIsDeletedFromItsMoreMenu() {
        server.reply("POST", "circle", "deleteTopic", OK);
        CircleDetailActivity activity = open(topic("lin", false));
        // As the author, lin gets the more menu and no chat entry.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.to_chat).getVisibility());

        activity.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.dialog_list);
        // Item 0 of the more menu deletes the post.
        shadowOf(items).performItemClick(0);
        String sent = CircleTestSupport.waitForOperation(server, "deleteTopic");
        assertTrue(sent, sent.contains("topicId=31") && sent.contains("username=lin"));
        // Deleting closes the screen. The toast is read after finish, so it is the delete result.
        LocalServer.waitFor(activity::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followThenPrivateMessageOpensChatWithTheAuthor() {
        server.reply("POST", "circle", "follow", OK);
        server.reply("POST", "circle", "mailPermit", "{\"code\":200,\"data\":{\"defriend\":false,\"gag\":false}}");
        CircleDetailActivity activity = open(topic("mei", false));

        // With follow false, the first tap on the chat button follows the author instead of
        // opening chat.
        activity.findViewById(R.id.to_chat).performClick();
        String sent = CircleTestSupport.waitForOperation(server, "follow");
        assertTrue(sent, sent.contains("dstUsername=mei"));
        // A toast marks the follow reply as handled before the second tap.
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Now following, the same button first asks mailPermit. With defriend and gag both false,
        // it starts the chat screen.
        activity.findViewById(R.id.to_chat).performClick();
        assertTrue(CircleTestSupport.waitForOperation(server, "mailPermit").contains("dstUsername=mei"));
        LocalServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent's extras must name the author.
        assertTrue(chat.getExtras().toString().contains("mei"));

        // Shows the chat screen with that intent and backs out through its toolbar.
        ChatMessageActivity chatScreen = Screens.show(ChatMessageActivity.class, chat).get();
        Screens.tapBack(chatScreen, R.id.toolbarLayout);
    }

    @Test
    public void privateMessageIsRefusedWhenTheAuthorBlockedYou() {
        // defriend true makes the author refuse chat. The topic is built with follow true, so the
        // tap goes straight to the permission check.
        server.reply("POST", "circle", "mailPermit", "{\"code\":200,\"data\":{\"defriend\":true,\"gag\":false}}");
        CircleDetailActivity activity = open(topic("mei", true));
        activity.findViewById(R.id.to_chat).performClick();
        LocalServer.waitFor(() -> "对不起，对方拒绝和你聊天！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("对不起，对方拒绝和你聊天！", ShadowToast.getTextOfLatestToast());
        // No activity may be started after the refusal.
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null);
    }
}
