/*
 * Tests the activity list from both of its entry points. One is an Activity opened through an
 * ARouter route with a title extra; the other is a Fragment taken from the module's service and
 * hosted in a plain AppCompatActivity. Each test stubs listBySite, opens the list and waits with
 * LocalServer.waitFor until an expected text appears in the view tree before asserting. The
 * remaining cases cover a failed load whose retry reads a reply registered afterwards, an empty
 * list, and a pull-up on an empty list.
 */
package com.elledor.module_activities.act;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elledor.module_activities.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.ActivitiesService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_activities.ActivitiesScreens.click;
import static com.elledor.module_activities.ActivitiesScreens.ok;
import static com.elledor.module_activities.ActivitiesScreens.swipeUp;
import static com.elledor.module_activities.ActivitiesScreens.open;
import static com.elledor.module_activities.ActivitiesScreens.routeFromThisApp;
import static com.elledor.module_activities.ActivitiesScreens.texts;
import static com.elledor.module_activities.ActivitiesScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The activity list ("/act/actList", opened from a home menu of type 2): the site's activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Builds one JSON list entry with fixed status fields, an empty poster URL and fixed times;
     * only the id, name and digest vary.
     */
    static String activity(int id, String name, String digest) {
        return "{\"actStatus\":2,\"voteStatus\":1,\"applyStatus\":0,\"activity\":{\"id\":" + id + ",\"actName\":\"" + name
                + "\",\"digest\":\"" + digest + "\",\"pageViews\":12,\"posterUrl\":\"\",\"startTime\":\"2026-05-01 09:00:00\","
                + "\"endTime\":\"2026-05-31 18:00:00\"}}";
    }

    /** Home tabs of type 8 and 18 take the list page from the part's provider ("/act/service"). */
    @Test
    public void theHomeTabPageShowsTheSiteActivities() {
        server.reply("GET", "activity/act/listBySite", ok("[" + activity(7, "Lantern Night", "") + "]"));
        routeFromThisApp();
        ActivitiesService service = (ActivitiesService) ARouter.getInstance().build("/act/service").navigation();
        // The fragment is built with the title Events, which must later appear in its view.
        Fragment page = service.getActivityTempFragment("Events", false, 1);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so page.getView() is not null when
        // waitFor starts polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalServer.waitFor(() -> texts(page.getView()).contains("Lantern Night"));

        assertTrue(texts(page.getView()).contains("Lantern Night"));
        assertTrue(texts(page.getView()).contains("Events"));
    }

    @Test
    public void showsTheSiteActivities() {
        server.reply("GET", "activity/act/listBySite", ok("[" + activity(5, "Spring Run", "Run by the river") + ","
                + activity(6, "Photo Contest", "") + "]"));

        // The title travels as a string extra and must show in the list's header.
        Activity list = open(ARouter.getInstance().build("/act/actList").withString("title", "Events"));
        LocalServer.waitFor(() -> texts(list.getWindow().getDecorView()).contains("Photo Contest"));

        assertTrue(texts(list.getWindow().getDecorView()).contains("Events"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("Spring Run"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("Run by the river"));
        // The entry's start and end times show as month.day hour:minute joined by a dash, without
        // the year.
        assertTrue(texts(list.getWindow().getDecorView()).contains("活动时间: 05.01 09:00-05.31 18:00"));
        // The regex pulls out the actId query value; the first load must send actId 0, and a query
        // without actId would come back whole and fail the check.
        assertEquals("0", server.last("activity/act/listBySite").query.replaceAll(".*actId=(\\d+).*", "$1"));
    }

    @Test
    public void aFailedLoadSaysSoAndRetryLoadsTheList() {
        // No listBySite reply is registered yet, so the load fails and the list shows the
        // network-error text.
        Activity list = open(ARouter.getInstance().build("/act/actList").withString("title", "Events"));
        LocalServer.waitFor(() -> texts(list.getWindow().getDecorView()).contains("网络异常，请稍后重试"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("网络异常，请稍后重试"));

        // The reply is registered only after the failure, so the retry tap is what fetches it.
        server.reply("GET", "activity/act/listBySite", ok("[" + activity(5, "Spring Run", "") + "]"));
        click(viewWithText(list.getWindow().getDecorView(), "点击重试"));
        LocalServer.waitFor(() -> texts(list.getWindow().getDecorView()).contains("Spring Run"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("Spring Run"));
    }

    @Test
    public void anEmptyListSaysSo() {
        // An empty JSON array is a successful load, unlike the missing reply above, and gives the
        // empty-content text.
        server.reply("GET", "activity/act/listBySite", ok("[]"));
        Activity list = open(ARouter.getInstance().build("/act/actList").withString("title", "Events"));
        LocalServer.waitFor(() -> texts(list.getWindow().getDecorView()).contains("暂无内容"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("暂无内容"));
    }

    /** Pulling up for more on a list that loaded nothing leaves the empty list as it is. */
    @Test
    public void pullingUpOnAnEmptyListKeepsItEmpty() {
        server.reply("GET", "activity/act/listBySite", ok("[]"));
        Activity list = open(ARouter.getInstance().build("/act/actList").withString("title", "Events"));
        LocalServer.waitFor(() -> texts(list.getWindow().getDecorView()).contains("暂无内容"));

        // The swipe goes to the refresh layout, and the empty text must still be there right after
        // it.
        swipeUp(list.findViewById(R.id.act_refresh));
        assertTrue(texts(list.getWindow().getDecorView()).contains("暂无内容"));
    }
}
