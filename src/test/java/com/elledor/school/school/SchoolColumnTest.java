/*
 * Tests the school column list and one school's page against the campus gateway on the local
 * server. Both replies are set first. The test opens the route and checks the row text and the
 * first-page request. It then taps the row and reads the Intent the list started. It starts that
 * Intent by hand and checks the detail fetch. Screens are closed after each test.
 */
package com.elledor.school.school;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.column.SchoolColumnActivity;
import com.elledor.school.school.column.detail.SchoolColumnDetailActivity;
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

/** School columns ("/school/column", the campus tab and the main page's "more"): schools by type, a school's page. */
@RunWith(RobolectricTestRunner.class)
public class SchoolColumnTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void listsSchoolsAndOpensASchoolsPage() throws Exception {
        server.reply("POST", GATEWAY, "schoolList", ok("[{\"id\":3,\"name\":\"No.1 Middle School\",\"motto\":\"Learn and grow\"}]"));
        // The detail reply is set up front as well. It is only fetched once the second activity
        // has been started from the tapped row.
        server.reply("POST", GATEWAY, "schoolDetail", ok("{\"id\":3,\"name\":\"No.1 Middle School\",\"motto\":\"Learn and grow\","
                + "\"detail\":\"Founded in 1952 by the river\"}"));

        SchoolColumnActivity columns = open(ARouter.getInstance().build("/school/column"));
        LocalServer.waitFor(() -> shows(columns, "No.1 Middle School"));
        assertTrue(SchoolScreens.seen(columns, server), shows(columns, "Learn and grow"));
        // A lastId of 0 marks the first page of the list.
        assertEquals(0, sent(server, "schoolList").getInt("lastId"));

        // clickRow taps the RecyclerView child that holds the name, because that row view is what
        // carries the click.
        clickRow(columns, "No.1 Middle School");
        Intent detailIntent = nextStarted();
        assertEquals(3, detailIntent.getIntExtra("schoolId", 0));
        // The Intent the list started is launched by hand, since Robolectric only records started
        // activities.
        SchoolColumnDetailActivity detail = start(detailIntent);
        LocalServer.waitFor(() -> shows(detail, "Founded in 1952"));
        // The detail request carries the id passed from the row (3) as schoolId.
        assertEquals(3, sent(server, "schoolDetail").getInt("schoolId"));
    }
}
