/*
 * Robolectric tests open the quiz campaign home through ARouter with scripted LocalServer replies.
 * They check what the home shows, what it sent, and which screen its start button launches. Every
 * screen opened here is closed after each test through QuestionScreens.closeAll.
 */
package com.elledor.question.question;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.question.QuestionScreens;
import com.elledor.question.R;
import com.elledor.question.question.challenge.QuestionChallengeActivity;
import com.elledor.webtv.app.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.question.QuestionScreens.click;
import static com.elledor.question.QuestionScreens.loggedIn;
import static com.elledor.question.QuestionScreens.nextStarted;
import static com.elledor.question.QuestionScreens.ok;
import static com.elledor.question.QuestionScreens.open;
import static com.elledor.question.QuestionScreens.sent;
import static com.elledor.question.QuestionScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quiz campaign home ("/question/home", opened from the home menu): campaign and rules, start, ranking. */
@RunWith(RobolectricTestRunner.class)
public class QuestionHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        // Closes every screen that open() started, so that none carries its window into the next
        // test.
        QuestionScreens.closeAll();
    }

    /**
     * Reads a TextView's text by id; it fails if the id is not found or the view is not a
     * TextView.
     */
    private static String text(QuestionHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCampaignAndStartOpensItsChallenge() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        // The campaign reply carries id 7, a name and 30 seconds per question, and the start
        // intent below must carry all three on.
        server.reply("POST", "question", "activityInfo", ok("{\"id\":7,\"name\":\"Spring Quiz\",\"time\":30}"));

        QuestionHomeActivity home = open(ARouter.getInstance().build("/question/home"));
        LocalServer.waitFor(() -> "Spring Quiz".equals(text(home, R.id.title)));

        assertEquals("Spring Quiz", text(home, R.id.title));
        assertTrue(text(home, R.id.duration), text(home, R.id.duration).contains("30s"));
        JSONObject request = sent(server, "activityInfo");
        // The activityInfo request must carry a version field of "1".
        assertEquals("1", request.getString("version"));

        click(home.findViewById(R.id.start_btn));
        // The launch is read from the queue of started intents and not opened, so the challenge
        // screen itself never runs here.
        Intent challenge = nextStarted();
        assertEquals(QuestionChallengeActivity.class.getName(), challenge.getComponent().getClassName());
        // The numeric id 7 from the reply arrives as the string extra "7", and time 30 arrives as
        // the int extra maxTime.
        assertEquals("7", challenge.getStringExtra("id"));
        assertEquals(30, challenge.getIntExtra("maxTime", 0));
        assertEquals("Spring Quiz", challenge.getStringExtra("title"));
    }

    @Test
    public void noCampaignSaysSoAndStartWithoutLoginOpensLogin() {
        // A success code with null data is the no-campaign case; this test sets up no login.
        server.reply("POST", "question", "activityInfo", "{\"code\":200,\"message\":\"ok\",\"data\":null}");
        QuestionHomeActivity home = open(ARouter.getInstance().build("/question/home"));
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("暂无任何活动！"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("暂无任何活动！"));

        // a campaign, but no login
        server.reply("POST", "question", "activityInfo", ok("{\"id\":8,\"name\":\"Autumn Quiz\",\"time\":20}"));
        // A 403 token check sends the start button to a login screen instead of the challenge.
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":403,\"message\":\"expired\",\"data\":null}");
        QuestionHomeActivity again = open(ARouter.getInstance().build("/question/home"));
        LocalServer.waitFor(() -> "Autumn Quiz".equals(text(again, R.id.title)));
        click(again.findViewById(R.id.start_btn));
        Intent login = nextStarted();
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
    }
}
