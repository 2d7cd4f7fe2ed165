/*
 * Checks the TV channel page against a canned channel reply. It covers the header and today's
 * schedule, the playback request for a past programme, refusing a programme that has not begun,
 * and the empty state when no channel comes back. programme builds one schedule entry and is
 * shared with RadioChannelTest. channel builds a two-day schedule whose second day is marked
 * isLive 1. openChannel opens the route with the id extra "5" that the requests then carry as
 * proId.
 */
package com.elledor.webtv.module_live.teletext.program;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** TV channel (/live/liveVideo): channel header, today's schedule, playback of a past programme. */
@RunWith(RobolectricTestRunner.class)
public class TvChannelTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * sTime is the label shown in the row, and startTime and endTime are full timestamps. The
     * playback request sends startTime back. status goes in as a bare number, and no value is
     * escaped.
     */
    static String programme(String name, String time, String start, String end, int status) {
        return "{\"name\":\"" + name + "\",\"sTime\":\"" + time + "\",\"startTime\":\"" + start + "\",\"endTime\":\"" + end
                + "\",\"status\":" + status + "}";
    }

    /**
     * The first day holds one entry and the second day three. The tests find second-day titles
     * after opening, along with a today label. streamAddressName ch1 is what the playback request
     * sends as streamName.
     */
    static String channel() {
        return "{\"program\":{\"id\":5,\"name\":\"Channel One\",\"hits\":1200,\"coverImg\":\"\",\"detail\":\"\","
                + "\"hlsUrl\":\"http://127.0.0.1/one.m3u8\",\"streamAddressName\":\"ch1\",\"isNotice\":1},"
                + "\"programDay\":[{\"sDate\":\"12-17\",\"sWeek\":\"周四\",\"isLive\":0,\"program\":["
                + programme("Old rerun", "20:00", "2026-12-17 20:00:00", "2026-12-17 21:00:00", 1) + "]},"
                + "{\"sDate\":\"12-18\",\"sWeek\":\"周五\",\"isLive\":1,\"program\":["
                + programme("Noon report", "12:00", "2026-12-18 12:00:00", "2026-12-18 12:30:00", 1) + ","
                + programme("Evening film", "19:00", "2026-12-18 19:00:00", "2026-12-18 21:00:00", 0) + ","
                + programme("Late show", "23:00", "2035-12-18 23:00:00", "2035-12-18 23:59:00", 2) + "]}]}";
    }

    private LiveVideoActivity openChannel() {
        return LiveTestSupport.open("/live/liveVideo", extras("id", "5"), LiveVideoActivity.class);
    }

    @Test
    public void channelShowsTodaysScheduleAndPlaysBackAPastProgramme() {
        server.reply("POST", "scene/media/detailsEncrypt", data(channel()));
        server.reply("GET", "scene/media/click", LiveTestSupport.OK);
        server.reply("GET", "scene/media/playback", data("\"http://127.0.0.1/noon.m3u8\""));
        LiveVideoActivity activity = openChannel();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Evening film"));
        assertTrue(shows(root, "Channel One"));
        assertTrue(shows(root, "Noon report"));
        assertTrue(shows(root, "今天"));
        // The detail request body decodes to exactly proId=5, and the click request's query also
        // carries proId=5.
        String decoded = server.last("scene/media/detailsEncrypt").decodedBody;
        assertEquals("proId=5", decoded);
        assertTrue(server.last("scene/media/click").query.contains("proId=5"));

        LiveTestSupport.clickRow(root, "Noon report");
        LocalServer.waitFor(() -> server.last("scene/media/playback") != null);
        // The query is URL-decoded first because startTime holds a space and colons. It must name
        // ch1, Noon report's start time and siteId=1.
        String query = java.net.URLDecoder.decode(server.last("scene/media/playback").query);
        assertTrue(query, query.contains("streamName=ch1") && query.contains("startTime=2026-12-18 12:00:00") && query.contains("siteId=1"));
    }

    @Test
    public void aComingProgrammeIsNotPlayedAndAMissingChannelSaysSo() {
        server.reply("POST", "scene/media/detailsEncrypt", data(channel()));
        LiveVideoActivity activity = openChannel();
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Late show"));
        LiveTestSupport.clickRow(root, "Late show");
        // Clicking Late show only toasts that it has not begun. server.last returns null for a
        // path that was never requested, which proves no playback request was sent.
        assertEquals("尚未开始，敬请期待...", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("scene/media/playback"));

        // NONE is registered on the detail path before a second page opens. That page's loadMask
        // reaches LoadingLayout.Empty and shows its no-programme text.
        server.reply("POST", "scene/media/detailsEncrypt", LiveTestSupport.NONE);
        LiveVideoActivity missing = openChannel();
        LoadingLayout mask = missing.findViewById(R.id.loadMask);
        LocalServer.waitFor(() -> mask.getStatus() == LoadingLayout.Empty);
        assertEquals(LoadingLayout.Empty, mask.getStatus());
        assertTrue(shows(missing.getWindow().getDecorView(), "暂无节目！"));
    }
}
