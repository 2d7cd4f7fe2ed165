/*
 * Opens a topic page from the circle home fragment and checks the page's header, its posts, and
 * how a new comment changes the comment preview. openTopic stubs the home's tag list and empty
 * feed, plus the topic's info and a one-post page. It then hosts the home fragment from the
 * CircleService provider, clicks the row showing the tag and returns the launched
 * TopicDetailActivity. itemShowing and find walk the view tree depth-first to locate the
 * RecyclerView row that holds an exact text.
 */
package com.elledor.webtv.module_circle.circle.topicdetail;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topic (tag) page /circle/topic, opened from a topic of the circle home: the tag and its posts. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void start() {
        // Only freshStart runs here, so tests that do not log in themselves run logged out, and
        // their tagPage request carries an empty username.
        CircleTestSupport.freshStart();
    }

    /** The topic page of "River walk", opened from the circle home; its one post has the comments postList. */
    private TopicDetailActivity openTopic(String postList) {
        // Tag 7 is the only home topic. Its tagInfo and tagPage replies use the same id, so the
        // page opened from the home shows this tag's data.
        server.reply("POST", "circle", "tagList", "{\"code\":200,\"data\":[{\"id\":7,\"name\":\"River walk\",\"pic\":\"\"}]}");
        server.reply("POST", "circle", "homePage", "{\"code\":200,\"data\":[]}");
        server.reply("POST", "circle", "tagInfo", "{\"code\":200,\"data\":{\"id\":7,\"name\":\"River walk\",\"desc\":\"Walks along the river\",\"pic\":\"\"}}");
        // postList is spliced in raw, so callers pass comma-separated JSON objects, or an empty
        // string for no comments.
        server.reply("POST", "circle", "tagPage", "{\"code\":200,\"data\":[{\"id\":61,\"type\":1,\"content\":\"Herons at dawn\","
                + "\"topicDate\":\"2026-12-18 07:00:00\",\"priority\":1,\"user\":{\"nickName\":\"Ola\",\"username\":\"ola\",\"logo\":\"\"},"
                + "\"tagList\":[{\"id\":7,\"name\":\"River walk\"}],\"postList\":[" + postList + "]}]}");
        CircleService service = (CircleService) ARouter.getInstance().build("/circles/services").navigation();
        Fragment home = service.getCircleHomeFragment("Circle", new Screens.Home());
        View root = CircleTestSupport.host(home).getWindow().getDecorView();
        // The home shows the tag name between # marks; the row holding that exact text is the one
        // clicked.
        LocalServer.waitFor(() -> shows(root, "#River walk#"));
        itemShowing(root, "#River walk#").performClick();
        return CircleTestSupport.startNext(TopicDetailActivity.class);
    }

    @Test
    public void topicFromHomeShowsTagAndItsPosts() {
        TopicDetailActivity topic = openTopic("");
        View page = topic.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(page, "Herons at dawn"));
        assertEquals("#River walk#", ((TextView) topic.findViewById(R.id.title)).getText().toString());
        assertTrue(shows(page, "Walks along the river"));
        Screens.assertSeen(topic.findViewById(R.id.summary));
        assertTrue(shows(page, "Ola"));
        // Logged out, the username is empty, and the page request starts at lastTopicId=0 for tag
        // 7.
        assertTrue(server.requests().toString().contains("method=tagPage&username=&lastTopicId=0&tagId=7"));
    }

    @Test
    public void aNewCommentPushesTheLastPreviewCommentOut() {
        CircleTestSupport.logIn(server, "lin");
        // Builds four comments, ids 51 to 54 with the texts First to Fourth. Only the first is
        // written without a leading comma, e.g. i=1 appends ",{\"id\":52,...Second...}".
        StringBuilder replies = new StringBuilder();
        String[] texts = {"First", "Second", "Third", "Fourth"};
        for (int i = 0; i < texts.length; i++) {
            replies.append(i == 0 ? "" : ",").append("{\"id\":").append(51 + i).append(",\"type\":1,\"content\":\"").append(texts[i])
                    .append("\",\"user\":{\"nickName\":\"Kai\",\"username\":\"kai\",\"logo\":\"\"}}");
        }
        server.reply("POST", "circle", "createPost", "{\"code\":200,\"data\":{\"postId\":90}}");
        TopicDetailActivity topic = openTopic(replies.toString());
        View page = topic.getWindow().getDecorView();
        // Waiting for Fourth confirms that the last stubbed comment is in the preview before the
        // new comment is added.
        LocalServer.waitFor(() -> shows(page, "Herons at dawn") && shows(page, "Fourth"));

        // Ola wrote the only post, so the row showing her name holds that post's comment button.
        itemShowing(page, "Ola").findViewById(R.id.comment).performClick();
        LocalServer.waitFor(() -> topic.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        ((EditText) topic.findViewById(R.id.editbar_input)).setText("Lovely evening");
        topic.findViewById(R.id.editbar_send).performClick();
        // Waits for both the new text and the success toast, so the list has been updated and not
        // just the request sent.
        LocalServer.waitFor(() -> shows(page, "Lovely evening") && "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Third stays while Fourth no longer shows, so adding one comment pushed the last preview
        // entry out.
        assertTrue(shows(page, "Third"));
        assertFalse(shows(page, "Fourth"));
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private static View itemShowing(View root, String text) {
        // Collects every TextView whose text matches exactly, then climbs from the first match
        // until the parent is a RecyclerView, and returns that child as the row. The text must
        // exist and must sit inside a RecyclerView row.
        List<TextView> found = new ArrayList<>();
        find(root, text, found);
        View view = found.get(0);
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        return view;
    }

    /**
     * Depth-first in child order, so matches are added in tree order, with a parent's own text
     * checked before its children.
     */
    private static void find(View view, String text, List<TextView> out) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }
}
