/*
 * Tests a school's album list, an album's detail, and the share button before the detail has
 * loaded. The first test follows the list-to-detail path: it opens the list with schoolId 3, taps
 * the album row, and starts the Intent the row started. The second test opens the detail route
 * without any reply set, so the album never loads. Opened screens are closed after each test.
 */
package com.elledor.school.school;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.column.course.SchoolColumnCourseActivity;
import com.elledor.school.school.column.course.detail.SchoolColumnCourseDetailActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A school's courses ("/school/column_course", from the school page's "more"): album list and an album with its lessons. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCourseTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        SchoolScreens.closeAll();
    }

    @Test
    public void listsAlbumsAndOpensAnAlbum() throws Exception {
        server.reply("POST", GATEWAY, "albumList", ok("[{\"id\":9,\"title\":\"Physics Basics\",\"info\":\"Ten short lessons\",\"viewCount\":40}]"));
        // The detail reply has its own viewCount of 41 and a course list with one lesson.
        server.reply("POST", GATEWAY, "albumDetail", ok("{\"id\":9,\"title\":\"Physics Basics\",\"info\":\"Ten short lessons\",\"viewCount\":41,"
                + "\"courseList\":[{\"title\":\"Lesson 1: Motion\",\"info\":\"Speed\",\"url\":\"http://127.0.0.1/l1.mp4\"}]}"));

        // schoolId 3 is passed as a route extra and must reach the albumList request.
        SchoolColumnCourseActivity albums = open(ARouter.getInstance().build("/school/column_course").withInt("schoolId", 3));
        LocalServer.waitFor(() -> shows(albums, "Physics Basics"));
        assertTrue(SchoolScreens.seen(albums, server), shows(albums, "Ten short lessons"));
        assertEquals(3, sent(server, "albumList").getInt("schoolId"));

        clickRow(albums, "Physics Basics");
        Intent detailIntent = nextStarted();
        // The row passes the album's id, 9, as albumId.
        assertEquals(9, detailIntent.getIntExtra("albumId", 0));
        SchoolColumnCourseDetailActivity album = start(detailIntent);
        // 41人观看 comes from the detail's viewCount (41), not the list's 40, so this wait ends only
        // once the detail data is on screen.
        LocalServer.waitFor(() -> shows(album, "41人观看"));
        assertEquals(9, sent(server, "albumDetail").getInt("albumId"));
        assertTrue(SchoolScreens.seen(album, server), shows(album, "Physics Basics"));
    }

    @Test
    public void shareIsIgnoredWhileTheAlbumHasNotLoaded() throws Exception {
        // No albumDetail reply is registered, so the album stays unloaded while the screen is
        // open.
        SchoolColumnCourseDetailActivity album = open(ARouter.getInstance().build("/school/column_course_detail").withInt("albumId", 9));
        // Waits until the detail request has gone out, so the tap lands after loading has started.
        LocalServer.waitFor(() -> sent(server, "albumDetail") != null);
        SchoolScreens.click(album.findViewById(R.id.share_btn));
        // The screen must stay open, meaning the tap on share was ignored with no album data.
        assertFalse(album.isFinishing());
    }
}
