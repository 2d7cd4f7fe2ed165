package com.elledor.module_practice;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.texts;
import static org.junit.Assert.assertTrue;

/** Rankings, and a volunteer's own centre. */
@RunWith(RobolectricTestRunner.class)
public class RankAndCentreTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void rankingsShowTheUnitsByServiceHours() {
        server.reply("GET", "civilized/rank/rankList", ok("{\"volList\":[{\"id\":8,\"name\":\"Ann Wu\",\"serviceTimes\":4}],"
                + "\"orgList\":[{\"id\":15,\"name\":\"Riverside Team\"}],\"insList\":[{\"id\":2,\"name\":\"East Station\"}]}"));
        Activity rank = open(ARouter.getInstance().build("/practice/rank"));
        LocalServer.waitFor(() -> shows(rank, "East Station"));
        assertTrue(shows(rank, "East Station"));
        assertTrue(shows(rank, "实践单位服务时长排行（小时）"));
    }

    @Test
    public void myCentreShowsTheVolunteersScores() {
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"annualScore\":12,\"totalScore\":42,\"serviceNums\":3}"));
        Activity centre = open(ARouter.getInstance().build("/practice/practice_center")
                .withString("id", "8").withInt("status", 1).withString("userName", "13800000001"));
        LocalServer.waitFor(() -> shows(centre, "Ann Wu"));
        assertTrue(shows(centre, "Ann Wu"));
        assertTrue(shows(centre, "42"));
        assertTrue(server.last("civilized/vol/details").query.contains("volId=8"));
    }

    @Test
    public void scoreBillShowsTheMonthsEntries() {
        server.reply("GET", "civilized/vol/scoreList", ok("[{\"time\":\"2026-05-01 09:00:00\",\"type\":\"check\",\"check\":{\"detail\":\"Clean the Park\",\"score\":5}}]"));
        Activity bill = open(ARouter.getInstance().build("/practice/practice_score_bill").withString("id", "8"));
        LocalServer.waitFor(() -> shows(bill, "Clean the Park"));
        assertTrue(shows(bill, "Clean the Park"));
        assertTrue(shows(bill, "+5分"));
        assertTrue(server.last("civilized/vol/scoreList").query.contains("volId=8"));
    }
}
