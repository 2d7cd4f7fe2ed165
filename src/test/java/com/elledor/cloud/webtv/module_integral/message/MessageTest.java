/*
 * Opens the message screen through its route with the gateway's message history stubbed. It then
 * checks how a cash-out notice and a coin exchange notice are rendered, that the screen marks
 * messages read, and that the request carried the user and an empty lastDate. The test ends by
 * tapping back.
 */
package com.elledor.cloud.webtv.module_integral.message;

import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.lastDecoded;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.ok;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.open;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.settle;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message history (/inter/message): exchange and cash-out notices, then marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void messagesAreShownAndMarkedRead() {
        login();
        // The reply holds two entries: a type 2 cash-out notice carrying money and a cashDate, and
        // a type 1 exchange notice carrying coin, rate and money. The flagMsg stub answers the
        // mark-read call.
        server.reply("POST", "integral", "msgHistory", ok("[{\"type\":2,\"flag\":0,\"money\":10.0,\"platform\":1,"
                        + "\"date\":\"2024-05-02 09:00:00\",\"cashDate\":\"2024-05-01 08:30:00\"},"
                        + "{\"type\":1,\"flag\":1,\"rate\":100,\"coin\":300,\"money\":3.0,\"date\":\"2024-04-30 10:00:00\"}]"))
                .reply("POST", "integral", "flagMsg", ok("\"ok\""));

        MessageActivity screen = open("/inter/message", null);
        // The wait needs both the rendered cash-out title and a recorded flagMsg request, because
        // marking read follows loading.
        settle(() -> text(screen).contains("提现通知") && lastDecoded(server, "flagMsg") != null);

        String shown = text(screen);
        assertTrue(shown, shown.contains("消息中心"));
        assertTrue(shown, shown.contains("金额：10.0元"));
        // The cash-out text comes from cashDate, rewritten as month, day, hour and minute with
        // Chinese unit markers, and from the money field.
        assertTrue(shown, shown.contains("您于05月01日08时30分申请提现的10.0元零钱已提现至您支付宝账户"));
        assertTrue(shown, shown.contains("系统通知\n2024-04-30 10:00:00"));
        // For the exchange notice the time comes from the date field, and the text shows coin and
        // money rather than rate.
        assertTrue(shown, shown.contains("您于04月30日10时00分申请兑换的300金币，已帮您兑换为零钱：3.0元"));
        String history = lastDecoded(server, "msgHistory");
        assertNotNull(history);
        // An empty lastDate is what the first page of history sends.
        assertTrue(history, history.contains("\"username\":\"" + USER + "\"") && history.contains("\"lastDate\":\"\""));
        Screens.tap(screen.findViewById(R.id.back_btn));
        assertTrue(screen.isFinishing());
    }
}
