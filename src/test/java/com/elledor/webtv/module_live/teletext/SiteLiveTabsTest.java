/*
 * Checks the two site live tabs that the live service gives the home screen, each hosted in a bare
 * activity against the local stub server. Each test stubs the list endpoints, gets the service
 * through its ARouter route after a fresh setup, and waits for the stubbed names to render. It
 * then checks the labels on screen and the query strings the server recorded.
 */
package com.elledor.webtv.module_live.teletext;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.LiveService;
import com.elledor.webtv.module_live.LiveTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static com.elledor.webtv.module_live.LiveTestSupport.list;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertTrue;

/** Site live tabs the home screen takes from the live service: SanDu live + VOD columns (tab 30), LuoHe TV/radio/all-media (tab 40). */
@RunWith(RobolectricTestRunner.class)
public class SiteLiveTabsTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Resets ARouter's static context first, because the service comes from the route and would
     * otherwise be bound to the first test's Application.
     */
    private static LiveService liveService() {
        LiveTestSupport.freshRun();
        return (LiveService) ARouter.getInstance().build("/live/service").navigation();
    }

    /**
     * Collects the query string of every recorded request to one path, in recorded order; an empty
     * list means the path was never requested.
     */
    private List<String> queries(String path) {
        List<String> out = new ArrayList<>();
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out.add(r.query);
            }
        }
        return out;
    }

    @Test
    public void sanDuTabShowsTheLiveChannelsAndTheMenuColumnsProgrammes() {
        server.reply("GET", "scene/media/list", list("{\"id\":5,\"name\":\"Channel One\",\"coverImg\":\"\",\"hits\":1200,\"type\":1}"));
        server.reply("GET", "App_Config/news/subSection", list("{\"id\":\"801\",\"name\":\"Harvest documentary\",\"logo\":\"\"}"));
        View root = LiveTestSupport.host(liveService().getSanDuLiveFragment("77")).getWindow().getDecorView();
        // Both lists load asynchronously, so the asserts below wait until both stubbed names are
        // on screen.
        LocalServer.waitFor(() -> shows(root, "Channel One") && shows(root, "Harvest documentary"));
        assertTrue(shows(root, "直播"));
        assertTrue(shows(root, "点播"));
        assertTrue(shows(root, "Channel One"));
        assertTrue(shows(root, "Harvest documentary"));
        String query = server.last("App_Config/news/subSection").query;
        // The section id given to the fragment, 77, must reach the column request as setions=77,
        // alongside siteId=1.
        assertTrue(query, query.contains("setions=77") && query.contains("siteId=1"));
    }

    @Test
    public void luoHeTabListsTvAndRadioChannelsByType() {
        server.reply("GET", "scene/media/list", list("{\"id\":9,\"name\":\"City Radio\",\"coverImg\":\"\",\"hits\":34,\"type\":2}"));
        View root = LiveTestSupport.host(liveService().getLuoHeLiveFragment()).getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "City Radio"));
        assertTrue(shows(root, "看电视"));
        assertTrue(shows(root, "全媒体直播"));
        // The radio channel's hits of 34 are rendered with the listener suffix.
        assertTrue(shows(root, "34人听过"));
        ((View) LiveTestSupport.text(root, "听广播").getParent()).performClick();
        // Tapping the radio label's parent causes a second media list request, so the joined
        // queries must cover both type=1 and type=2.
        LocalServer.waitFor(() -> queries("scene/media/list").size() >= 2);
        String types = String.join(" ", queries("scene/media/list"));
        assertTrue(types, types.contains("type=1") && types.contains("type=2"));
    }
}
