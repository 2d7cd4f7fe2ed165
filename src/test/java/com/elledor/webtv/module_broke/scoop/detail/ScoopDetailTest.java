/*
 * Tests the scoop detail screen: loading one scoop with its follow-up record, following, an
 * unfollow refused by the server, an unfollow stopped by an unanswered login check, the logged-out
 * prompt, and retrying after a failed load. Each test registers replies on the LocalServer rule
 * and opens /broke/detail with the scoop id 11 as an extra. It then waits for visible text or
 * widget state before asserting, because the answers arrive asynchronously. The detail reply comes
 * from detail(), whose isAttention argument decides whether the like button starts liked.
 */
package com.elledor.webtv.module_broke.scoop.detail;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_broke.BrokeTestSupport;
import com.elledor.webtv.module_broke.R;
import com.like.LikeButton;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_broke.BrokeTestSupport.extras;
import static com.elledor.webtv.module_broke.BrokeTestSupport.scoop;
import static com.elledor.webtv.module_broke.BrokeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Scoop detail (/broke/detail): the scoop, its follow-up records, follow. */
@RunWith(RobolectricTestRunner.class)
public class ScoopDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * This is the not-followed variant, so the like button starts unliked.
     */
    static String detail() {
        return detail(0);
    }

    /**
     * Builds the code-200 envelope around one scoop and a single follow-up record. The JSON from
     * scoop() is reopened by cutting off its last character, which must be its closing brace. Then
     * trackRecords is appended and the object is closed again. isAttention goes in as scoop's
     * sixth argument, and 1 makes the button start liked.
     */
    static String detail(int isAttention) {
        String bean = scoop(11, 0, "Pothole on Elm Street", "Deep hole near the school", 3, isAttention, "[]");
        bean = bean.substring(0, bean.length() - 1) + ",\"trackRecords\":[{\"trackRecord\":{\"author\":\"Road office\","
                + "\"content\":\"Filled on Monday\",\"createtime\":\"2026-12-19 09:00:00\"},\"images\":[]}]}";
        return "{\"code\":200,\"message\":\"ok\",\"data\":" + bean + "}";
    }

    @Test
    public void detailShowsTheScoopAndItsFollowUpAndFollowReachesServer() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/broke/detail", detail());
        server.reply("GET", "scene/attention/add", BrokeTestSupport.OK);
        ScoopDetailActivity activity = BrokeTestSupport.open("/broke/detail", extras("id", "11"), ScoopDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Filled on Monday"));
        assertTrue(server.last("scene/broke/detail").query.contains("brokeId=11"));
        assertTrue(shows(root, "Pothole on Elm Street"));
        assertTrue(shows(root, "报料人：Wen"));
        assertTrue(shows(root, "Deep hole near the school"));
        assertTrue(shows(root, "Filled on Monday"));
        assertTrue(shows(root, "3人关注"));

        // The like button is the follow control. The count going from 3 to 4 marks the add request
        // as answered.
        activity.findViewById(R.id.like_btn).performClick();
        LocalServer.waitFor(() -> shows(root, "4人关注"));
        String sent = server.last("scene/attention/add").query;
        // The follow and unfollow requests carry the id under the key borkeId, as it stands, while
        // the detail request uses brokeId.
        assertTrue(sent, sent.contains("userName=wen") && sent.contains("borkeId=11"));
        assertTrue(shows(root, "4人关注"));
    }

    /** The server refuses the unfollow: the item is still followed, and the button and count say so. */
    @Test
    public void aFailedUnfollowKeepsTheItemShownAsFollowed() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/broke/detail", detail(1));
        // Code 500 with no data means the unfollow is refused.
        server.reply("GET", "scene/attention/unSubscribe", "{\"code\":500,\"message\":\"failed\"}");
        ScoopDetailActivity activity = BrokeTestSupport.open("/broke/detail", extras("id", "11"), ScoopDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "3人关注"));
        LikeButton like = activity.findViewById(R.id.like_btn);
        assertTrue(like.isLiked());

        like.performClick();
        // The request alone is not enough to wait for. The button must also accept clicks again,
        // so that the checks below see its state after the refusal was handled.
        LocalServer.waitFor(() -> server.last("scene/attention/unSubscribe") != null && like.isEnabled());
        assertTrue(server.last("scene/attention/unSubscribe").query.contains("borkeId=11"));
        assertTrue(like.isLiked());
        assertTrue(shows(root, "3人关注"));
    }

    /** The login check before an unfollow fails (no answer): nothing is sent and the item is still shown as followed. */
    @Test
    public void aFailedLoginCheckOnUnfollowKeepsTheItemShownAsFollowed() {
        // freshRun clears state left over from earlier tests. The user name and token are then
        // stored directly, and no reply is registered for the login check, so that check gets no
        // answer.
        BrokeTestSupport.freshRun();
        AppConfigUtil.getInstance().put("userName", "wen");
        AppConfigUtil.getInstance().put("loginToken", "token-wen");
        server.reply("GET", "scene/broke/detail", detail(1));
        // An OK reply is ready, so an unfollow would succeed if it were sent. The null check below
        // therefore depends only on the login check stopping it.
        server.reply("GET", "scene/attention/unSubscribe", BrokeTestSupport.OK);
        ScoopDetailActivity activity = BrokeTestSupport.open("/broke/detail", extras("id", "11"), ScoopDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "3人关注"));
        LikeButton like = activity.findViewById(R.id.like_btn);

        like.performClick();
        // The test first waits until the login check has been asked, then until the button shows
        // liked again.
        LocalServer.waitFor(() -> server.last("App_Config/user/decodeUserInfo") != null);
        LocalServer.waitFor(() -> like.isLiked());
        assertEquals(null, server.last("scene/attention/unSubscribe"));
        assertTrue(like.isLiked());
        assertTrue(shows(root, "3人关注"));
    }

    @Test
    public void followWhenLoggedOutAsksToLogIn() {
        BrokeTestSupport.logOut(server);
        server.reply("GET", "scene/broke/detail", detail());
        ScoopDetailActivity activity = BrokeTestSupport.open("/broke/detail", extras("id", "11"), ScoopDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "3人关注"));

        activity.findViewById(R.id.like_btn).performClick();
        LocalServer.waitFor(() -> "尚未登录或登录已失效！".equals(BrokeTestSupport.lastToast()));
        assertEquals("尚未登录或登录已失效！", BrokeTestSupport.lastToast());
        assertEquals(null, server.last("scene/attention/add"));
        // The count stays at 3 because no add request was sent.
        assertTrue(shows(root, "3人关注"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndRetryLoadsAgain() {
        // No detail reply is registered yet, so the first load ends with the mask in its Error
        // status.
        ScoopDetailActivity activity = BrokeTestSupport.open("/broke/detail", extras("id", "11"), ScoopDetailActivity.class);
        LoadingLayout mask = activity.findViewById(R.id.layout_mask);
        LocalServer.waitFor(() -> mask.getStatus() == LoadingLayout.Error);
        assertEquals(LoadingLayout.Error, mask.getStatus());

        // This is registered before the retry click, so the second load succeeds and the mask
        // turns to Success.
        server.reply("GET", "scene/broke/detail", detail());
        View root = activity.getWindow().getDecorView();
        BrokeTestSupport.text(root, "点击重试~~").performClick();
        LocalServer.waitFor(() -> shows(root, "Filled on Monday"));
        assertEquals(LoadingLayout.Success, mask.getStatus());
        assertTrue(shows(root, "Pothole on Elm Street"));
    }
}
