/*
 * Walks from the vlog feed's "more" button to the theme list, and from a theme row to that theme's
 * detail. At each step the started Intent is captured and then started by hand, with scripted
 * replies for the feed, the tag list and the tag's home page. It ends by tapping the theme list's
 * toolbar back button.
 */
package com.elledor.school.school;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.vlog.theme.SchoolVlogThemeListActivity;
import com.elledor.school.school.vlog.theme.detail.SchoolVlogThemeDetailActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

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

/** Vlog themes ("/school/vlog_theme_list", the vlog feed's "more"): the themes and a theme's vlogs. */
@RunWith(RobolectricTestRunner.class)
public class SchoolVlogThemeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void listsThemesAndOpensATheme() throws Exception {
        // vlogCount 6 is shown as "6参与", and the theme name is shown between # signs.
        server.reply("POST", GATEWAY, "tagList", ok("[{\"id\":4,\"name\":\"Music\",\"info\":\"Songs from class\",\"vlogCount\":6}]"));
        // The theme's home page carries its own vlog list, whose author is checked on the detail
        // screen.
        server.reply("POST", GATEWAY, "tagHomePage", ok("{\"id\":4,\"name\":\"Music\",\"info\":\"Songs from class\","
                + "\"vlogList\":[{\"id\":21,\"boost\":1,\"info\":\"Choir rehearsal\",\"author\":{\"nickName\":\"Lily\"},\"tag\":{\"id\":4,\"name\":\"Music\"}}]}"));

        // The walk starts at the feed, which needs its own reply before "more" can be tapped.
        server.reply("POST", GATEWAY, "vlogHomePage", ok("[{\"id\":21,\"info\":\"Choir rehearsal\",\"author\":{\"nickName\":\"Lily\"},\"tag\":{\"id\":4,\"name\":\"Music\"}}]"));

        // the vlog feed's "more" opens the theme list
        android.app.Activity feed = open(ARouter.getInstance().build("/school/vlog"));
        LocalServer.waitFor(() -> shows(feed, "Choir rehearsal"));
        SchoolScreens.tap(feed.findViewById(R.id.more));
        // The theme list opens from the captured Intent and requests tagList.
        SchoolVlogThemeListActivity themes = start(nextStarted());
        LocalServer.waitFor(() -> shows(themes, "#Music#"));
        assertTrue(SchoolScreens.seen(themes, server), shows(themes, "6参与"));

        clickRow(themes, "#Music#");
        Intent themeIntent = nextStarted();
        // The tag id 4 becomes the tagId extra, and it is sent on as tagId in the tagHomePage
        // request.
        assertEquals(4, themeIntent.getIntExtra("tagId", 0));
        SchoolVlogThemeDetailActivity theme = start(themeIntent);
        LocalServer.waitFor(() -> shows(theme, "Choir rehearsal"));
        assertEquals(4, sent(server, "tagHomePage").getInt("tagId"));
        // The theme's vlog shows its author's nickname.
        assertTrue(SchoolScreens.seen(theme, server), shows(theme, "Lily"));

        // the theme list's toolbar back button closes it
        Screens.tapBack(themes, R.id.toolbar);
    }
}
