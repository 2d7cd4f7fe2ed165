/*
 * Drives the campaign's theme detail, theme list, week ranking, search and creator screens against
 * canned replies from the local server. Each test opens one screen by its route with extras, then
 * checks what the screen shows and which query parameters reached the server. Work rows come from
 * the hub test's work builder, and the shared THEME record is theme 5, so requests about it are
 * expected to carry tagId=5 and campaign requests actId=9. Each test registers every reply its
 * screen asks for before opening it.
 */
package com.elledor.webtv.module_microvideo.shortvideo;

import android.view.View;
import android.widget.EditText;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_microvideo.MicroTestSupport;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.shortvideo.rank.ShortVideoRankActivity;
import com.elledor.webtv.module_microvideo.shortvideo.search.ShortVideoSearchActivity;
import com.elledor.webtv.module_microvideo.shortvideo.theme.ShortVideoThemeNewActivity;
import com.elledor.webtv.module_microvideo.shortvideo.theme.detail.ShortVideoThemeDetailActivity;
import com.elledor.webtv.module_microvideo.shortvideo.user.ShortVideoUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_microvideo.MicroTestSupport.data;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.extras;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.list;
import static com.elledor.webtv.module_microvideo.MicroTestSupport.shows;
import static com.elledor.webtv.module_microvideo.shortvideo.ShortVideoHubTest.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Themes, rankings, search and creator pages of the short-video campaign. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoBrowseTest {
    /**
     * JUnit builds a new rule for each test, so replies and recorded requests never carry over
     * between tests.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Theme 5 of the campaign, with an empty logo; the detail and search screens are expected to
     * wrap its name as #Town views#, while the theme list shows it bare.
     */
    private static final String THEME = "{\"id\":5,\"name\":\"Town views\",\"logo\":\"\",\"information\":\"Show your town\",\"participateNumber\":4}";

    @Test
    public void themeDetailShowsTheThemeAndItsWorks() {
        server.reply("GET", "microvideo/tag/detail", data(THEME));
        server.reply("GET", "microvideo/works/listByTag", list(work(3, "Old bridge", "zhao", "Town views")));
        // The theme id and campaign id go in as strings, and theme id 5 is what both requests
        // below must carry as tagId.
        ShortVideoThemeDetailActivity detail = MicroTestSupport.open("/micro/themeDetail", extras("id", "5", "actId", "9"),
                ShortVideoThemeDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "#Town views#", "Show your town", "zhao");
        assertTrue(server.last("microvideo/tag/detail").query.contains("tagId=5"));
        assertTrue(server.last("microvideo/works/listByTag").query.contains("tagId=5"));
    }

    @Test
    public void themeListShowsTheCampaignsWorks() {
        server.reply("GET", "microvideo/tag/list", list(THEME));
        server.reply("GET", "microvideo/works/listByTime", list(work(4, "Harbour at noon", "sun", "Town views")));
        android.os.Bundle extras = extras("actId", "9", "title", "Summer clips");
        ShortVideoThemeNewActivity themes = MicroTestSupport.open("/micro/themeNew", extras, ShortVideoThemeNewActivity.class);
        View root = themes.getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "Town views", "Harbour at noon");
        assertTrue(server.last("microvideo/tag/list").query.contains("actId=9"));
        // The theme row must be seen on screen, not merely exist somewhere in the view tree.
        com.elledor.webtv.app.Screens.assertSeen(com.elledor.webtv.app.Screens.viewWithText(root, "Town views"));
        // the work is on screen, not below the page's end
        assertTrue(com.elledor.webtv.app.Screens.viewWithText(root, "Harbour at noon").getGlobalVisibleRect(new android.graphics.Rect()));
        // Tapping the toolbar's back control at the end runs its handler in this test too.
        Screens.tapBack(themes, R.id.toolbar);
    }

    @Test
    public void weekRankingListsTheWeeksWorks() {
        server.reply("GET", "microvideo/works/weekRanking", list(work(6, "Rain on the lake", "qian", "Town views")));
        android.os.Bundle extras = extras("id", "9");
        // The type goes in as an int through putInt rather than through extras, which is given
        // only strings here.
        extras.putInt("type", 6);
        ShortVideoRankActivity rank = MicroTestSupport.open("/micro/short_video_rank", extras, ShortVideoRankActivity.class);
        View root = rank.getWindow().getDecorView();
        // The assert repeats the condition, so the test still fails if the row never shows,
        // whatever the wait does when it runs out.
        LocalServer.waitFor(() -> shows(root, "Rain on the lake"));
        assertTrue(shows(root, "Rain on the lake"));
        assertTrue(server.last("microvideo/works/weekRanking").query.contains("actId=9"));
    }

    @Test
    public void searchShowsHotTagsAndFindsWorksAndThemes() {
        server.reply("GET", "microvideo/tag/hot", list(THEME));
        server.reply("GET", "microvideo/works/search", data("{\"tags\":[{\"id\":6,\"name\":\"ferry piers\",\"logo\":\"\",\"information\":\"\",\"participateNumber\":2}],"
                + "\"works\":[" + work(7, "Dawn ferry", "li", "ferry piers") + "]}"));
        // Type all is passed through and expected back on the search query along with the campaign
        // id.
        ShortVideoSearchActivity search = MicroTestSupport.open("/micro/short_video_search", extras("id", "9", "type", "all"),
                ShortVideoSearchActivity.class);
        View root = search.getWindow().getDecorView();
        // Hot tags load when the screen opens, before any keyword is typed, so seeing theme 5 here
        // means the tag/hot reply was rendered.
        LocalServer.waitFor(() -> shows(root, "Town views"));
        assertTrue(shows(root, "Town views"));
        ((EditText) search.findViewById(R.id.input_edt)).setText("ferry");
        search.findViewById(R.id.commit_canel_btn).performClick();
        // Both halves of the search reply must render: the work by its title and the found tag
        // wrapped in hashes.
        MicroTestSupport.awaitShown(root, server, "Dawn ferry", "#ferry piers#");
        String query = server.last("microvideo/works/search").query;
        assertTrue(query, query.contains("key=ferry") && query.contains("actId=9") && query.contains("type=all"));
    }

    @Test
    public void searchShowsAFoundWorkWhoseTitleDoesNotHoldTheKeyword() {
        server.reply("GET", "microvideo/tag/hot", list(THEME));
        // the server also finds works by their theme, so a found title need not hold the keyword
        server.reply("GET", "microvideo/works/search", data("{\"tags\":[],\"works\":[" + work(9, "Evening tide", "li", "Harbour") + "]}"));
        ShortVideoSearchActivity search = MicroTestSupport.open("/micro/short_video_search", extras("id", "9", "type", "all"),
                ShortVideoSearchActivity.class);
        View root = search.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Town views"));
        ((EditText) search.findViewById(R.id.input_edt)).setText("Harbour");
        search.findViewById(R.id.commit_canel_btn).performClick();
        MicroTestSupport.awaitShown(root, server, "Evening tide");
    }

    @Test
    public void creatorPageShowsTheCreatorAndTheirWorks() {
        server.reply("GET", "microvideo/works/userInfo", data("{\"nickName\":\"Lin the filmer\",\"logo\":\"\",\"likeCount\":31,\"worksCount\":2,\"wRankingCount\":1,\"mRankingCount\":0}"));
        server.reply("GET", "microvideo/works/listByUser", list(work(8, "Kites on the hill", "lin", "Town views")));
        // The creator is named by userName, and both the profile and the works requests are
        // expected to send it as phone.
        ShortVideoUserActivity user = MicroTestSupport.open("/micro/videoUser", extras("id", "9", "userName", "lin"),
                ShortVideoUserActivity.class);
        View root = user.getWindow().getDecorView();
        // The profile and the works list come from two separate requests, so the wait holds until
        // both have rendered.
        LocalServer.waitFor(() -> shows(root, "Lin the filmer") && shows(root, "Kites on the hill"));
        assertTrue(shows(root, "Lin the filmer"));
        assertTrue(shows(root, "Kites on the hill"));
        assertTrue(server.last("microvideo/works/userInfo").query.contains("phone=lin"));
        assertTrue(server.last("microvideo/works/listByUser").query.contains("phone=lin"));
        Screens.tapBack(user, R.id.toolbar);
    }

    @Test
    public void creatorPageStillListsTheirWorksAfterTheScreenIsRecreated() {
        server.reply("GET", "microvideo/works/userInfo", data("{\"nickName\":\"Lin the filmer\",\"logo\":\"\",\"likeCount\":31,\"worksCount\":2,\"wRankingCount\":1,\"mRankingCount\":0}"));
        server.reply("GET", "microvideo/works/listByUser", list(work(8, "Kites on the hill", "lin", "Town views")));
        // Navigating by route and showing the started intent yields an ActivityController, which
        // recreate below needs; open only hands back the activity.
        MicroTestSupport.freshRun();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/micro/videoUser").with(extras("id", "9", "userName", "lin")).navigation();
        org.robolectric.android.controller.ActivityController<ShortVideoUserActivity> user =
                Screens.show(ShortVideoUserActivity.class, MicroTestSupport.nextStarted());
        // The works must show once before recreating, or the check afterwards could not tell
        // restored pages from a first load.
        LocalServer.waitFor(() -> shows(user.get().getWindow().getDecorView(), "Kites on the hill"));
        // e.g. a rotation: the pager's pages come back from the saved state
        user.recreate();
        // After recreate, get returns the new activity, so the root is fetched again rather than
        // reused from the destroyed one.
        View root = user.get().getWindow().getDecorView();
        MicroTestSupport.awaitShown(root, server, "Lin the filmer", "Kites on the hill");
        assertTrue(server.last("microvideo/works/listByUser").query.contains("phone=lin"));
    }
}
