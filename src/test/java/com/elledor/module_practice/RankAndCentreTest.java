/*
 * Robolectric tests of the ranking pages and a volunteer's centre. Most tests open a screen
 * through ARouter, wait for a stubbed reply to appear, then press a button or menu entry.
 * startNext turns the next started intent into a live activity so that the follow-on screen can be
 * checked. Two tests go through the practice home, whose fragment's private volId field is read by
 * reflection to know when the vol/isVol answer has been applied. One of them logs in a second user
 * and posts a login event, then checks that the centre intent carries that user's details. Other
 * tests check section layout order, the month picker's query, and numbers that come from the
 * stubbed replies.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;

import org.robolectric.Robolectric;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.loggedIn;
import static com.elledor.module_practice.PracticeScreens.nextStarted;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static com.elledor.module_practice.PracticeScreens.swipeUp;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rankings, and a volunteer's own centre. */
@RunWith(RobolectricTestRunner.class)
public class RankAndCentreTest {
    @Rule
    public LocalServer server = new LocalServer();

    /** 排行榜 on the practice home opens the rankings with the volunteer's id (vol/isVol). */
    @Test
    public void rankingsFromThePracticeHomeShowTheUnitsByServiceHours() {
        // The login helper stores a token and profile for this phone, and vol/isVol then answers
        // volunteer id 88.
        loggedIn(server, "13800000001", "Ann");
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":88,\"status\":\"PASS\"}"));
        // Two menu entries; the rankings entry (typeId 12) is the second one, at child index 1.
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[{\"menuName\":\"Teams\",\"typeId\":3},{\"menuName\":\"排行榜\",\"typeId\":12}]}"));
        server.reply("GET", "civilized/ins/homeHL", ok("{\"volCount\":12,\"actCount\":5,\"serTime\":\"240\"}"));
        server.reply("GET", "civilized/rank/rankList", ok(RANK));
        Activity home = open(ARouter.getInstance().build("/practice/home").withString("id", "5").withString("title", "Practice"));
        RecyclerView menu = home.findViewById(R.id.navigation_rv);
        // The home's page fragment is looked up by the tag "practice_home", so that its volId can
        // be read.
        Fragment page = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("practice_home");
        // The test waits until volId has left "0" and both menu rows are bound, so the click below
        // goes to a row that sees the volunteer id.
        LocalServer.waitFor(() -> !"0".equals(volIdOf(page)) && menu.getChildCount() == 2);

        click(menu.getChildAt(1));
        Activity rank = startNext();
        // The rankings screen gets the volunteer id 88 as an int extra named "id".
        assertEquals(88, rank.getIntent().getIntExtra("id", 0));
        LocalServer.waitFor(() -> shows(rank, "East Station"));
        assertTrue(shows(rank, "East Station"));
        assertTrue(shows(rank, "实践单位服务时长排行（小时）"));
        // Each of the three lists is scrolled by one row height, so that the second entry of each
        // (station, team, volunteer) can come into view.
        for (int list : new int[]{R.id.street_recycler_view, R.id.team_recycler_view, R.id.person_recycler_view}) {
            swipeUp(rank.findViewById(list));
        }
        assertTrue(shows(rank, "West Station") && shows(rank, "Hill Team") && shows(rank, "Bo Li"));
    }

    /** The volunteer id the practice home keeps from vol/isVol ("0" until the reply is in). */
    private static String volIdOf(Fragment home) {
        // The volId field is private in the fragment, so it is read by reflection; any reflection
        // failure becomes an IllegalStateException.
        try {
            java.lang.reflect.Field volId = home.getClass().getDeclaredField("volId");
            volId.setAccessible(true);
            return (String) volId.get(home);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A volunteer's phone passes to someone who is no volunteer (vol/isVol answers volId 0): 个人中心 no longer carries the former id. */
    @Test
    public void afterANonVolunteerLogsInMyCentreOpensWithoutTheFormerVolunteersId() {
        // The first user is a volunteer with id 88, and a single centre entry (typeId 15) is in
        // the menu.
        loggedIn(server, "13800000001", "Ann");
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":88,\"status\":\"PASS\"}"));
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[{\"menuName\":\"个人中心\",\"typeId\":15}]}"));
        server.reply("GET", "civilized/ins/homeHL", ok("{\"volCount\":12,\"actCount\":5,\"serTime\":\"240\"}"));
        Activity home = open(ARouter.getInstance().build("/practice/home").withString("id", "5").withString("title", "Practice"));
        RecyclerView menu = home.findViewById(R.id.navigation_rv);
        Fragment page = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("practice_home");
        // The wait for "88" proves the former id has been stored before the second login replaces
        // it.
        LocalServer.waitFor(() -> "88".equals(volIdOf(page)) && menu.getChildCount() == 1);

        // the login as LoginUtils.saveLoginInfo leaves it, and its event
        loggedIn(server, "13900000002", "Bo");
        // The second login's vol/isVol answer has volId 0 and no status.
        server.reply("POST", "civilized/vol/isVol", ok("{\"volId\":0}"));
        // A LoginMessage(true) posted on the bus is the event the home reacts to after a login.
        BusFactory.getBus().post(new Event.LoginMessage(true));
        // The wait requires the latest vol/isVol request to carry the new phone and the stored id
        // to be "0" again, so the click below sees the new user.
        LocalServer.waitFor(() -> server.last("civilized/vol/isVol").body.contains("13900000002") && "0".equals(volIdOf(page)));

        click(menu.getChildAt(0));
        android.content.Intent centre = nextStarted();
        assertEquals("13900000002", centre.getStringExtra("userName"));
        // The -1 default tells a missing extra apart from a status of 0.
        assertEquals(0, centre.getIntExtra("status", -1));
        // The id is the string "0", not the former "88".
        assertEquals("0", centre.getStringExtra("id"));
    }

    /** 我的活动 on the score page opens the volunteer's own activities. */
    @Test
    public void myActivitiesFromTheScorePageListTheVolunteersActivities() {
        // The score page is loaded first, then listByVol supplies one activity in recruiting
        // status.
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"annualScore\":12,\"totalScore\":42}"));
        server.reply("GET", "civilized/act/listByVol", ok("[{\"id\":3,\"name\":\"Clean the Park\",\"status\":\"RECRUIT\",\"endTime\":\"2099-05-01 09:00:00\"}]"));
        Activity score = open(ARouter.getInstance().build("/practice/practice_score")
                .withString("id", "8").withInt("status", 1).withString("userName", "13800000001").withString("instId", "5"));
        LocalServer.waitFor(() -> shows(score, "Ann Wu"));

        // score_act opens the volunteer's activities, and startNext builds whatever class the
        // intent names.
        click(score.findViewById(R.id.score_act));
        Activity mine = startNext();
        LocalServer.waitFor(() -> shows(mine, "Clean the Park"));
        assertTrue(shows(mine, "Clean the Park"));
        assertTrue(server.last("civilized/act/listByVol").query.contains("volId=8"));
    }

    @Test
    public void myCentreShowsTheVolunteersScores() {
        // totalScore 42 is expected as the "42" on screen, and annualScore 12 is not checked here.
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"annualScore\":12,\"totalScore\":42,\"serviceNums\":3}"));
        Activity centre = open(ARouter.getInstance().build("/practice/practice_center")
                .withString("id", "8").withInt("status", 1).withString("userName", "13800000001"));
        LocalServer.waitFor(() -> shows(centre, "Ann Wu"));
        assertTrue(shows(centre, "Ann Wu"));
        assertTrue(shows(centre, "42"));
        // a volunteer is not offered to become one
        assertFalse(centre.findViewById(R.id.become_btn).isShown() || centre.findViewById(R.id.shop_btn).isShown());
        // The centre asks for details with the route's "id" as volId.
        assertTrue(server.last("civilized/vol/details").query.contains("volId=8"));
    }

    @Test
    public void scoreBillShowsTheMonthsEntries() {
        // One check entry worth 5, expected on screen as "+5分".
        server.reply("GET", "civilized/vol/scoreList", ok("[{\"time\":\"2026-05-01 09:00:00\",\"type\":\"check\",\"check\":{\"detail\":\"Clean the Park\",\"score\":5}}]"));
        Activity bill = open(ARouter.getInstance().build("/practice/practice_score_bill").withString("id", "8"));
        LocalServer.waitFor(() -> shows(bill, "Clean the Park"));
        assertTrue(shows(bill, "Clean the Park"));
        assertTrue(shows(bill, "+5分"));
        assertTrue(server.last("civilized/vol/scoreList").query.contains("volId=8"));

        // the month picker: the month label opens the months, a tap on another month loads that month
        int other = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) == 2 ? 4 : 3;
        // Tapping the month label shows a list with one row for each of the 12 months.
        tap(bill.findViewById(R.id.month));
        RecyclerView months = bill.findViewById(R.id.recycle_date);
        assertEquals(12, months.getAdapter().getItemCount());
        // Calendar.MONTH is zero-based, so a value of 2 is March. The chosen month is then April
        // (4); otherwise it is March (3), so it always differs from the current month. Child other
        // - 1 is taken as that month's row.
        tap(months.getChildAt(other - 1));
        // The pattern needs the month number to end the query or be followed by "&", so for other
        // = 3 a value such as "month=31" does not match.
        LocalServer.waitFor(() -> server.last("civilized/vol/scoreList").query.matches(".*month=" + other + "(&.*)?"));
        assertEquals(other + "月", ((TextView) bill.findViewById(R.id.month)).getText().toString());
        // Picking a month updates the label and hides the month list again.
        assertFalse(months.isShown());
    }

    /**
     * Two entries in each of the volunteer, team and station lists; the rankings test expects the
     * second entry of each after scrolling.
     */
    private static final String RANK = "{\"volList\":[{\"id\":8,\"name\":\"Ann Wu\",\"serviceTimes\":4},{\"id\":9,\"name\":\"Bo Li\",\"serviceTimes\":3}],"
            + "\"orgList\":[{\"id\":15,\"name\":\"Riverside Team\"},{\"id\":16,\"name\":\"Hill Team\"}],\"insList\":[{\"id\":2,\"name\":\"East Station\"},{\"id\":3,\"name\":\"West Station\"}]}";

    /** The screen that the program starts next, started as Android would. */
    private static Activity startNext() {
        // The class named in the intent's component is built and set up by Robolectric, as Android
        // would start it; an unknown class becomes an IllegalStateException.
        android.content.Intent intent = nextStarted();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theTeamAndUnitRankingsOpenFromTheRankPage() {
        server.reply("GET", "civilized/rank/rankList", ok(RANK));
        // Team times of 7200 and 3600 and a station time of 5400; the asserted "2" and "1.5" equal
        // 7200 / 3600 and 5400 / 3600.
        server.reply("GET", "civilized/org/listByActTime", ok("[{\"id\":15,\"name\":\"Riverside Team\",\"actTimes\":7200},{\"id\":16,\"name\":\"Hill Team\",\"actTimes\":3600}]"));
        server.reply("GET", "civilized/street/listByActTime", ok("[{\"id\":2,\"name\":\"East Station\",\"actTimes\":5400}]"));
        Activity rank = open(ARouter.getInstance().build("/practice/rank").withString("instId", "1"));
        LocalServer.waitFor(() -> shows(rank, "East Station"));
        // each section's heading and 更多 sit above its own list, below the list before
        int[][] sections = {{R.id.street_type, R.id.street_more, R.id.street_recycler_view},
                {R.id.team_type, R.id.team_more, R.id.team_recycler_view}, {R.id.person_type, R.id.person_more, R.id.person_recycler_view}};
        // above starts at -1, so the first section only has to sit below the top. Each pass then
        // requires the heading and the more button to lie strictly between the previous list's y
        // and this list's y.
        int above = -1;
        for (int[] section : sections) {
            int list = y(rank.findViewById(section[2]));
            assertTrue(above < y(rank.findViewById(section[0])) && y(rank.findViewById(section[0])) < list);
            assertTrue(above < y(rank.findViewById(section[1])) && y(rank.findViewById(section[1])) < list);
            above = list;
        }

        // team_more opens the team ranking; the rank screen stays live, so street_more can be
        // tapped on it afterwards.
        tap(rank.findViewById(R.id.team_more));
        Activity teams = startNext();
        LocalServer.waitFor(() -> shows(teams, "Hill Team"));
        assertTrue(shows(teams, "团体服务时长排行"));
        assertTrue(shows(teams, "Riverside Team") && shows(teams, "2"));

        tap(rank.findViewById(R.id.street_more));
        Activity units = startNext();
        LocalServer.waitFor(() -> shows(units, "East Station"));
        assertTrue(shows(units, "实践单位服务时长排行"));
        assertTrue(shows(units, "1.5"));
        // The unit ranking asks with the instId (1) the rank page was opened with.
        assertTrue(server.last("civilized/street/listByActTime").query.contains("instId=1"));
    }

    @Test
    public void thePointsRankingFromMyCentreShowsMeAndTheVolunteers() {
        loggedIn(server, "13800000001", "Ann");
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"annualScore\":12,\"totalScore\":42,\"serviceNums\":3}"));
        // briefInfo gives the volunteer's own ranking "5", which the header is expected to show.
        server.reply("GET", "civilized/vol/briefInfo", ok("{\"name\":\"Ann Wu\",\"totalScore\":42,\"ranking\":\"5\"}"));
        server.reply("GET", "civilized/vol/listByScore", ok("[{\"id\":9,\"name\":\"Bo Li\",\"totalScore\":90},{\"id\":8,\"name\":\"Ann Wu\",\"totalScore\":42}]"));
        Activity centre = open(ARouter.getInstance().build("/practice/practice_center")
                .withString("id", "8").withInt("status", 1).withString("userName", "13800000001"));
        LocalServer.waitFor(() -> shows(centre, "Ann Wu"));

        click(centre.findViewById(R.id.rank_layout));
        Activity ranking = startNext();
        // Both the list row and the header's ranking must be shown before the checks.
        LocalServer.waitFor(() -> shows(ranking, "Bo Li") && shows(ranking, "5"));
        assertTrue(shows(ranking, "志愿者服务积分排行"));
        // One swipe brings the first volunteer's score of 90 into view.
        swipeUp(ranking.findViewById(R.id.recycle_view));
        assertTrue(shows(ranking, "90"));
        // the header is the volunteer's own standing, not an invitation to become one
        assertTrue(shows(ranking, "5"));
        assertTrue(!shows(ranking, "点击成为志愿者！"));
        // The header's standing is requested with volId 8.
        assertTrue(server.last("civilized/vol/briefInfo").query.contains("volId=8"));
    }

    @Test
    public void theLevelPageFromMyCentreShowsTheLevelsAndMyProgress() {
        // Level 2 with serviceTimes 5400; the level page is expected to show the "二星" label and
        // the progress "1.5/10小时".
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"level\":2,\"serviceTimes\":5400,\"totalScore\":42}"));
        // Two levels with lower limits 0 and 5, shown as "≥0小时" and "≥5小时". Level 2's upper limit
        // of 10 is the target in "1.5/10".
        server.reply("GET", "civilized/vol/volLevel", ok("[{\"level\":1,\"lowerLimit\":0,\"upperLimit\":5},{\"level\":2,\"lowerLimit\":5,\"upperLimit\":10}]"));
        Activity centre = open(ARouter.getInstance().build("/practice/practice_center")
                .withString("id", "8").withInt("status", 1).withString("userName", "13800000001"));
        LocalServer.waitFor(() -> shows(centre, "Ann Wu"));

        click(centre.findViewById(R.id.vol_level_tag));
        Activity level = startNext();
        LocalServer.waitFor(() -> shows(level, "志愿服务总时长≥5小时"));
        assertTrue(shows(level, "二星志愿者"));
        assertTrue(shows(level, "志愿服务总时长≥0小时"));
        assertTrue(shows(level, "志愿服务总时长≥5小时"));
        // 5400 / 3600 = 1.5 hours of service, set against level 2's upper limit of 10.
        assertTrue(shows(level, "1.5/10小时"));
    }
}
