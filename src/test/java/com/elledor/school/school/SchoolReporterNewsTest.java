/*
 * Opens the reporter news screen by its route with a title and a column id, scripts the GET news
 * reply, and checks both the listed item and that the column id reached the request's query
 * string.
 */
package com.elledor.school.school;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.reporter.news.SchoolReporterNewsActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.shows;
import static org.junit.Assert.assertTrue;

/** The reporter hub's news ("/school/reporter_news", "小记者在行动"): the news of the hub's column. */
@RunWith(RobolectricTestRunner.class)
public class SchoolReporterNewsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void showsTheColumnsNews() throws Exception {
        // This endpoint is a GET on its own path rather than a gateway POST, and ID and HitCount
        // arrive as strings.
        server.reply("GET", "App_Config/app/homeNews", SchoolScreens.ok("[{\"ID\":\"77\",\"Title\":\"Reporters visit the museum\","
                + "\"HitCount\":\"15\",\"Type\":\"1\"}]"));

        SchoolReporterNewsActivity news = open(ARouter.getInstance().build("/school/reporter_news")
                .withString("title", "小记者在行动").withString("id", "512"));
        LocalServer.waitFor(() -> shows(news, "Reporters visit the museum"));
        // HitCount "15" is shown after the view-count label.
        assertTrue(SchoolScreens.seen(news, server), shows(news, "观看量:15"));
        // The title extra is shown on the screen itself.
        assertTrue(shows(news, "小记者在行动"));
        String query = server.last("App_Config/app/homeNews").query;
        // The "id" extra 512 is sent as the InnerCode query parameter, and the query is used as
        // the failure message.
        assertTrue(query, query.contains("InnerCode=512"));
    }
}
