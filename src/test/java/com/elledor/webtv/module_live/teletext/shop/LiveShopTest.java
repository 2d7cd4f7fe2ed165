package com.elledor.webtv.module_live.teletext.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.teletext.detail.popview.activity.TeleTextListShopActivity;
import com.elledor.webtv.module_live.teletext.detail.popview.detail.activity.TeleTextShopDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.webtv.module_live.LiveTestSupport.data;
import static com.elledor.webtv.module_live.LiveTestSupport.extras;
import static com.elledor.webtv.module_live.LiveTestSupport.list;
import static com.elledor.webtv.module_live.LiveTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Points shop inside live: the site's items (/live/shopList), an item's detail (/live/shopDetail) and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class LiveShopTest {
    @Rule
    public LocalServer server = new LocalServer();

    static String item(int id, String name, String price, int stock) {
        return "{\"id\":" + id + ",\"itemName\":\"" + name + "\",\"itemPic\":\"\",\"itemDesc\":\"Blue enamel\",\"price\":\"" + price
                + "\",\"priceType\":1,\"stock\":" + stock + ",\"receipt\":12,\"status\":0,\"createTime\":\"2026-12-01 08:00:00\","
                + "\"exchangeDeadline\":\"\",\"shop\":{\"address\":\"Market Square 2\"}}";
    }

    @Test
    public void siteItemsOpenTheirDetailAndTheExchangeIsOrdered() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("GET", "score/item/list", list(item(7, "Station mug", "50", 3)));
        server.reply("GET", "score/item/details", data(item(7, "Station mug", "50", 3)));
        server.reply("GET", "score/order/scoreInfo", data("{\"appScore\":80,\"civilizedScore\":0}"));
        server.reply("GET", "score/item/stock", data("3"));
        server.reply("POST", "score/order/purchase", "{\"code\":200,\"message\":\"ok\",\"data\":\"ORD-77\"}");

        TeleTextListShopActivity shop = LiveTestSupport.open("/live/shopList", extras("title", "Points shop"), TeleTextListShopActivity.class);
        View root = shop.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Station mug"));
        assertTrue(shows(root, "12人已兑换"));
        assertTrue(server.last("score/item/list").query.contains("siteId=1"));
        LiveTestSupport.clickRow(root, "Station mug");
        Intent next = LiveTestSupport.nextStarted();
        assertNotNull(next);
        assertEquals("7", next.getStringExtra("id"));

        TeleTextShopDetailActivity detail = Robolectric.buildActivity(TeleTextShopDetailActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(page, "Market Square 2"));
        assertTrue(shows(page, "库存：3件"));
        assertTrue(shows(page, "不限期"));
        detail.findViewById(R.id.exchange_btn).performClick();
        LocalServer.waitFor(() -> server.last("score/order/purchase") != null);
        String body = server.last("score/order/purchase").body;
        assertTrue(body, body.contains("itemId=7") && body.contains("phone=wen") && body.contains("number=1"));
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.check_btn) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done.findViewById(R.id.check_btn));
    }

    @Test
    public void tooFewPointsStopsTheExchangeBeforeTheOrder() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("GET", "score/item/details", data(item(7, "Station mug", "50", 3)));
        server.reply("GET", "score/order/scoreInfo", data("{\"appScore\":10,\"civilizedScore\":0}"));
        server.reply("GET", "score/item/stock", data("3"));
        TeleTextShopDetailActivity detail = LiveTestSupport.open("/live/shopDetail", extras("id", "7"), TeleTextShopDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(page, "Station mug"));
        detail.findViewById(R.id.exchange_btn).performClick();
        LocalServer.waitFor(() -> "积分不足！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分不足！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("score/order/purchase"));
    }

    @Test
    public void soldOutOrderReportsLowStock() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("GET", "score/item/details", data(item(7, "Station mug", "50", 3)));
        server.reply("GET", "score/order/scoreInfo", data("{\"appScore\":80,\"civilizedScore\":0}"));
        server.reply("GET", "score/item/stock", data("3"));
        server.reply("POST", "score/order/purchase", "{\"code\":304,\"message\":\"no stock\"}");
        TeleTextShopDetailActivity detail = LiveTestSupport.open("/live/shopDetail", extras("id", "7"), TeleTextShopDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(page, "Station mug"));
        detail.findViewById(R.id.exchange_btn).performClick();
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.error_msg) != null);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "库存不足！"));
    }
}
