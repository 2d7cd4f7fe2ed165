/*
 * Opens the task centre with two consecutive days signed and the week's coin list stubbed, then
 * checks the rewards shown. Signing in must send the user, show a dialog with the day's coins, and
 * refresh the page from a second taskCenter reply. A full seven-day run must offer the last day's
 * coins, and a refusal from the gateway must appear as a toast.
 */
package com.elledor.cloud.webtv.module_integral.taskcenter;

import android.app.Dialog;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.click;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.failure;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.lastDecoded;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.ok;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.open;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.settle;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task centre (/inter/taskCenter): the week's sign-in coins, the coin tasks, and signing in. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    /**
     * Daily caps per task kind, shared by every taskCenter reply in this class; news and share
     * feed the assertions below.
     */
    private static final String LIMITS = "\"coinLimit\":{\"news\":20,\"live\":10,\"share\":30,\"comment\":8,\"society\":5}";

    @Rule
    public LocalServer server = new LocalServer();

    private TaskCenterActivity screen;

    @Before
    public void setUp() {
        login();
        // Two days signed, not yet today, with seven daily amounts in coinList.
        server.reply("POST", "integral", "taskCenter", ok("{\"signDays\":\"2\",\"signIn\":false,\"tomorrow\":15,"
                + "\"coinList\":[5,10,15,20,25,30,35]," + LIMITS + "}"));
        screen = open("/inter/taskCenter", null);
        settle(() -> text(screen).contains("已连续签到2天"));
    }

    @Test
    public void signingInAwardsTheDaysCoins() {
        String shown = text(screen);
        assertTrue(shown, shown.contains("签到"));
        assertTrue(shown, shown.contains("每日最多可通过分享获得30金币"));
        // After two signed days the sign reward is 15, which is coinList at index 2, the third
        // day's amount.
        assertEquals("+15", ((TextView) screen.findViewById(R.id.taskcenter_signReward)).getText().toString());
        // The read reward of 20 matches the news cap in LIMITS.
        assertEquals("+20", ((TextView) screen.findViewById(R.id.taskcenter_readReward)).getText().toString());

        // Stubbed replies for the sign-in and for the reload the screen makes afterwards, which
        // moves to three days signed and tomorrow's 20.
        server.reply("POST", "integral", "signIn", ok("{\"coin\":15,\"days\":3}"))
                .reply("POST", "integral", "taskCenter", ok("{\"signDays\":\"3\",\"signIn\":true,\"tomorrow\":20,"
                        + "\"coinList\":[5,10,15,20,25,30,35]," + LIMITS + "}"));
        // click also runs the main looper, which ButterKnife's debounce needs before it accepts a
        // later tap.
        click(screen, R.id.taskcenter_signed_btn);
        // The wait needs both the reward dialog and the reloaded streak, since the refresh follows
        // the sign-in.
        settle(() -> ShadowDialog.getLatestDialog() != null && text(screen).contains("已连续签到3天"));

        assertTrue(lastDecoded(server, "signIn").contains("\"username\":\"" + USER + "\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the coin field of the signIn reply.
        assertEquals("+15", ((TextView) dialog.findViewById(R.id.dialog_coin_add)).getText().toString());
        assertTrue(text(screen).contains("明日签到可获取20金币"));
    }

    /** Signed on every day the coin list holds and not yet today: the last day's coins are offered. */
    @Test
    public void aFullRunOfSignedDaysOffersTheLastDaysCoins() {
        server.reply("POST", "integral", "taskCenter", ok("{\"signDays\":\"7\",\"signIn\":false,\"tomorrow\":35,"
                + "\"coinList\":[5,10,15,20,25,30,35]," + LIMITS + "}"));
        TaskCenterActivity full = open("/inter/taskCenter", null);
        settle(() -> text(full).contains("已连续签到7天"));

        // Seven signed days run past the last index of coinList (6), and the offer is its final
        // amount, 35.
        assertEquals("+35", ((TextView) full.findViewById(R.id.taskcenter_signReward)).getText().toString());
    }

    @Test
    public void secondSignInTheSameDayIsRefused() {
        // Code 12 stands for already signed today in this reply.
        server.reply("POST", "integral", "signIn", failure(12, "signed"));
        click(screen, R.id.taskcenter_signed_btn);
        settle(() -> "今天已经签到！".equals(ShadowToast.getTextOfLatestToast()));

        // The toast shows the app's own text for code 12, not the server's message.
        assertEquals("今天已经签到！", ShadowToast.getTextOfLatestToast());
        Screens.tapBack(screen, R.id.taskcenter_toolbar);
    }
}
