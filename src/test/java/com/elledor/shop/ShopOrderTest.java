/*
 * Tests the deal-order screens under Robolectric against a LocalServer rule: paying, retrying a
 * failed load, the result page and the deal's code page. Every test is logged in, and setUp
 * scripts userGiftDetail with MY_DEAL, which the screens load by the order id of 31. The pay flow
 * is driven through the order activity's private payPopup and payHandler fields by reflection. The
 * unpaid answer must show a failure dialog and start nothing. Only a 9000 status posted to the
 * handler must open the result page.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Ordering and paying a deal (the Alipay stand-in answers unpaid), the result page, and my deal's code. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
    /**
     * Order NO1 with code QR-31, shared by the order, detail and paid-answer tests. Its
     * payExpireTime lies far in the future.
     */
    private static final String MY_DEAL = ok("{\"shopId\":9,\"shopName\":\"New bakery\",\"name\":\"Dumpling deal\",\"price\":5,\"orderNumber\":\"NO1\",\"createTime\":\"2026-12-01 10:00:00\","
            + "\"payExpireTime\":\"2099-12-31 10:00:00\",\"exchangeBeginDate\":\"2026-12-01\",\"exchangeEndDate\":\"2027-01-31\",\"address\":\"2 Side St\",\"note\":\"Eat in only\",\"qrcode\":\"QR-31\"}");

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        ShopTestSupport.logIn(server, "13800000000");
        // Tests that need another order reply register it afterwards, as the retry test does.
        server.reply("POST", "shop/gift/userGiftDetail", MY_DEAL);
    }

    @Test
    public void payingAnOrderReachesTheServerAndEndsUnpaid() throws Exception {
        server.reply("POST", "shop/gift/pay", ok("{\"payBody\":\"body\"}"));
        Activity order = ShopTestSupport.open(ARouter.getInstance().build("/shop/gift_order").withInt("id", 31));
        assertTrue(showsSoon(order, "NO1"));
        order.findViewById(R.id.pay_btn).performClick();
        // The pay popup and its commit button are reached only through the private fields payPopup
        // and commitButton. Renaming either field breaks this test.
        Field popup = order.getClass().getDeclaredField("payPopup");
        popup.setAccessible(true);
        Object payPopup = popup.get(order);
        Field commit = payPopup.getClass().getDeclaredField("commitButton");
        commit.setAccessible(true);
        ((View) commit.get(payPopup)).performClick();
        LocalServer.waitFor(() -> server.last("shop/gift/pay") != null);
        String body = server.last("shop/gift/pay").body;
        // The pay request must carry the order id of 31 and the logged-in number.
        assertTrue(body, body.contains("31") && body.contains("13800000000"));
        // The stand-in answers 6002 (unpaid): the order says the payment failed and no result page opens.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        TextView message = alert.findViewById(android.R.id.message);
        // The dialog's message only has to begin with the pay_failed string, so extra detail after
        // it is allowed.
        assertTrue(message.getText().toString().startsWith(order.getString(R.string.pay_failed)));
        assertNull(ShopTestSupport.nextStarted());
    }

    @Test
    public void anOrderThatFailsToLoadOffersARetryThatShowsIt() {
        // A code-500 reply makes the page show its retry text. The good reply is registered before
        // the retry click so that the second request receives it.
        server.reply("POST", "shop/gift/userGiftDetail", "{\"code\":500,\"message\":\"busy\"}");
        Activity order = ShopTestSupport.open(ARouter.getInstance().build("/shop/gift_order").withInt("id", 31));
        assertTrue(showsSoon(order, "点击重试~~"));
        server.reply("POST", "shop/gift/userGiftDetail", MY_DEAL);
        ShopTestSupport.click(ShopTestSupport.viewWithText(order.getWindow().getDecorView(), "点击重试~~"));
        assertTrue(showsSoon(order, "NO1"));
    }

    @Test
    public void resultPageSaysTheDealWasWon() {
        Activity result = ShopTestSupport.open(ARouter.getInstance().build("/shop/rush_purchase_result").withInt("id", 31).withInt("type", 1));
        // With type 1, the result page shows the won text checked here.
        assertTrue(showsSoon(result, "恭喜你，成功抢到！"));
    }

    @Test
    public void myDealShowsItsCode() {
        Activity detail = ShopTestSupport.open(ARouter.getInstance().build("/shop/gift_detail").withInt("id", 31));
        assertTrue(showsSoon(detail, "QR-31"));
        // The id extra of 31 goes out as userGiftId=31 in the detail request.
        assertTrue(server.last("shop/gift/userGiftDetail").body.contains("userGiftId=31"));
    }

    /** Only here is a payment set to paid: the Alipay answer 9000 is handed to the order as the SDK thread would. */
    @Test
    public void aPaidAnswerOpensTheResultPage() throws Exception {
        Activity order = ShopTestSupport.open(ARouter.getInstance().build("/shop/gift_order").withInt("id", 31));
        assertTrue(showsSoon(order, "NO1"));
        // The private payHandler receives what=1 with a map holding resultStatus 9000. The result
        // page must then open with the id of 31 and a type of 1.
        Field handlerField = order.getClass().getDeclaredField("payHandler");
        handlerField.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) handlerField.get(order);
        java.util.Map<String, String> paid = new java.util.HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "");
        handler.sendMessage(android.os.Message.obtain(handler, 1, paid));
        android.content.Intent next = ShopTestSupport.nextStarted();
        assertNotNull(next);
        org.junit.Assert.assertEquals(com.elledor.shop.shop.rush.detail.ShopRushPurchaseResultActivity.class.getName(), next.getComponent().getClassName());
        org.junit.Assert.assertEquals(31, next.getIntExtra("id", 0));
        org.junit.Assert.assertEquals(1, next.getIntExtra("type", 0));
    }
}
