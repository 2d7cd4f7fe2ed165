/*
 * Covers the friends tab, page 1 of the circle home's ViewPager. It checks recommended users from
 * newFriends, moments from friendTends and following a recommended user. It also checks that the
 * recommendation header disappears after a refresh returns none, that tapping a moment opens it,
 * the comment preview limit and the logged-out prompt. start() gives the home's own tag and feed
 * requests empty lists. Each test adds its login and friends-tab replies before calling
 * openFriendsTab. Views are found by walking up from a text view to the nearest RecyclerView item,
 * refresh layout or edit-bar holder.
 */
package com.elledor.webtv.module_circle.circle.friend;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.module_circle.CircleTestSupport;
import com.elledor.webtv.module_circle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_circle.CircleTestSupport.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The friends tab of the circle home: recommended users with follow, and the friends' moments. */
@RunWith(RobolectricTestRunner.class)
public class FriendMomentTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void start() {
        CircleTestSupport.freshStart();
        // Empty tag and feed replies give the first tab something to load, while the tests look
        // only at the friends tab.
        server.reply("POST", "circle", "tagList", "{\"code\":200,\"data\":[]}");
        server.reply("POST", "circle", "homePage", "{\"code\":200,\"data\":[]}");
    }

    /** The circle home from its provider, switched to the friends tab. */
    private View openFriendsTab() {
        CircleService service = (CircleService) ARouter.getInstance().build("/circles/services").navigation();
        Fragment home = service.getCircleHomeFragment("Circle", new Screens.Home());
        View root = CircleTestSupport.host(home).getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewPager);
        // Switching before the pager has an adapter would have no page 1 to go to.
        LocalServer.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        return root;
    }

    /** Logs in as lin; the server recommends Ann and lists one moment of Bo's (id 41, "Tea with friends"). */
    private void logInWithOneRecommendedUserAndOneMoment() {
        CircleTestSupport.logIn(server, "lin");
        // Ann's follow is false, so her row shows the follow button.
        server.reply("POST", "circle", "newFriends",
                "{\"code\":200,\"data\":[{\"nickName\":\"Ann\",\"username\":\"ann\",\"logo\":\"\",\"follow\":false}]}");
        server.reply("POST", "circle", "friendTends", "{\"code\":200,\"data\":[{\"id\":41,\"type\":1,\"content\":\"Tea with friends\","
                + "\"topicDate\":\"2026-12-18 09:00:00\",\"priority\":1,\"user\":{\"nickName\":\"Bo\",\"username\":\"bo\",\"logo\":\"\"},"
                + "\"tagList\":[],\"postList\":[]}]}");
    }

    @Test
    public void friendsFeedShowsRecommendedUsersAndMomentsAndFollowReachesServer() {
        logInWithOneRecommendedUserAndOneMoment();
        server.reply("POST", "circle", "follow", "{\"code\":200,\"data\":\"ok\"}");
        View root = openFriendsTab();
        LocalServer.waitFor(() -> shows(root, "Ann") && shows(root, "Tea with friends"));
        assertTrue(shows(root, "Ann"));
        assertTrue(shows(root, "Tea with friends"));

        View follow = root.findViewById(R.id.follow_btn);
        Screens.assertSeen(Screens.viewWithText(root, "关注"));
        Screens.assertSeen(follow);
        // The button must be disabled right after the tap, before any reply, and enabled again
        // once the follow request has gone out and been answered.
        follow.performClick();
        assertFalse(follow.isEnabled());
        // The follow request is the last circle request at this point. It names lin as follower
        // and ann as target.
        LocalServer.waitFor(() -> server.last("circle").decodedBody.contains("method=follow&"));
        String sent = server.last("circle").decodedBody;
        assertTrue(sent, sent.contains("username=lin") && sent.contains("dstUsername=ann"));
        LocalServer.waitFor(follow::isEnabled);
        assertTrue(follow.isEnabled());
    }

    @Test
    public void afterRecommendationsRunOutTappingAMomentOpensIt() {
        logInWithOneRecommendedUserAndOneMoment();
        View root = openFriendsTab();
        LocalServer.waitFor(() -> shows(root, "Ann") && shows(root, "Tea with friends"));

        // pulled again: no one left to recommend, so the header goes
        server.reply("POST", "circle", "newFriends", "{\"code\":200,\"data\":[]}");
        // Climbs from the moment's text to the enclosing SmartRefreshLayout so the pull-to-refresh
        // can be triggered from code.
        View refresh = Screens.viewWithText(root, "Tea with friends");
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        ((SmartRefreshLayout) refresh).autoRefresh();
        // After the refresh, Ann's row must be gone while the moment is still listed.
        LocalServer.waitFor(() -> !shows(root, "Ann") && shows(root, "Tea with friends"));
        View moment = Screens.viewWithText(root, "Tea with friends");
        // Climbs to the view whose parent is the RecyclerView, that is, the moment's whole item,
        // which is the view that takes the tap.
        while (!(moment.getParent() instanceof RecyclerView)) {
            moment = (View) moment.getParent();
        }
        moment.performClick();
        LocalServer.waitFor(CircleTestSupport::started);
        // The started activity's extras must include the moment id 41.
        assertTrue(CircleTestSupport.nextStarted().getExtras().toString().contains("41"));
    }

    @Test
    public void aNewCommentPushesTheLastPreviewCommentOut() {
        CircleTestSupport.logIn(server, "lin");
        server.reply("POST", "circle", "newFriends", "{\"code\":200,\"data\":[]}");
        StringBuilder replies = new StringBuilder();
        String[] texts = {"First", "Second", "Third", "Fourth"};
        for (int i = 0; i < texts.length; i++) {
            // Builds four comments with ids 51 to 54. For example, i=0 gives id 51 "First" with no
            // leading comma, and i=3 gives id 54 "Fourth".
            replies.append(i == 0 ? "" : ",").append("{\"id\":").append(51 + i).append(",\"type\":1,\"content\":\"").append(texts[i])
                    .append("\",\"user\":{\"nickName\":\"Kai\",\"username\":\"kai\",\"logo\":\"\"}}");
        }
        server.reply("POST", "circle", "friendTends", "{\"code\":200,\"data\":[{\"id\":41,\"type\":1,\"content\":\"Tea with friends\","
                + "\"topicDate\":\"2026-12-18 09:00:00\",\"priority\":1,\"user\":{\"nickName\":\"Bo\",\"username\":\"bo\",\"logo\":\"\"},"
                + "\"tagList\":[],\"postList\":[" + replies + "]}]}");
        server.reply("POST", "circle", "createPost", "{\"code\":200,\"data\":{\"postId\":90}}");
        View root = openFriendsTab();
        LocalServer.waitFor(() -> shows(root, "Tea with friends") && shows(root, "Fourth"));

        View moment = Screens.viewWithText(root, "Tea with friends");
        while (!(moment.getParent() instanceof RecyclerView)) {
            moment = (View) moment.getParent();
        }
        View page = moment;
        // Walks up from the item to the nearest ancestor holding the comment edit bar. Its input
        // and send button are used below.
        while (page.findViewById(R.id.editbar) == null) {
            page = (View) page.getParent();
        }
        // Copied to an effectively final local so the lambdas below can use it.
        View friends = page;
        moment.findViewById(R.id.comment).performClick();
        LocalServer.waitFor(() -> friends.findViewById(R.id.editbar).getVisibility() == View.VISIBLE);
        ((EditText) friends.findViewById(R.id.editbar_input)).setText("Lovely evening");
        friends.findViewById(R.id.editbar_send).performClick();
        LocalServer.waitFor(() -> shows(root, "Lovely evening") && "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the new comment, Third is still shown and Fourth is gone: the new comment takes a
        // preview slot and the last one drops out.
        assertTrue(shows(root, "Third"));
        assertFalse(shows(root, "Fourth"));
    }

    @Test
    public void withoutLoginTheFriendsTabAsksToLogIn() {
        // There is no logIn here, and the user-info endpoint answers 401, so the tab shows the
        // login prompt.
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token invalid\"}");
        View root = openFriendsTab();
        LocalServer.waitFor(() -> shows(root, "尚未登录，快去登录吧！"));
        assertTrue(shows(root, "尚未登录，快去登录吧！"));
        // The moments feed must not be requested while logged out.
        assertFalse(server.requests().toString().contains("method=friendTends"));
    }
}
