/*
 * Checks the hub for campaign 9. Its first page lists works by time, the next pages show themes
 * and the day ranking, and the intro tab loads the campaign detail. The isJoin reply is stored as
 * the shared short-video state, which decides whether the shoot button proceeds. The class also
 * holds the work JSON builder that the browse and play tests import, so changing its fields
 * changes what those tests see. The last test swaps replies and recreates the hub to prove it asks
 * for its campaign again.
 */
package com.elledor.webtv.module_microvideo.shortvideo;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_microvideo.MicroTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_microvideo.MicroTestSupport.data;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.extras;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.list;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short-video campaign hub (/micro/short_video_main): works grid, themes, day rank, intro, join check. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoHubTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Builds one work record as JSON text; title, user and tag go in unescaped, so they must hold
     * no quote or backslash. Only the id varies the numbers: score is id times ten, so work 3
     * scores 30. tagId is always 5, activityId 9 and thumbsCount 3, the like count the player test
     * starts from.
     */
    static String work(int id, String title, String user, String tag) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"logo\":\"\",\"videoUrl\":\"http://127.0.0.1/v" + id + ".mp4\","
                + "\"username\":\"" + user + "\",\"userNickName\":\"" + user + "\",\"userLogo\":\"\",\"tagId\":5,\"tagName\":\"" + tag + "\","
                + "\"activityId\":9,\"score\":" + (id * 10) + ",\"thumbsCount\":3,\"commentNumber\":2,\"shareCount\":1,\"isLike\":0}";
    }

    @Test
    public void hubShowsWorksThemesRankAndIntroAndStoresTheJoinState() {
        server.reply("GET", "microvideo/act/isJoin", "{\"code\":200,\"message\":\"ok\",\"data\":\"BEGINNING\"}");
        server.reply("GET", "microvideo/works/listByTime", list(work(1, "Sunrise over the dam", "lin", "Town")));
        server.reply("GET", "microvideo/tag/list", list("{\"id\":5,\"name\":\"Town views\",\"logo\":\"\",\"information\":\"Show your town\",\"participateNumber\":4}"));
        server.reply("GET", "microvideo/works/dayRanking", list(work(2, "Night market", "chen", "Food")));
        server.reply("GET", "microvideo/act/detail", data("{\"name\":\"Summer clips\",\"logo\":\"\",\"information\":\"<p>Film your summer</p>\",\"participateNumber\":12}"));
        ShortVideoActivity activity = MicroTestSupport.open("/micro/short_video_main", extras("id", "9"), ShortVideoActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Sunrise over the dam"));
        assertTrue(shows(root, "Sunrise over the dam"));
        // The join state is read from the shared CommonUtils store, not from the screen, so the
        // test waits until the reply has been stored there.
        LocalServer.waitFor(() -> "BEGINNING".equals(CommonUtils.getInstance().getShortVideoState()));
        assertEquals("BEGINNING", CommonUtils.getInstance().getShortVideoState());
        assertTrue(server.last("microvideo/act/isJoin").query.contains("actId=9"));
        // themes and day rank are the next pages of the hub
        assertTrue(shows(root, "#Town views#"));
        assertTrue(shows(root, "Night market"));
        // the intro page loads when its tab is chosen
        com.elledor.webtv.app.Screens.tap((View) com.elledor.webtv.app.Screens.viewWithText(root, "介绍").getParent());
        LocalServer.waitFor(() -> shows(root, "Summer clips"));
        assertTrue(shows(root, "Summer clips"));
        // Here only the digit 9 is looked for anywhere in the query; the recreate test below
        // checks it as actId=9.
        assertTrue(server.last("microvideo/act/detail").query.contains("9"));
    }

    @Test
    public void shootingIsRefusedWhenTheCampaignHasNotStartedOrHasEnded() {
        // WAITING is the state under which a shoot tap must be refused with the not-started toast.
        server.reply("GET", "microvideo/act/isJoin", "{\"code\":200,\"message\":\"ok\",\"data\":\"WAITING\"}");
        server.reply("GET", "microvideo/works/listByTime", list(work(1, "Sunrise over the dam", "lin", "Town")));
        ShortVideoActivity activity = MicroTestSupport.open("/micro/short_video_main", extras("id", "9"), ShortVideoActivity.class);
        LocalServer.waitFor(() -> "WAITING".equals(CommonUtils.getInstance().getShortVideoState()));
        activity.findViewById(com.elledor.webtv.module_microvideo.R.id.shoot_btn).performClick();
        assertEquals("活动未开始！", ShadowToast.getTextOfLatestToast());

        // a campaign the server does not confirm counts as ended
        server.reply("GET", "microvideo/act/isJoin", "{\"code\":202,\"message\":\"no data\"}");
        // A second hub is opened after the isJoin reply is swapped, and the first hub is left
        // open.
        ShortVideoActivity again = MicroTestSupport.open("/micro/short_video_main", extras("id", "9"), ShortVideoActivity.class);
        // Instead of the stored state, the wait counts isJoin requests; two means the second hub's
        // check has reached the server.
        LocalServer.waitFor(() -> server.requests().stream().filter(r -> r.path.equals("microvideo/act/isJoin")).count() == 2);
        again.findViewById(com.elledor.webtv.module_microvideo.R.id.shoot_btn).performClick();
        assertEquals("活动已结束！", ShadowToast.getTextOfLatestToast());
        // No activity start is queued after the taps, so neither refusal opened the shooter.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void recreatedHubKeepsAskingForItsCampaign() {
        server.reply("GET", "microvideo/act/isJoin", "{\"code\":200,\"message\":\"ok\",\"data\":\"BEGINNING\"}");
        server.reply("GET", "microvideo/works/listByTime", list(work(1, "Sunrise over the dam", "lin", "Town")));
        server.reply("GET", "microvideo/works/dayRanking", list(work(2, "Night market", "chen", "Food")));
        server.reply("GET", "microvideo/act/detail", data("{\"name\":\"Summer clips\",\"logo\":\"\",\"information\":\"<p>Film your summer</p>\",\"participateNumber\":12}"));
        MicroTestSupport.freshRun();
        ARouter.getInstance().build("/micro/short_video_main").with(extras("id", "9")).navigation();
        // Showing the intent the router started gives a controller, which the recreate below
        // needs.
        ActivityController<ShortVideoActivity> hub = Screens.show(ShortVideoActivity.class, MicroTestSupport.nextStarted());
        MicroTestSupport.awaitShown(hub.get().getWindow().getDecorView(), server, "Sunrise over the dam", "Night market");

        // New replies with different titles are registered before recreate, so seeing them proves
        // the recreated hub fetched again rather than keeping the old rows.
        server.reply("GET", "microvideo/works/listByTime", list(work(3, "Harvest in the valley", "wu", "Town")));
        server.reply("GET", "microvideo/works/dayRanking", list(work(4, "Dragon boats", "he", "Food")));
        hub.recreate();
        View root = hub.get().getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "Harvest in the valley", "Dragon boats");
        // Both refetches must still carry actId=9 after the recreate.
        assertTrue(server.last("microvideo/works/listByTime").query.contains("actId=9"));
        assertTrue(server.last("microvideo/works/dayRanking").query.contains("actId=9"));
        // The intro tab is looked up on the new root, since the views before recreate belonged to
        // the old activity.
        Screens.tap((View) Screens.viewWithText(root, "介绍").getParent());
        MicroTestSupport.awaitShown(root, server, "Summer clips");
        assertTrue(server.last("microvideo/act/detail").query.contains("actId=9"));
    }
}
