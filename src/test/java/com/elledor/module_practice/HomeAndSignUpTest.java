/*
 * Covers the practice home and volunteer registration. The home tests script the menu layout, the
 * home counts and the news replies, then check the counts, the layout, the menu grid, the screen
 * each entry opens, and that the tabs survive recreation and are built on a pull to refresh. The
 * registration tests check that a missing name is rejected locally. A full registration picks a
 * service type, uploads an avatar to a local upload host set through a system property, and sends
 * the form. Two @After hooks undo state shared across tests: the system property is cleared after
 * each test.
 */
package com.elledor.module_practice;

import androidx.recyclerview.widget.RecyclerView;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elledor.webtv.commonlib.common.CommonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.module_practice.newhome.PracticeHomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.assertSeen;
import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.loggedIn;
import static com.elledor.module_practice.PracticeScreens.nextStarted;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.routeFromThisApp;
import static com.elledor.module_practice.PracticeScreens.show;
import static com.elledor.module_practice.PracticeScreens.shows;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.y;
import static com.elledor.module_practice.PracticeScreens.texts;
import static com.elledor.module_practice.PracticeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice home (/practice/home) and its menu, and registering as a volunteer. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSignUpTest {
    /**
     * A fresh server per test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /** The site's menu: fifteen entries (name, type id), and the screen each opens. */
    private static final String[][] MENU = {
            {"Sign Up", "2", "volunteer.sign.PracticeVolunteerSignActivity"}, {"Volunteers", "3", "volunteer.list.PracticeVolunteerActivity"},
            {"Teams", "4", "team.list.PracticeTeamListActivity"}, {"Stations", "1", "substreet.SubStreetActivity"},
            {"Map", "18", "map.PracticeMapActivity"}, {"Rankings", "12", "rank.PracticeRankActivity"},
            {"My Centre", "15", "center.PracticeCenterActivity"}, {"Points Shop", "13", "score.shop.PracticeScoreShopActivity"},
            {"Orders", "6", "order.PracticeOrderActivity"}, {"Donations", "19", "donate.PracticeDonateListActivity"},
            {"Brands", "17", "brand.PracticeBrandListActivity"}, {"Study", "14", "study.PracticeStudyActivity"},
            {"Study New", "28", "study.PracticeStudyActivity"}, {"Service", "30", "service.PracticeServiceActivity"},
            {"Activities", "5", "activity.PracticeActActivity"}};

    /**
     * Opens the home as a logged-in user with every MENU entry and checks the counts, the layout
     * and the target of each menu entry.
     */
    @Test
    public void practiceHomeShowsTheCountsAndAllFifteenMenuEntriesAndEachOpensItsScreen() {
        loggedIn(server, "13800000001", "Ann");
        // Joins the entries with commas, skipping the comma before the first. The first element is
        // {"menuName":"Sign Up","typeId":2,"catalogId":"4"}.
        StringBuilder menuJson = new StringBuilder();
        for (String[] entry : MENU) {
            menuJson.append(menuJson.length() == 0 ? "" : ",").append("{\"menuName\":\"").append(entry[0])
                    .append("\",\"typeId\":").append(entry[1]).append(",\"catalogId\":\"4\"}");
        }
        // Besides the fifteen menu entries, the layout has two top entries, one of them with an
        // additional list, and one information tab, News, with catalog 4.
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[" + menuJson + "],\"top\":[{\"typeId\":24},"
                + "{\"typeId\":22,\"additional\":[{\"url\":\"\"}]}],\"information\":[{\"menuName\":\"News\",\"typeId\":25,\"catalogId\":\"4\"}]}"));
        // volCount 12 and actCount 5 are the numbers the count assertions look for.
        server.reply("GET", "civilized/ins/homeHL", ok("{\"volCount\":12,\"actCount\":5,\"orgCount\":3,\"insCount\":2,\"serTime\":\"240\"}"));
        // isVol answers with volId 0.
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":0}"));
        // Location permission is granted before the home opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = open(ARouter.getInstance().build("/practice/home").withString("id", "5").withString("title", "Practice"));
        RecyclerView menu = home.findViewById(R.id.navigation_rv);
        // A count renders as the number and its label on two lines, so "12\n志愿者(人)" shows volCount
        // 12. The wait also holds until all fifteen menu cells are laid out.
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("12\n志愿者(人)") && menu.getChildCount() == MENU.length);

        // actCount 5 appears the same way, with its own label.
        assertTrue(texts(home.getWindow().getDecorView()).contains("5\n服务项目(个)"));
        // The id extra "5" is sent as instId=5.
        assertTrue(server.last("civilized/ins/homeHL").query.contains("instId=5"));
        // the top bar's title above the content, the banner's pages with a size, the news tab's title and 更多 above its page
        assertTrue(y(home.findViewById(R.id.title)) < y(home.findViewById(R.id.banner)));
        assertTrue(shows(home, "Practice"));
        // The first banner page must have a real height, not just exist.
        assertTrue(((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0).getHeight() > 0);
        SlidingTabLayout tabs = home.findViewById(R.id.tab_layout);
        // The News tab's title must show in a colour other than white.
        assertTrue(shows(home, "News") && tabs.getTitleView(0).getCurrentTextColor() != Color.WHITE);
        assertTrue(y(home.findViewById(R.id.more)) < y(home.findViewById(R.id.view_pager)));
        assertSeen(home.findViewById(R.id.more));
        // every entry is laid out in the grid with its name showing
        assertEquals(MENU.length, menu.getChildCount());
        for (int i = 0; i < MENU.length; i++) {
            TextView name = menu.getChildAt(i).findViewById(R.id.title);
            assertEquals(MENU[i][0], name.getText().toString());
            // Every cell's bottom lies within the grid's height, so all fifteen fit without
            // scrolling. The entry name is the failure message.
            assertTrue(MENU[i][0], name.getHeight() > 0 && menu.getChildAt(i).getBottom() <= menu.getHeight());
        }
        // Each click starts one screen, and nextStarted takes that intent. Both "Study" (14) and
        // "Study New" (28) lead to PracticeStudyActivity.
        for (int i = 0; i < MENU.length; i++) {
            click(menu.getChildAt(i));
            // MENU holds class names relative to the module's package, so the prefix is added
            // before comparing.
            assertEquals(MENU[i][0], "com.elledor.module_practice." + MENU[i][2], nextStarted().getComponent().getClassName());
        }
    }

    /** Turning the phone re-creates the home around its restored tabs: the news tab loads its own column, the activities tab shows its activities. */
    @Test
    public void theNewsAndActivityTabsKeepTheirContentAfterTheScreenIsRecreated() {
        // Two information tabs: News with catalog 4, and Events with no catalog. The recommended
        // activity in homeHL is what the activities tab shows.
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[],\"top\":[],\"information\":[{\"menuName\":\"News\",\"typeId\":25,\"catalogId\":\"4\"},{\"menuName\":\"Events\",\"typeId\":26}]}"));
        server.reply("GET", "civilized/ins/homeHL", ok("{\"volCount\":12,\"actCount\":5,\"serTime\":\"240\",\"recAct\":[{\"id\":3,\"name\":\"River Cleanup\","
                + "\"endTime\":\"2026-07-01 10:00:00\",\"status\":\"BEGINNING\"}]}"));
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"101\",\"Title\":\"Bridge reopens\",\"type\":\"1\"}]"));
        // The route is navigated and then shown through a controller, not opened directly, so that
        // the test holds an ActivityController it can recreate.
        routeFromThisApp();
        ARouter.getInstance().build("/practice/home").withString("id", "5").withString("title", "Practice").navigation();
        ActivityController<PracticeHomeActivity> screen = show(PracticeHomeActivity.class, nextStarted());
        LocalServer.waitFor(() -> shows(screen.get(), "Bridge reopens") && shows(screen.get(), "River Cleanup"));

        // The news reply is swapped before recreating, so the title seen afterwards can only come
        // from a request made by the recreated screen.
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"105\",\"Title\":\"Ferry timetable changes\",\"type\":\"1\"}]"));
        screen.recreate();
        LocalServer.waitFor(() -> shows(screen.get(), "Ferry timetable changes"));

        assertTrue(shows(screen.get(), "Ferry timetable changes"));
        // The news query carries the News tab's catalog id as InnerCode=4.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=4"));
        // The activities tab still shows its activity after recreation.
        assertTrue(shows(screen.get(), "River Cleanup"));
    }

    /** A home first loaded without information tabs builds them on a pull to refresh once the menu has them. */
    @Test
    public void aPullToRefreshBuildsTheTabsTheFirstLoadDidNotHave() {
        // The first load has an empty information list, so no tabs are built.
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[],\"top\":[],\"information\":[]}"));
        server.reply("GET", "civilized/ins/homeHL", ok("{\"volCount\":12,\"actCount\":5,\"orgCount\":3,\"serTime\":\"240\"}"));
        Activity home = open(ARouter.getInstance().build("/practice/home").withString("id", "5").withString("title", "Practice"));
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("12\n志愿者(人)"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("12\n志愿者(人)"));
        assertTrue(!shows(home, "News"));

        // The replies are replaced before the refresh so that the second load returns a News tab
        // and its article.
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[],\"top\":[],\"information\":[{\"menuName\":\"News\",\"typeId\":25,\"catalogId\":\"4\"}]}"));
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"101\",\"Title\":\"Bridge reopens\",\"type\":\"1\"}]"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        LocalServer.waitFor(() -> shows(home, "Bridge reopens"));

        assertTrue(shows(home, "News"));
        assertTrue(shows(home, "Bridge reopens"));
        // The tab built on refresh loads its column with InnerCode=4, like a tab built on the
        // first load.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=4"));
    }

    @Test
    public void signUpWithoutANameSaysSoAndSendsNothing() {
        server.reply("GET", "civilized/vol/signInfo", ok("{\"orgList\":[],\"tagList\":[{\"id\":3,\"name\":\"Elderly care\"}]}"));
        server.reply("GET", "civilized/org/tags", ok("[]"));
        server.reply("GET", "civilized/org/listByIns", ok("[]"));
        Activity form = open(ARouter.getInstance().build("/practice/practice_volunteer_sign").withString("title", "Sign up"));
        // The test waits until all three lookups the form makes have been recorded, so the form is
        // fully loaded before the commit is tapped.
        LocalServer.waitFor(() -> server.last("civilized/vol/signInfo") != null && server.last("civilized/org/tags") != null
                && server.last("civilized/org/listByIns") != null);
        tap(form.findViewById(R.id.commit));
        // An empty real name is caught before any request, with its own toast.
        assertEquals("请填写真实姓名！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("civilized/vol/register"));
    }

    /**
     * Clears the upload host after every test so a later test never uploads to this run's local
     * server.
     */
    @After
    public void forgetUploadHost() {
        System.clearProperty("qiniu.upload.host");
    }

    @Test
    public void registrationWithServiceTypeAndAvatarUploadsTheAvatarAndReachesTheServer() throws Exception {
        loggedIn(server, "13800000001", "Ann");
        // Points uploads at the local server's "qiniu" path, so the avatar upload lands on the
        // reply registered below.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl() + "qiniu");
        server.reply("GET", "civilized/vol/signInfo", ok("{\"orgList\":[],\"tagList\":[{\"id\":3,\"name\":\"Elderly care\"},{\"id\":4,\"name\":\"Tutoring\"}]}"));
        server.reply("GET", "civilized/org/tags", ok("[{\"id\":6,\"name\":\"Weekends\"}]"));
        server.reply("GET", "civilized/org/listByIns", ok("[{\"id\":2,\"name\":\"East Station\"}]"));
        // The "circle" reply supplies the upload token and the URL prefix for uploaded files.
        server.reply("POST", "circle", ok("{\"uptoken\":\"up-token\",\"prefix\":\"http://files.example\"}"));
        // The upload reply is not wrapped in ok(). Its key ann.jpg, joined to the prefix from the
        // token reply, becomes the logo value asserted at the end.
        server.reply("POST", "qiniu", "{\"key\":\"ann.jpg\",\"x:type\":\"2\",\"x:postion\":\"0\",\"x:index\":\"0\",\"x:viewId\":\"0\"}");
        server.reply("POST", "civilized/vol/register", ok("\"1\""));
        // isVolunteer true and instId "1" open the form in its registration mode.
        Activity form = open(ARouter.getInstance().build("/practice/practice_volunteer_sign")
                .withBoolean("isVolunteer", true).withString("instId", "1"));
        RecyclerView types = form.findViewById(R.id.recycle_view);
        // Two service types come from tagList, so the wait is for exactly two cells.
        LocalServer.waitFor(() -> types.getChildCount() == 2);

        type(form, R.id.name, "真实姓名", "Ann Wu");
        type(form, R.id.address, "户籍地", "River Road 1");
        assertTrue(shows(form, "男") && shows(form, "女"));
        // a tap on the second service type
        ToggleButton tutoring = types.getChildAt(1).findViewById(R.id.option);
        // The pressed state is set around performClick so that the toggle sees a press followed by
        // a click, as a real tap would give.
        tutoring.setPressed(true);
        tutoring.performClick();
        tutoring.setPressed(false);
        // the avatar the picker hands back
        click(form.findViewById(R.id.head_icon));
        File avatar = File.createTempFile("ann", ".jpg");
        // The file's bytes are a known marker, so the upload body can be checked for them.
        Files.write(avatar.toPath(), "JPEG-OF-ANN".getBytes("UTF-8"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Both path and compressPath point at the temp file, with compressed set, so whichever
        // path the form reads, it finds the file.
        picked.add(new Gson().fromJson("{\"path\":\"" + avatar.getPath() + "\",\"compressPath\":\"" + avatar.getPath() + "\",\"compressed\":true}", LocalMedia.class));
        // Hands the picked list back as a RESULT_OK result with request code 200, under the
        // picker's selection key.
        shadowOf(form).callOnActivityResult(200, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        click(form.findViewById(R.id.commit));
        // The register request is recorded and the form finishes on success, so the wait covers
        // both.
        LocalServer.waitFor(() -> server.last("civilized/vol/register") != null && form.isFinishing());

        assertEquals("志愿者申请提交成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.last("qiniu").body.contains("JPEG-OF-ANN"));
        // The body is form-encoded, so it is decoded before matching on readable values.
        String body = java.net.URLDecoder.decode(server.last("civilized/vol/register").body, "UTF-8");
        // tagIds=4, is the id of the second tag, Tutoring, with a trailing comma. politicalFace is
        // never set by the test, so its value here is the form's default.
        assertTrue(body, body.contains("name=Ann Wu") && body.contains("phone=13800000001") && body.contains("tagIds=4,")
                && body.contains("logo=http://files.example/ann.jpg") && body.contains("politicalFace=群众")
                && body.contains("permanentAddress=River Road 1"));
    }
}
