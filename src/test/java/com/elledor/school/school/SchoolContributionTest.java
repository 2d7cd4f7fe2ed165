/*
 * Tests the reporters' manuscript list and one manuscript against the gateway. It sets the list
 * and content replies and opens the list route. It checks the hit-count label and the first-page
 * request. It then taps the row, checks that the Intent carries the manuscript id, and starts that
 * Intent. It waits for the manuscript's school to show and checks that the content request sent
 * the id. Opened screens are closed after each test.
 */
package com.elledor.school.school;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.reporter.contribution.SchoolContributionActivity;
import com.elledor.school.school.reporter.contribution.list.SchoolContributionListActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.clickRow;
import static com.elledor.school.SchoolScreens.nextStarted;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static com.elledor.school.SchoolScreens.shows;
import static com.elledor.school.SchoolScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporters' manuscripts ("/school/reporter_contribution_list", from the reporter hub): the list and a manuscript. */
@RunWith(RobolectricTestRunner.class)
public class SchoolContributionTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void listsManuscriptsAndOpensOne() throws Exception {
        // hitCount 120 on the list row is what the screen shows as 观看量:120.
        server.reply("POST", GATEWAY, "yxgjList", ok("[{\"id\":31,\"title\":\"Our school garden\",\"hitCount\":120,\"writer\":\"Tom\"}]"));
        server.reply("POST", GATEWAY, "manuscriptContent", ok("{\"id\":31,\"title\":\"Our school garden\",\"hitCount\":121,"
                + "\"writer\":\"Tom\",\"school\":\"River School\",\"content\":\"<p>Tomatoes grow here.</p>\"}"));

        SchoolContributionListActivity list = open(ARouter.getInstance().build("/school/reporter_contribution_list"));
        LocalServer.waitFor(() -> shows(list, "Our school garden"));
        // Passing seen as the message prints the screen's texts and every recorded request if the
        // assertion fails.
        assertTrue(SchoolScreens.seen(list, server), shows(list, "观看量:120"));
        // A lastId of 0 marks the first page of the manuscript list.
        assertEquals(0, sent(server, "yxgjList").getInt("lastId"));

        clickRow(list, "Our school garden");
        Intent detailIntent = nextStarted();
        // The row passes its id, 31, under the extra name id.
        assertEquals(31, detailIntent.getIntExtra("id", 0));
        SchoolContributionActivity manuscript = start(detailIntent);
        // River School only exists in the content reply, so seeing it proves the detail data has
        // rendered.
        LocalServer.waitFor(() -> shows(manuscript, "River School"));
        // The detail screen sends the id from its Intent under the name manuId.
        assertEquals(31, sent(server, "manuscriptContent").getInt("manuId"));
        assertTrue(SchoolScreens.seen(manuscript, server), shows(manuscript, "Tom"));
    }
}
