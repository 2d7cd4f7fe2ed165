/*
 * Tests the points-mall order list and the code screen in Robolectric against LocalServer.
 * loggedIn logs a user in before each test. The list screen requests score/order/list with that
 * phone and shows each order according to its item type. Tapping an order opens ShopCodeActivity,
 * which loads that order from score/order/detail, and a reply of code 202 shows the empty text
 * instead of a list.
 */
package com.elledor.webtv.module_user.shop;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.shop.code.ShopCodeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My points-mall exchanges (/users/exchange) and a redemption code (/users/code). */
@RunWith(RobolectricTestRunner.class)
public class ExchangesTest {
    private static final String PHONE = "13200008888";

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void loggedIn() {
        UserScreens.routeFromThisApp();
        UserScreens.loggedIn(server, PHONE, "Max");
    }

    @Test
    public void listsTheExchangesAndOpensACode() {
        // Two orders: o1 has item type 0 and a carrier, o2 has item type 1, a shop and an empty
        // exchangeDeadline.
        server.reply("GET", "score/order/list", "{\"code\":200,\"data\":["
                + "{\"id\":\"o1\",\"itemPrice\":\"300\",\"itemNumber\":1,\"orderStatus\":\"DELIVERED\",\"createTime\":\"2026-12-01 10:00:00\","
                + "\"item\":{\"itemType\":0,\"itemName\":\"Tea cup\"},\"carrier\":{\"carrierName\":\"PostCo\",\"carrierNumber\":\"PC123\"}},"
                + "{\"id\":\"o2\",\"itemName\":\"Noodle voucher\",\"itemPrice\":\"120\",\"itemNumber\":2,\"orderStatus\":\"NOT_CHECKED\",\"createTime\":\"2026-12-02 10:00:00\","
                + "\"item\":{\"itemType\":1,\"itemName\":\"Noodle voucher\",\"createTime\":\"2026-12-02 10:00:00\",\"exchangeDeadline\":\"\"},"
                + "\"shop\":{\"name\":\"Noodle House\",\"address\":\"1 Main St\"}}]}");
        server.reply("GET", "score/order/detail", "{\"code\":200,\"data\":{\"id\":\"o2\",\"itemName\":\"Noodle voucher\",\"itemPrice\":\"120\","
                + "\"itemNumber\":2,\"orderStatus\":\"NOT_CHECKED\"}}");
        ShopExchangeActivity exchanges = start(navigate(ARouter.getInstance().build("/users/exchange")));
        RecyclerView list = exchanges.findViewById(R.id.recycle_view);
        // The list fills asynchronously, so the test waits until the adapter holds both orders.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Tea cup"));
        // The first order shows its carrier name and waybill number with their labels.
        assertTrue(shown.toString(), shown.contains("承运商：PostCo"));
        assertTrue(shown.toString(), shown.contains("运单号：PC123"));
        assertTrue(shown.toString(), shown.contains("Noodle House"));
        // The empty exchangeDeadline is shown as the no-limit text.
        assertTrue(shown.toString(), shown.contains("不限期"));
        assertTrue(server.last("score/order/list").query.contains("phone=" + PHONE));

        // Child 1 is the second order, o2, and tapping it starts its code screen.
        click(list.getChildAt(1));
        ShopCodeActivity code = start(nextStarted(null));
        LocalServer.waitFor(() -> texts(code.getWindow().getDecorView()).contains("o2"));

        List<String> card = texts(code.getWindow().getDecorView());
        assertTrue(card.toString(), card.contains("Noodle voucher"));
        // The total shows itemPrice 120 as it is, not multiplied by itemNumber 2.
        assertTrue(card.toString(), card.contains("总价：120积分"));
        // Status NOT_CHECKED is shown as the awaiting-exchange text.
        assertTrue(card.toString(), card.contains("待兑换"));
        // The detail request asks only for the tapped order's id.
        assertEquals("orderId=o2", server.last("score/order/detail").query);
    }

    @Test
    public void noExchangesShowsTheEmptyText() {
        // Code 202 is treated as an empty result and shows the empty text, not an error.
        server.reply("GET", "score/order/list", "{\"code\":202,\"message\":\"none\"}");
        ShopExchangeActivity exchanges = start(navigate(ARouter.getInstance().build("/users/exchange")));
        LocalServer.waitFor(() -> texts(exchanges.getWindow().getDecorView()).contains("暂无任何内容！"));
        assertTrue(texts(exchanges.getWindow().getDecorView()).contains("暂无任何内容！"));
        Screens.tap(exchanges.findViewById(R.id.view_back));
        assertTrue(exchanges.isFinishing());
    }
}
