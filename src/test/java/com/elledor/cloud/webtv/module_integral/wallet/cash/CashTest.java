/*
 * Exercises the Alipay cash-out screen and its account-binding screen against a stub server, with
 * a login and a cashLimit reply set up before each test. Each test stubs userInfo and, where
 * needed, applyCash or bindAlipay. It opens the screen with a payout bundle and waits with settle
 * until the amount list shows 10元. It then picks an amount by its list position and taps commit.
 * Results are checked through the latest toast, the screen's visible text and the last request
 * body the server recorded, or its absence when the screen stops the request itself.
 */
package com.elledor.cloud.webtv.module_integral.wallet.cash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.click;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.failure;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.lastDecoded;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.ok;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.open;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.settle;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.start;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash-out to Alipay (/inter/putforward) and binding the Alipay account (/inter/bindAlipay). */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        login();
        // The reply gives three amounts, so list positions 0, 1 and 2 stand for 1, 5 and 10, and
        // the tests pick by position relying on this order.
        server.reply("POST", "integral", "cashLimit", ok("{\"cashLimit\":[1,5,10]}"));
    }

    /** The user centre's bundle: the account's payout details from its last coin data. */
    private static Bundle payout(String name, String account, double money) {
        // The tests pass a null name and account to set up an unbound account, which the screen
        // shows as 未绑定.
        Bundle bundle = new Bundle();
        bundle.putString("alipayName", name);
        bundle.putString("alipayAccount", account);
        bundle.putDouble("currMoney", money);
        return bundle;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this is
     * called only after settle has seen the amounts rendered; a missing row fails with a
     * NullPointerException here.
     */
    private static void pick(CashActivity cash, int position) {
        text(cash);
        RecyclerView amounts = cash.findViewById(R.id.cash_recyclerView);
        amounts.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void cashOutGoesToTheBoundAlipayAccount() {
        // The userInfo reply and the bundle carry the same balance and account, so the shown text
        // does not depend on which of the two the screen reads.
        server.reply("POST", "integral", "userInfo", ok("{\"currMoney\":12.5,\"alipayAccount\":\"13800000002\",\"alipayName\":\"张三\"}"))
                .reply("POST", "integral", "applyCash", ok("{}"));

        CashActivity cash = open("/inter/putforward", payout("张三", "13800000002", 12.5));
        // settle waits for the asynchronous cashLimit reply; 10元 is the last of the three amounts,
        // so seeing it means the list is filled.
        settle(() -> text(cash).contains("10元"));
        // The 12.5 balance is shown with two decimals, as 12.50.
        assertTrue(text(cash).contains("当前零钱：12.50元"));
        assertTrue(text(cash).contains("支付宝：张三（13800000002）"));

        // Position 1 is the second cashLimit entry, 5, which is why the sent body must hold money
        // 5.
        pick(cash, 1);
        click(cash, R.id.cash_commit);
        settle(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));

        // lastDecoded gives the last applyCash body, or null when none was sent; the checks use
        // contains, so field order in the JSON does not matter.
        String sent = lastDecoded(server, "applyCash");
        assertNotNull(sent);
        assertTrue(sent, sent.contains("\"money\":5") && sent.contains("\"platform\":\"1\"")
                && sent.contains("\"username\":\"" + USER + "\""));
    }

    @Test
    public void cashOutNeedsAnAmountAndABoundAccount() {
        server.reply("POST", "integral", "userInfo", ok("{\"currMoney\":12.5}"));

        CashActivity cash = open("/inter/putforward", payout(null, null, 12.5));
        settle(() -> text(cash).contains("10元"));
        assertTrue(text(cash).contains("支付宝：未绑定"));

        // Commit with no amount picked is tried first, and its toast asks for an amount, so the
        // amount check runs before the account check.
        click(cash, R.id.cash_commit);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        pick(cash, 0);
        click(cash, R.id.cash_commit);
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        // Neither refused commit reached the server, so no applyCash body was recorded.
        assertNull(lastDecoded(server, "applyCash"));
        Screens.tapBack(cash, R.id.cash_toolbar);
    }

    @Test
    public void refusedCashOutShowsTheReason() {
        server.reply("POST", "integral", "userInfo", ok("{\"currMoney\":0.5}"))
                .reply("POST", "integral", "applyCash", failure(33, "balance"));

        CashActivity cash = open("/inter/putforward", payout("张三", "13800000002", 0.5));
        settle(() -> text(cash).contains("10元"));
        // Position 2 is 10, far above the 0.5 balance.
        pick(cash, 2);
        click(cash, R.id.cash_commit);
        settle(() -> "提现余额不足！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("提现余额不足！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingAnAlipayAccountComesBackToTheCashScreen() {
        server.reply("POST", "integral", "userInfo", ok("{\"currMoney\":12.5}"))
                .reply("POST", "integral", "bindAlipay", ok("\"ok\""));
        CashActivity cash = open("/inter/putforward", payout(null, null, 12.5));
        settle(() -> text(cash).contains("10元"));

        click(cash, R.id.cash_account_set);
        // The bind screen is started for a result; the test takes the recorded intent and starts
        // the screen itself with start.
        ShadowActivity.IntentForResult toBind = shadowOf(cash).getNextStartedActivityForResult();
        assertNotNull(toBind);
        AlipayBindActivity bind = start(toBind.intent);
        ((EditText) bind.findViewById(R.id.alipay_account_et)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.alipay_name_et)).setText("张三");
        click(bind, R.id.alipay_commit_btn);
        // settle waits until the bind screen finishes after the commit.
        settle(bind::isFinishing);

        String sent = lastDecoded(server, "bindAlipay");
        assertTrue(sent, sent.contains("\"alipayAccount\":\"13800000002\"") && sent.contains("\"alipayName\":\"张三\""));
        // The bind screen must set result code 200; the test then hands the result to the cash
        // screen itself with receiveResult.
        assertEquals(200, shadowOf(bind).getResultCode());
        Intent result = shadowOf(bind).getResultIntent();
        shadowOf(cash).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), result);
        // The userInfo stub has no account, so the bound account shown here comes from the
        // returned result.
        assertTrue(text(cash).contains("支付宝：张三（13800000002）"));
    }

    @Test
    public void bindingRefusesAnAccountThatIsNoPhoneOrMail() {
        server.reply("POST", "integral", "userInfo", ok("{\"currMoney\":12.5}"));
        CashActivity cash = open("/inter/putforward", payout(null, null, 12.5));
        click(cash, R.id.cash_account_set);
        // The cash screen is not settled here; the refusal below needs no server reply.
        AlipayBindActivity bind = start(shadowOf(cash).getNextStartedActivityForResult().intent);

        ((EditText) bind.findViewById(R.id.alipay_account_et)).setText("zhangsan");
        // The account text is neither a phone number nor a mail address and the name field is left
        // empty, yet the toast names the account, so the account check comes first.
        click(bind, R.id.alipay_commit_btn);

        assertEquals("这不是一个正确的支付宝账户！", ShadowToast.getTextOfLatestToast());
        // The refused bind sends no request.
        assertNull(lastDecoded(server, "bindAlipay"));
        Screens.tapBack(bind, R.id.alipay_toolbar);
    }
}
