/*
 * Drives the wallet screen against stubbed gateway replies for coins, the exchange rate, wallet
 * history and cash history. The tests cover opening through the login-checked route and paging to
 * the cash history. They also cover loading more coin rows with a pull-up, showing data again
 * after the activity is recreated, and showing a server error while the balances stay at zero.
 */
package com.elledor.cloud.webtv.module_integral.wallet;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.wallet.goldcoin.GlodFragment;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.failure;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.lastDecoded;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.nextStarted;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.ok;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.swipeUp;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.open;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.routeFromThisApp;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.settle;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.show;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.start;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The wallet (/inter/waller): balances, rate and the three histories from the integral gateway. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        login();
    }

    /** As the user centre opens it: the route after the login check, with the gateway's answers shown. */
    @Test
    public void walletShowsBalancesRateAndHistories() {
        // The GET stub answers the user check that the login-gated route makes. Each POST stub
        // feeds one part of the screen: balances and rows, rate, money history and cash history.
        server.reply("GET", "App_Config/user/decodeUserInfo", ok("{\"username\":\"" + USER + "\"}"))
                .reply("POST", "integral", "myCoin", ok("{\"yesterdayCoin\":5,\"todayCoin\":12,\"currCoin\":340,\"currMoney\":3.4,"
                        + "\"coinList\":[{\"coin\":5,\"date\":\"2024-05-01\"},{\"coin\":12,\"date\":\"2024-05-02\"},{\"coin\":7,\"date\":\"2024-05-03\"}],"
                        + "\"exchangeList\":[{\"coin\":12,\"type\":1,\"date\":\"2024-05-02 08:00\"},"
                        + "{\"coin\":3,\"type\":2,\"date\":\"2024-05-02 09:00\"},{\"coin\":-300,\"type\":100,\"date\":\"2024-05-03 10:00\"}]}"))
                .reply("POST", "integral", "coinRate", ok("{\"rate\":100}"))
                .reply("POST", "integral", "myWallet", ok("[{\"coin\":300,\"money\":3.0,\"date\":\"2024-04-30\"}]"))
                .reply("POST", "integral", "cashHistory", ok("[{\"money\":10.0,\"process\":4,\"gmtCreate\":\"2024-05-01 08:30:00\"}]"));
        // A login token in the app config lets navigateToPathAfterLogin go on to the wallet route.
        CommonUtils.getInstance().putAppConfig("loginToken", "token-" + USER);

        // Points ARouter at this test's Application before navigating with it.
        routeFromThisApp();
        RouterManager.navigateToPathAfterLogin(RuntimeEnvironment.getApplication(), "/inter/waller");
        WalletActivity wallet = start(nextStarted());
        // Waits for both histories: the generic exchange row from myCoin and the row naming 300
        // coins from myWallet.
        settle(() -> text(wallet).contains("主动发起金币兑换零钱") && text(wallet).contains("主动发起300金币兑换零钱"));

        String shown = text(wallet);
        // Each value view is laid out just before its label, so they appear on consecutive lines.
        assertTrue(shown, shown.contains("340\n我的金币"));
        assertTrue(shown, shown.contains("12\n今日金币"));
        assertTrue(shown, shown.contains("3.4\n我的零钱 (元)"));
        assertTrue(shown, shown.contains("当前为100金币=1元"));
        // Each exchange row reads as title, subtitle, time, unit and signed coins. Type 1 is the
        // sign-in row, type 2 below is news reading, and type 100 is the coin-to-money exchange
        // with its negative amount.
        assertTrue(shown, shown.contains("签到收益\n每日签到获取金币\n2024-05-02 08:00\n金币\n+12\n"));
        assertTrue(shown, shown.contains("阅读新闻\n看新闻获取金币\n2024-05-02 09:00\n金币\n+3\n"));
        assertTrue(shown, shown.contains("金币兑换零钱\n主动发起金币兑换零钱\n2024-05-03 10:00\n金币\n-300\n"));
        // The money row from myWallet shows its amount with a plus sign.
        assertTrue(shown, shown.contains("+3.0"));
        assertTrue(lastDecoded(server, "myCoin").contains("\"username\":\"" + USER + "\""));

        ((ViewPager) wallet.findViewById(R.id.waller_vp)).setCurrentItem(2);
        // Page 2 of the wallet pager holds the cash history, which the test waits for after
        // switching to it.
        settle(() -> text(wallet).contains("现金10.0元"));
        // A process value of 4 renders as a successful withdrawal.
        assertTrue(text(wallet).contains("提现成功"));
    }

    @Test
    public void moreCoinHistoryContinuesAfterTheLastRowShown() {
        // Only one exchange row comes back, so the later pull-up must continue after it.
        server.reply("POST", "integral", "myCoin", ok("{\"currCoin\":340,\"coinList\":[{\"coin\":12,\"date\":\"2024-05-02\"}],"
                        + "\"exchangeList\":[{\"coin\":12,\"type\":1,\"date\":\"2024-05-02 08:00\"}]}"))
                .reply("POST", "integral", "coinRate", ok("{\"rate\":100}"))
                .reply("POST", "integral", "coinHistory", ok("[{\"coin\":3,\"type\":2,\"date\":\"2024-05-01 21:00\"}]"));
        WalletActivity wallet = open("/inter/waller", null);
        settle(() -> text(wallet).contains("签到收益"));

        // The coin page is found among the wallet's fragments by type; the last match wins.
        GlodFragment coins = null;
        for (Fragment page : wallet.getSupportFragmentManager().getFragments()) {
            if (page instanceof GlodFragment) {
                coins = (GlodFragment) page;
            }
        }
        // Pulling up on the refresh view asks for more coin history.
        swipeUp(coins.getView().findViewById(R.id.refresh));
        settle(() -> text(wallet).contains("看新闻获取金币"));

        assertTrue(text(wallet).contains("签到收益"));
        // The request for more rows passes the time of the last row shown, taken from the exchange
        // list.
        assertTrue(lastDecoded(server, "coinHistory").contains("\"lastDate\":\"2024-05-02 08:00\""));
    }

    /** Made again (e.g. turned): the coin page the pager shows gets the wallet's data. */
    @Test
    public void theRemadeWalletShowsItsCoinHistory() {
        server.reply("POST", "integral", "myCoin", ok("{\"currCoin\":340,\"coinList\":[{\"coin\":12,\"date\":\"2024-05-02\"}],"
                        + "\"exchangeList\":[{\"coin\":12,\"type\":1,\"date\":\"2024-05-02 08:00\"}]}"))
                .reply("POST", "integral", "coinRate", ok("{\"rate\":100}"));
        // show hands back the controller so the activity can be recreated later.
        ActivityController<WalletActivity> screen = show(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        settle(() -> text(screen.get()).contains("签到收益"));

        // Recreating rebuilds the activity and its fragments; the pager's new coin page must still
        // receive the wallet's data.
        WalletActivity remade = screen.recreate().get();
        settle(() -> text(remade).contains("签到收益"));
        assertTrue(text(remade).contains("340\n我的金币"));
    }

    @Test
    public void walletErrorShowsTheServerMessage() {
        // A failing myCoin reply with a server message, while coinRate still succeeds.
        server.reply("POST", "integral", "myCoin", failure(15, "用户不存在"))
                .reply("POST", "integral", "coinRate", ok("{\"rate\":100}"));

        WalletActivity wallet = open("/inter/waller", null);
        settle(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The toast shows the server's message as sent.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNotNull(lastDecoded(server, "myCoin"));
        // With the failed load, the coin balance shows 0.
        assertTrue(text(wallet).contains("0\n我的金币"));
        Screens.tap(wallet.findViewById(R.id.back));
        assertTrue(wallet.isFinishing());
    }
}
