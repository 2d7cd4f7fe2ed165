/*
 * Robolectric tests drive the pass challenge screen, opened with the same extras the campaign home
 * sends, against scripted LocalServer replies. Each test logs in first, registers the begin reply
 * and any later replies, and opens the screen. It then moves the main looper's clock by seconds or
 * small steps, so that countdowns, timeouts and the delayed result dialog happen without real
 * waiting. Checks cover the JSON each request carried, the texts and colours on screen, the
 * dialogs, and the clipboard after sharing. Helpers find option rows, the retry label and the
 * blank's edit box in the view tree.
 */
package com.elledor.question.question.challenge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.question.QuestionScreens;
import com.elledor.question.R;
import com.elledor.webtv.app.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.elledor.question.QuestionScreens.click;
import static com.elledor.question.QuestionScreens.loggedIn;
import static com.elledor.question.QuestionScreens.ok;
import static com.elledor.question.QuestionScreens.open;
import static com.elledor.question.QuestionScreens.sent;
import static com.elledor.question.QuestionScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pass challenge ("/question/challenge", opened by the campaign home's start): answer against the clock, result, share. */
@RunWith(RobolectricTestRunner.class)
public class QuestionChallengeTest {
    private static final String PHONE = "13000001234";
    /**
     * A single-choice question, id 501 in record 31, whose right answer B sits at option position
     * 1. Tapping position 1 answers right, and tapping position 0 answers wrong.
     */
    private static final String CHOICE = "{\"recordId\":31,\"question\":{\"id\":501,\"type\":1,\"content\":\"Capital of France?\","
            + "\"correctAnswer\":\"B\",\"optionList\":[{\"option\":\"A\",\"content\":\"Rome\"},{\"option\":\"B\",\"content\":\"Paris\"}]}}";

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh server.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        // Closes every screen opened by open(), so that none outlives its test.
        QuestionScreens.closeAll();
    }

    @Before
    public void setUp() {
        // Every test starts logged in as PHONE with nickname Mia, which the name field and the
        // begin request pick up.
        loggedIn(server, PHONE, "Mia");
    }

    /** As the campaign home opens it: campaign id, seconds per question, campaign name. */
    private QuestionChallengeActivity openChallenge(int maxTime) {
        // These are the extras the campaign home puts on its start intent, so the screen starts as
        // it would from there.
        Bundle extras = new Bundle();
        extras.putString("id", "7");
        extras.putInt("maxTime", maxTime);
        extras.putString("title", "Spring Quiz");
        QuestionChallengeActivity page = open(ARouter.getInstance().build("/question/challenge").with(extras));
        // Guards against the title view not being found as well as against empty text, and returns
        // only once the first question is shown.
        LocalServer.waitFor(() -> page.findViewById(R.id.question_title) != null
                && ((TextView) page.findViewById(R.id.question_title)).getText().length() > 0);
        return page;
    }

    private static String text(QuestionChallengeActivity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null if no row at that position has been laid out, and callers use the result
     * directly.
     */
    private static View option(QuestionChallengeActivity page, int position) {
        RecyclerView options = page.findViewById(R.id.optionRecycler);
        // a frame passes, so the list lays out what it was told
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return options.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Advances the main looper's clock by whole seconds, so the countdown ticks without real time
     * passing.
     */
    private static void passSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the clock run in small steps until the result dialog is up (its delay is 1800 ms). */
    private static Dialog resultDialog() {
        LocalServer.waitFor(() -> {
            // Each check pushes the clock forward 200 ms, so the 1800 ms delay is crossed in about
            // nine checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowDialog.getLatestDialog() != null;
        });
        // Returns the most recent dialog of any kind, so this relies on no other dialog opening
        // after the result.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void answersAgainstTheClockAndSharesTheResult() throws Exception {
        // Replies for the whole run are registered up front: the begin, one right and final
        // answer, and the share data.
        server.reply("POST", "question", "beginPass", ok(CHOICE));
        server.reply("POST", "question", "answerPass", ok("{\"recordId\":31,\"correct\":true,\"over\":true,\"correctNum\":1,\"bestCorrectNum\":4,\"coin\":5}"));
        server.reply("POST", "question", "shareResult", ok("{\"title\":\"I passed\",\"desc\":\"1 right\",\"img\":\"\",\"linkUrl\":\"http://127.0.0.1/share/31\"}"));

        QuestionChallengeActivity page = openChallenge(30);
        assertEquals("Capital of France?", text(page, R.id.question_title));
        assertEquals("单选题", text(page, R.id.type));
        assertEquals("Spring Quiz", text(page, R.id.title));
        assertEquals("Mia", text(page, R.id.name));
        JSONObject begin = sent(server, "beginPass");
        assertEquals(PHONE, begin.getString("username"));
        // The campaign id extra is sent as subjectId.
        assertEquals("7", begin.getString("subjectId"));

        passSeconds(3);
        // 30 seconds minus the 3 that passed gives 27s.
        assertEquals("27s", text(page, R.id.countDownView));

        click(option(page, 1));
        LocalServer.waitFor(() -> page.findViewById(R.id.status).getVisibility() == View.VISIBLE);
        JSONObject answer = sent(server, "answerPass");
        assertEquals("B", answer.getString("answer"));
        assertEquals(31, answer.getInt("recordId"));
        assertEquals(501, answer.getInt("questionId"));
        // seconds is the time spent on the question: 30 minus the 27 left.
        assertEquals(3, answer.getInt("seconds"));

        Dialog result = resultDialog();
        View content = result.getWindow().getDecorView();
        assertEquals("太棒了！", text(content, R.id.title));
        // The score and history lines come from coin 5 and bestCorrectNum 4 in the answer reply.
        assertEquals("累计获得5积分", text(content, R.id.score));
        assertEquals("历史最高答对4题", text(content, R.id.history));

        // The negative button starts sharing, which requests shareResult for record 31 and then
        // opens a list dialog.
        click(content.findViewById(R.id.negative_btn));
        LocalServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(31, sent(server, "shareResult").getInt("recordId"));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The list's last item copies the link, and idling the looper lets that work finish before
        // the clipboard is read.
        shadowOf(board).clickOnItem(board.getListView().getCount() - 1);
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/share/31", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void timeRunningOutIsReportedAndEndsTheRun() throws Exception {
        server.reply("POST", "question", "beginPass", ok(CHOICE));
        server.reply("POST", "question", "passTimeout", ok("{\"recordId\":31,\"correct\":false,\"correctNum\":2,\"bestCorrectNum\":4,\"coin\":10}"));
        // A maxTime of 2 makes the clock run out after two seconds.
        QuestionChallengeActivity page = openChallenge(2);

        passSeconds(1);
        assertEquals("1s", text(page, R.id.countDownView));
        // With one second left, no timeout has been reported yet.
        assertNull(sent(server, "passTimeout"));
        passSeconds(1);
        LocalServer.waitFor(() -> sent(server, "passTimeout") != null);
        JSONObject timeout = sent(server, "passTimeout");
        // The timeout reports the full 2 seconds and the id of the question that was showing.
        assertEquals(2, timeout.getInt("seconds"));
        assertEquals(501, timeout.getInt("questionId"));

        View content = resultDialog().getWindow().getDecorView();
        assertEquals("完成挑战", text(content, R.id.title));
        // The run line quotes correctNum 2 from the timeout reply.
        assertTrue(texts(content).contains("本次连续答对2题"));
    }

    @Test
    public void aWrongChoiceShowsTheRightOneAndEndsTheRun() {
        server.reply("POST", "question", "beginPass", ok(CHOICE));
        server.reply("POST", "question", "answerPass", ok("{\"recordId\":31,\"correct\":false,\"correctNum\":0,\"bestCorrectNum\":4,\"coin\":0}"));
        QuestionChallengeActivity page = openChallenge(30);

        // Position 0 is A, the wrong choice.
        click(option(page, 0));
        LocalServer.waitFor(() -> page.findViewById(R.id.status).getVisibility() == View.VISIBLE);
        // The countdown is hidden once the answer has been judged.
        assertEquals(View.GONE, page.findViewById(R.id.countDownView).getVisibility());
        TextView wrong = option(page, 0).findViewById(R.id.option_txt);
        TextView right = option(page, 1).findViewById(R.id.option_txt);
        // The chosen wrong row takes the error colour, and the right row B takes the correct
        // colour.
        assertEquals(page.getResources().getColor(R.color.question_option_error), wrong.getCurrentTextColor());
        assertEquals(page.getResources().getColor(R.color.question_option_correct), right.getCurrentTextColor());

        assertEquals("完成挑战", text(resultDialog().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void backAsksBeforeLeavingTheRun() {
        server.reply("POST", "question", "beginPass", ok(CHOICE));
        QuestionChallengeActivity page = openChallenge(30);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back press stops at a confirm dialog, so the activity keeps running.
        assertFalse(page.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否要退出当前答题挑战？"));
    }

    @Test
    public void aTimeoutAfterARightAnswerMarksNoOptionWrong() {
        server.reply("POST", "question", "beginPass", ok(CHOICE));
        server.reply("POST", "question", "answerPass", ok("{\"recordId\":31,\"correct\":true,\"over\":false,\"correctNum\":1,\"question\":{\"id\":502,\"type\":1,"
                + "\"content\":\"Capital of Spain?\",\"correctAnswer\":\"A\",\"optionList\":[{\"option\":\"A\",\"content\":\"Madrid\"},{\"option\":\"B\",\"content\":\"Lisbon\"}]}}"));
        server.reply("POST", "question", "passTimeout", ok("{\"recordId\":31,\"correct\":false,\"correctNum\":1,\"bestCorrectNum\":4,\"coin\":5}"));
        // A limit of 3 seconds per question is short enough to time out the second question.
        QuestionChallengeActivity page = openChallenge(3);

        // B is right for 501, so the run goes on to 502, whose right answer is A.
        click(option(page, 1));
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "Capital of Spain?".equals(text(page, R.id.question_title));
        });
        // Letting 3 seconds pass on 502 times it out without any tap.
        passSeconds(3);
        LocalServer.waitFor(() -> sent(server, "passTimeout") != null);
        resultDialog();
        TextView lisbon = option(page, 1).findViewById(R.id.option_txt);
        // The timeout must not mark the untapped option B with the error colour.
        assertNotEquals(page.getResources().getColor(R.color.question_option_error), lisbon.getCurrentTextColor());
    }

    @Test
    public void aBlankMustBeFilledBeforeItIsSent() throws Exception {
        // A type 3 question with no options shows the blank view instead of the option list.
        server.reply("POST", "question", "beginPass", ok("{\"recordId\":32,\"question\":{\"id\":601,\"type\":3,"
                + "\"content\":\"The party was founded in (+    +).\",\"correctAnswer\":\"1921\"}}"));
        server.reply("POST", "question", "answerPass", ok("{\"recordId\":32,\"correct\":false,\"correctNum\":0,\"bestCorrectNum\":0,\"coin\":0}"));
        QuestionChallengeActivity page = openChallenge(30);
        View blankView = page.findViewById(R.id.blankView);
        assertEquals(View.VISIBLE, blankView.getVisibility());
        assertEquals("填空题", text(page, R.id.type));

        // An empty blank gives the toast and sends no request.
        click(page.findViewById(R.id.commit_btn));
        assertEquals("请填写答案！", ShadowToast.getTextOfLatestToast());
        assertNull(sent(server, "answerPass"));

        // The first edit box found inside the blank view takes the typed answer.
        EditText blank = firstEditText(blankView);
        blank.setText("1920");
        click(page.findViewById(R.id.commit_btn));
        // A wrong answer reveals the correct-answer area, which shows the question's correctAnswer
        // of 1921.
        LocalServer.waitFor(() -> page.findViewById(R.id.correctLayout).getVisibility() == View.VISIBLE);
        assertEquals("1920", sent(server, "answerPass").getString("answer"));
        assertEquals("1921", text(page, R.id.correctAnswer));
    }

    @Test
    public void aFailedStartShowsWhyAndRetryBeginsAgain() {
        // This reply has a failure code with a message, and the screen must show that message
        // text.
        server.reply("POST", "question", "beginPass", "{\"code\":500,\"message\":\"今日答题次数已用完\",\"data\":null}");
        // No title extra is given, and there is no wait for a question, because none arrives on a
        // failed start.
        Bundle extras = new Bundle();
        extras.putString("id", "7");
        extras.putInt("maxTime", 30);
        QuestionChallengeActivity page = open(ARouter.getInstance().build("/question/challenge").with(extras));
        View screen = page.getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(screen).contains("今日答题次数已用完"));
        assertTrue(texts(screen).contains("今日答题次数已用完"));

        // The good reply for the retry is registered before the tap.
        server.reply("POST", "question", "beginPass", ok(CHOICE));
        // The retry label is searched for only among visible views, so a hidden copy is never the
        // one tapped.
        click(visibleText(screen, "点击重试~"));
        LocalServer.waitFor(() -> "Capital of France?".equals(text(page, R.id.question_title)));
        assertEquals("Capital of France?", text(page, R.id.question_title));
        assertTrue(texts(screen).contains("Paris"));
    }

    /**
     * Searches depth-first for a visible TextView whose text matches exactly. Any view that is not
     * VISIBLE cuts off its whole subtree, the first match in child order wins, and null means no
     * match.
     */
    private static View visibleText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = visibleText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first for the first EditText, the view itself included. Visibility is not
     * checked, and null means none exists.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
