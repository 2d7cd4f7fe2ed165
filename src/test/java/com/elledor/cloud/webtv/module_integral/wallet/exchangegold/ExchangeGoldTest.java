/*
 * Tests the coin-exchange screen. setUp logs in, stubs userInfo with 500 coins at a rate of 100,
 * waits until the balance shows, and keeps the screen and its amount field for the tests. One test
 * sends a valid amount and checks the exchangeCoin body, the result code and the toast. The other
 * checks that the field clamps to the balance and that a too small or empty amount is refused
 * before any request.
 */
package com.elledor.cloud.webtv.module_integral.wallet.exchangegold;

import android.widget.EditText;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.click;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.lastDecoded;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.ok;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.open;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.settle;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchanging coins for money (/inter/exchangeGold): the balance and rate, the estimate, the exchange. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldTest {
    @Rule
    public LocalServer server = new LocalServer();

    private ExchangeGold screen;
    private EditText amount;

    @Before
    public void setUp() {
        login();
        // coinRate 100 means 100 coins to one yuan, shown as 1:100.
        server.reply("POST", "integral", "userInfo", ok("{\"currCoin\":500,\"coinRate\":100}"));
        screen = open("/inter/exchangeGold", null);
        // Waiting for the balance text makes sure the userInfo reply is applied before any test
        // types an amount.
        settle(() -> text(screen).contains("可兑换金币数量：500个"));
        amount = screen.findViewById(R.id.exchangeedit);
    }

    @Test
    public void exchangeSendsTheCoinsAndReturnsToTheWallet() {
        server.reply("POST", "integral", "exchangeCoin", ok("\"ok\""));
        assertTrue(text(screen).contains("金币比值：1:100"));

        // 250 coins at 100 per yuan give 2.50, and the estimate updates as the text changes, with
        // no commit.
        amount.setText("250");
        assertTrue(text(screen).contains("≈2.50元"));
        click(screen, R.id.commit);
        // The screen finishes after the successful reply, setting result code 666 for its caller.
        settle(() -> screen.isFinishing());

        String sent = lastDecoded(server, "exchangeCoin");
        // The coin count goes out as the string "250", not a number.
        assertTrue(sent, sent.contains("\"coin\":\"250\"") && sent.contains("\"username\":\"" + USER + "\""));
        assertEquals(666, shadowOf(screen).getResultCode());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountIsKeptWithinTheBalanceAndAboveTheLeast() {
        // 900 is above the 500-coin balance, and the field rewrites itself to 500 at once.
        amount.setText("900");
        assertEquals("500", amount.getText().toString());

        // 5 is below the least amount of 10 named in the toast.
        amount.setText("5");
        click(screen, R.id.commit);
        assertEquals("兑换金币数量不足10", ShadowToast.getTextOfLatestToast());

        amount.setText("");
        click(screen, R.id.commit);
        assertEquals("请输入兑换金币数", ShadowToast.getTextOfLatestToast());
        // None of the refused commits sent an exchangeCoin request.
        assertNull(lastDecoded(server, "exchangeCoin"));
        Screens.tap(screen.findViewById(R.id.back));
        assertTrue(screen.isFinishing());
    }
}
