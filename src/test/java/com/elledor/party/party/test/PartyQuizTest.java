/*
 * Robolectric tests open the party quiz screens through ARouter and script each backend reply on
 * the LocalServer rule before the call it answers. Each test logs in, registers replies, opens a
 * screen and waits for the first reply to be shown. It then taps or types, and checks both the
 * request body the server received and what the screen shows. Timed steps are crossed by advancing
 * the main looper's clock rather than by waiting in real time, so the pauses after an answer take
 * exact millisecond steps.
 */
package com.elledor.party.party.test;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.party.R;
import com.elledor.party.party.test.challenge.PartyChallengeActivity;
import com.elledor.party.party.test.challenge.blank.QuestionBlankView;
import com.elledor.party.party.test.compare.PartyCompareActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.elledor.party.PartyScreens.click;
import static com.elledor.party.PartyScreens.loggedIn;
import static com.elledor.party.PartyScreens.ok;
import static com.elledor.party.PartyScreens.open;
import static com.elledor.party.PartyScreens.text;
import static com.elledor.party.PartyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quiz tab's games: the pass challenge ("/party/test_challenge") and the PK duel ("/party/test_compare"). */
@RunWith(RobolectricTestRunner.class)
public class PartyQuizTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and its own
     * registered replies.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Builds a single-choice (type 1) question whose options are A then B, so position 0 is A and
     * position 1 is B. Content and answer are pasted in unescaped, so they must contain no double
     * quote.
     */
    private static String question(int id, String content, String answer) {
        return "{\"id\":" + id + ",\"type\":1,\"content\":\"" + content + "\",\"correctAnswer\":\"" + answer + "\","
                + "\"optionList\":[{\"option\":\"A\",\"content\":\"1919\"},{\"option\":\"B\",\"content\":\"1921\"}]}";
    }

    /**
     * Measures and lays out the options list at a fixed 480 by 800 so that it has child views,
     * then clicks the child at that index. This relies on the child index matching the option
     * position, which holds while the list is not scrolled.
     */
    private static void tapOption(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.getChildAt(position));
    }

    /**
     * Moves the paused main looper's clock forward and runs whatever falls due in that span,
     * without sleeping.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void passChallengeSendsTheAnswerAndGoesOnUntilAWrongOne() {
        loggedIn(server, "13000001234");
        // Question 301's right answer is B, which is option position 1.
        server.reply("POST", "party/dt/beginPass", ok("{\"recordId\":77,\"correctCount\":0,\"question\":" + question(301, "Founded when?", "B") + "}"));

        // bestCount 4 feeds the best-result line checked just below.
        PartyChallengeActivity quiz = open(ARouter.getInstance().build("/party/test_challenge")
                .withString("token", "Bearer t1").withString("realName", "Li Lei").withInt("bestCount", 4));
        // Nothing is read until the beginPass reply has been rendered into the title.
        LocalServer.waitFor(() -> "Founded when?".equals(text(quiz, R.id.title)));
        assertEquals("单选题", text(quiz, R.id.question_type));
        assertEquals("最好成绩：4道", text(quiz, R.id.best_result));

        // a right answer: the next question follows
        server.reply("POST", "party/dt/answerPass", ok("{\"recordId\":77,\"correct\":true,\"correctCount\":1,\"over\":false,\"question\":" + question(302, "Second question?", "A") + "}"));
        // Position 1 is B, the right answer to 301, which matches the correct:true reply
        // registered just above.
        tapOption(quiz.findViewById(R.id.option_recycler), 1);
        LocalServer.waitFor(() -> server.last("party/dt/answerPass") != null);
        String sent = server.last("party/dt/answerPass").body;
        // The body carries key=value pairs: the record id from beginPass, the current question id
        // and the chosen letter.
        assertTrue(sent, sent.contains("recordId=77") && sent.contains("questionId=301") && sent.contains("answer=B"));
        // The status mark shows first, and only after the 1600 ms pause does question 302 replace
        // the title.
        LocalServer.waitFor(() -> quiz.findViewById(R.id.status).getVisibility() == View.VISIBLE);
        later(1600);
        assertEquals("Second question?", text(quiz, R.id.title));

        // a wrong answer ends the round with the result
        server.reply("POST", "party/dt/answerPass", ok("{\"recordId\":77,\"correct\":false,\"correctCount\":1,\"over\":true}"));
        tapOption(quiz.findViewById(R.id.option_recycler), 1);
        // The wait is for the request that names 302, because last() still returns the earlier 301
        // request until the new one arrives.
        LocalServer.waitFor(() -> server.last("party/dt/answerPass").body.contains("questionId=302"));
        LocalServer.waitFor(() -> quiz.findViewById(R.id.status).getVisibility() == View.VISIBLE);
        later(1600);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.finish_layout).getVisibility());
        // The finish line shows 1, the correctCount of the final reply, not the bestCount of 4
        // passed at start.
        assertEquals("最好成绩：1道", text(quiz, R.id.finish_best));
        assertEquals("重新开始", text(quiz, R.id.finish_continue_btn));
    }

    @Test
    public void backAsksBeforeLeavingAChallengeOrADuel() {
        loggedIn(server, "13000001234");
        server.reply("POST", "party/dt/beginPass", ok("{\"recordId\":77,\"correctCount\":0,\"question\":" + question(301, "Founded when?", "B") + "}"));
        // Both begin replies are registered up front because both screens are opened in this test.
        server.reply("POST", "party/dt/beginPk", ok("{\"pkRecordId\":55,\"timeout\":20,\"pkPlayer\":{\"name\":\"Wang Fang\",\"headIcon\":\"\"},\"question\":" + question(401, "Founded when?", "B") + "}"));
        PartyChallengeActivity quiz = open(ARouter.getInstance().build("/party/test_challenge").withString("token", "Bearer t1"));
        LocalServer.waitFor(() -> "Founded when?".equals(text(quiz, R.id.title)));
        PartyCompareActivity duel = open(ARouter.getInstance().build("/party/test_compare").withString("token", "Bearer t1"));
        LocalServer.waitFor(() -> "Wang Fang".equals(text(duel, R.id.name_other)));

        // A full back press, down then up, must leave each screen running instead of finishing it.
        for (Activity game : new Activity[]{quiz, duel}) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(game.isFinishing());
        }
    }

    @Test
    public void pkDuelMatchesAnOpponentAndShowsTheOutcome() {
        loggedIn(server, "13000001234");
        // A type 3 question has no option list; the answer is typed into the blank view.
        server.reply("POST", "party/dt/beginPk", ok("{\"pkRecordId\":55,\"timeout\":20,\"pkPlayer\":{\"name\":\"Wang Fang\",\"headIcon\":\"\"},"
                + "\"question\":{\"id\":401,\"type\":3,\"content\":\"The party was founded in (+1921+).\",\"correctAnswer\":\"1921\"}}"));

        PartyCompareActivity duel = open(ARouter.getInstance().build("/party/test_compare")
                .withString("token", "Bearer t1").withString("realName", "Li Lei").withInt("winCount", 2).withInt("loseCount", 1));
        // The win and loss extras are shown at once, before any reply arrives.
        assertEquals("胜2场，负1场", text(duel, R.id.result));
        LocalServer.waitFor(() -> "Wang Fang".equals(text(duel, R.id.name_other)));
        assertEquals("填空题", text(duel, R.id.question_type));
        // the question timer counts down from the server's timeout
        later(1000);
        // A timeout of 20 minus one elapsed second gives 19s.
        assertEquals("19s", text(duel, R.id.count_down_view));

        // an empty blank is not sent
        click(duel.findViewById(R.id.commit_btn));
        // The answerPk reply is only registered after this check, so an empty blank must stop at
        // the toast.
        assertEquals("请填写答案！", ShadowToast.getTextOfLatestToast());
        QuestionBlankView blank = duel.findViewById(R.id.blank_view);
        ((EditText) blank.getChildAt(1)).setText("1921");
        server.reply("POST", "party/dt/answerPk", ok("{\"pkRecordId\":55,\"right\":true,\"over\":true,\"win\":true,"
                + "\"player\":{\"correctCount\":5,\"time\":\"42秒\"},\"pkPlayer\":{\"correctCount\":3,\"time\":\"55秒\"}}"));
        click(duel.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> server.last("party/dt/answerPk") != null);
        String sent = server.last("party/dt/answerPk").body;
        assertTrue(sent, sent.contains("pkRecordId=55") && sent.contains("questionId=401") && sent.contains("answer=1921"));
        LocalServer.waitFor(() -> duel.findViewById(R.id.status).getVisibility() == View.VISIBLE);
        // The duel's pause before the finish screen is crossed in a single 2900 ms step.
        later(2900);
        // the finish screen shows both players' counts and times
        View finish = duel.findViewById(R.id.finish_layout);
        assertEquals(View.VISIBLE, finish.getVisibility());
        // The order follows the layout: own name from realName, then correctCount and time from
        // player, then the opponent's from pkPlayer, then the two button labels.
        assertEquals(Arrays.asList("Li Lei", "5", "42秒", "Wang Fang", "3", "55秒", "结束", "再来一局"), texts(finish));
    }
}
