/*
 * Drives the circle message screen and its companions under Robolectric against a LocalServer that
 * answers canned JSON for each circle method name. The setup logs in as lin and stubs the flag,
 * interaction and system notice methods. Each test then opens a screen, switches a ViewPager page
 * or calls the routed CircleService, and waits for rendered text or a state. Afterwards it
 * inspects the recorded request bodies. LocalServer.waitFor polls until the asynchronous replies
 * have reached the views, so assertions placed after it see the final state.
 */
package com.elledor.webtv.module_circle.circle.msg;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.entity.circle.CircleMessageBean;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.circle.detail.CircleDetailActivity;
import com.elledor.webtv.module_circle.circle.msg.action.InteractionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Circle messages /circle/circleMessages: interactions, system notices, private chat (LeanCloud stand-in); the provider's new-message notice. */
@RunWith(RobolectricTestRunner.class)
public class CircleMessageTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void start() {
        CircleTestSupport.freshStart();
        CircleTestSupport.logIn(server, "lin");
        // Stubs are registered before any screen opens, because setup() in open() creates the
        // activity and the first test expects these requests to have been sent by then.
        server.reply("POST", "circle", "systemMsgFlag", "{\"code\":200,\"data\":\"ok\"}");
        server.reply("POST", "circle", "flagInteract", "{\"code\":200,\"data\":\"ok\"}");
        // Two interactions: id 5 of type 1 from Ann with linkId 0, and id 4 of type 4 from Bo
        // linked to post 31. The click test relies on the second row carrying linkId 31.
        server.reply("POST", "circle", "interactList", "{\"code\":200,\"data\":["
                + "{\"id\":5,\"type\":1,\"linkId\":0,\"gmtCreate\":\"2026-12-18 09:00:00\",\"relation\":{\"nickName\":\"Ann\",\"username\":\"ann\",\"logo\":\"\"}},"
                + "{\"id\":4,\"type\":4,\"linkId\":31,\"content\":\"Lanterns on the bridge\",\"gmtCreate\":\"2026-12-18 08:00:00\","
                + "\"relation\":{\"nickName\":\"Bo\",\"username\":\"bo\",\"logo\":\"\"}}]}");
        server.reply("POST", "circle", "systemMsg", "{\"code\":200,\"data\":[{\"id\":3,\"type\":0,\"title\":\"Welcome\","
                + "\"msg\":\"Circle rules updated\",\"linkId\":0,\"gmt_create\":\"2026-12-18 07:00:00\"}]}");
    }

    /**
     * Turns the route path into an intent, then runs the activity through setup() so its views
     * exist and its first requests go out.
     */
    private CircleMessageActivity open() {
        Intent intent = CircleTestSupport.route("/circle/circleMessages");
        return Robolectric.buildActivity(CircleMessageActivity.class, intent).setup().get();
    }

    @Test
    public void interactionsShowWhoFollowedAndLikedAndOpenThePost() {
        CircleMessageActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Waits for one of the interaction labels as the sign that the list has rendered, since
        // the server replies off the test thread.
        LocalServer.waitFor(() -> shows(root, "赞了你"));
        String all = server.requests().toString();
        // The whole request log is the failure message. Both the flag call and the interaction
        // list request must name the logged-in user, and the list request must carry lastMsgId=0.
        assertTrue(all, all.contains("method=systemMsgFlag&username=lin") && all.contains("method=interactList&username=lin&lastMsgId=0"));
        assertTrue(shows(root, "Ann"));
        assertTrue(shows(root, "关注了你"));
        assertTrue(shows(root, "Bo"));

        // Starts from a view inside a rendered row and climbs parents until the parent is the
        // RecyclerView, which yields first the row and then the list itself.
        View liked = root.findViewById(R.id.interaction_content);
        View row = liked;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
        // Child 1 is the second row, Bo's type 4 interaction, so the detail screen it opens must
        // get that row's linkId, 31, as the string extra id.
        list.getChildAt(1).performClick();
        CircleDetailActivity detail = CircleTestSupport.startNext(CircleDetailActivity.class);
        assertEquals("31", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void interactionsScreenClosesFromItsBackButton() {
        // Opens the interaction screen directly by its route rather than from the message screen's
        // tab.
        Intent intent = CircleTestSupport.route("/circle/messageInteraction");
        InteractionActivity activity = Robolectric.buildActivity(InteractionActivity.class, intent).setup().get();
        Screens.tapBack(activity, R.id.toolbar);
    }

    @Test
    public void noticesTabShowsSystemNotices() {
        CircleMessageActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ((ViewPager) activity.findViewById(R.id.circle_message_view_page)).setCurrentItem(1);
        // Page index 1 of the pager holds the system notices. Waiting on the notice text covers
        // its asynchronous load.
        LocalServer.waitFor(() -> shows(root, "Circle rules updated"));
        assertTrue(shows(root, "Welcome"));
        assertTrue(shows(root, "Circle rules updated"));
        assertTrue(server.requests().toString().contains("method=systemMsg&"));
    }

    @Test
    public void chatTabOpensTheChatClientAndShowsNoConversations() {
        CircleMessageActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ((ViewPager) activity.findViewById(R.id.circle_message_view_page)).setCurrentItem(2);
        // Page index 2 holds the chat list. The null check comes first because the empty layout
        // may not exist until that page has been built.
        LocalServer.waitFor(() -> root.findViewById(R.id.empty_layout) != null && root.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void providerReportsNewMessages() {
        // The notice stub is set here rather than in start, because only this test asks the
        // provider for it.
        server.reply("POST", "circle", "messageNotice", "{\"code\":200,\"data\":{\"hasNew\":true}}");
        // Gets the circle provider through ARouter by its path and casts it to the shared
        // CircleService interface.
        CircleService service = (CircleService) ARouter.getInstance().build("/circles/services").navigation();
        // The AtomicReference carries the callback's result from whichever thread runs it to the
        // polling wait. onFail leaves it null, so a failure shows up as a timed-out wait.
        AtomicReference<CircleMessageBean> got = new AtomicReference<>();
        service.getCircleMessage(new CircleService.CircleMessageCallBack() {
            @Override
            public void onSuccess(CircleMessageBean messageBean) {
                got.set(messageBean);
            }

            @Override
            public void onFail() {
            }
        });
        LocalServer.waitFor(() -> got.get() != null);
        // server.last reads the most recent circle request, which must be the notice call made for
        // the logged-in user.
        assertTrue(server.last("circle").decodedBody.contains("method=messageNotice&username=lin"));
        assertTrue(got.get().isHasNew());
    }
}
