/*
 * Covers the points shop reached from live: the site's item list, an item's detail and its
 * exchange, the shop card and item popup inside a live room, and two ways the exchange is refused.
 * Each test first logs in or accepts the room key through LiveTestSupport and registers every
 * reply the flow requests. It then opens a screen by route and follows started Intents by building
 * the next activity from them. item builds one item as JSON and is reused for list, details and
 * top-item replies. getField reads a private field by reflection to reach the room's popup.
 */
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

    /**
     * The id and stock are bare numbers and the price is a string. receipt 12 is what the list
     * shows as the exchanged count. exchangeDeadline is empty, and the detail test expects the
     * no-deadline label. Nothing is escaped.
     */
    static String item(int id, String name, String price, int stock) {
        return "{\"id\":" + id + ",\"itemName\":\"" + name + "\",\"itemPic\":\"\",\"itemDesc\":\"Blue enamel\",\"price\":\"" + price
                + "\",\"priceType\":1,\"stock\":" + stock + ",\"receipt\":12,\"status\":0,\"createTime\":\"2026-12-01 08:00:00\","
                + "\"exchangeDeadline\":\"\",\"shop\":{\"address\":\"Market Square 2\"}}";
    }

    @Test
    public void siteItemsOpenTheirDetailAndTheExchangeIsOrdered() {
        LiveTestSupport.logIn(server, "wen");
        // The exchange flow needs all of these replies: the list, the item details, the user's
        // points (appScore 80 against a price of 50), the stock of 3, and a purchase answered with
        // code 200 and an order number in data.
        server.reply("GET", "score/item/list", list(item(7, "Station mug", "50", 3)));
        server.reply("GET", "score/item/details", data(item(7, "Station mug", "50", 3)));
        server.reply("GET", "score/order/scoreInfo", data("{\"appScore\":80,\"civilizedScore\":0}"));
        server.reply("GET", "score/item/stock", data("3"));
        server.reply("POST", "score/order/purchase", "{\"code\":200,\"message\":\"ok\",\"data\":\"ORD-77\"}");

        TeleTextListShopActivity shop = LiveTestSupport.open("/live/shopList", extras("title", "Points shop"), TeleTextListShopActivity.class);
        View root = shop.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Station mug"));
        // receipt from the item reply is shown with the exchanged suffix.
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
        // The exchange posts itemId=7, number=1, and phone carrying the value passed to logIn.
        detail.findViewById(R.id.exchange_btn).performClick();
        LocalServer.waitFor(() -> server.last("score/order/purchase") != null);
        String body = server.last("score/order/purchase").body;
        assertTrue(body, body.contains("itemId=7") && body.contains("phone=wen") && body.contains("number=1"));
        // getLatestDialog is null until a dialog shows, so the null check comes first. The success
        // dialog is recognised by holding R.id.check_btn.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.check_btn) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(done.findViewById(R.id.check_btn));
    }

    @Test
    public void roomShowsItsTopItemAndItsItemListAndOpensAnItemsDetail() {
        com.elledor.webtv.module_live.LiveTestSupport.acceptLiveRoomKey(server);
        // isItem 1 with itemNumber 2 turns on the room's shop parts. The top-item reply then fills
        // the shop_layout card, which becomes visible.
        server.reply("POST", "scene/scene/detailEncrypt", data("{\"id\":42,\"title\":\"Council meeting\",\"type\":\"0\","
                + "\"status\":\"2\",\"hits\":\"9\",\"love\":\"0\",\"isContent\":0,\"isDescription\":1,\"digest\":\"d\","
                + "\"isChatRoom\":0,\"chatroomId\":\"\",\"isItem\":1,\"itemNumber\":2,\"isLink\":0}"));
        server.reply("GET", "scene/scene/liveItemTop", data(item(7, "Station mug", "50", 3)));
        server.reply("GET", "scene/scene/itemList", list(item(7, "Station mug", "50", 3), item(8, "Tote bag", "30", 0)));
        server.reply("GET", "score/item/details", data(item(8, "Tote bag", "30", 0)));
        com.elledor.webtv.module_live.teletext.detail.TeleTextVideoActivity room = LiveTestSupport.open("/live/teletextVideo",
                extras("id", "42"), com.elledor.webtv.module_live.teletext.detail.TeleTextVideoActivity.class);
        View card = room.findViewById(R.id.shop_layout);
        LocalServer.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertTrue(shows(card, "Station mug"));
        // The top item is requested with sceneId=42.
        assertTrue(server.last("scene/scene/liveItemTop").query.contains("sceneId=42"));

        room.findViewById(R.id.editbar_shop_layout).performClick();
        LocalServer.waitFor(() -> server.last("scene/scene/itemList") != null);
        // The item list request names the room with the key scentId, spelled as here.
        assertTrue(server.last("scene/scene/itemList").query.contains("scentId=42"));
        // The popup is read from the activity's shopPopView field. If the field is renamed,
        // getField throws IllegalStateException.
        com.elledor.webtv.module_live.teletext.detail.popview.TeleTextShopPopView pop = getField(room, "shopPopView");
        View popView = pop.getPopupWindowView();
        LocalServer.waitFor(() -> shows(popView, "Tote bag"));
        View row = LiveTestSupport.text(popView, "Tote bag");
        // The loop climbs from the title text to the child of the RecyclerView, so exchange_btn is
        // looked up inside the Tote bag row and not inside the first row. It relies on the text
        // being inside a RecyclerView; otherwise the climb passes the view root and the cast
        // fails.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.exchange_btn).performClick();
        LocalServer.waitFor(() -> server.last("score/item/details") != null);
        // Exchanging from the popup requests the details of item 8, the row that was tapped.
        assertTrue(server.last("score/item/details").query.contains("itemId=8"));
    }

    /**
     * getDeclaredField looks only at the owner's exact runtime class, not its superclasses, so the
     * field must be declared there. Reflection failures are wrapped in IllegalStateException. The
     * cast to T is unchecked, so a wrong T only fails where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getField(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void tooFewPointsStopsTheExchangeBeforeTheOrder() {
        LiveTestSupport.logIn(server, "wen");
        server.reply("GET", "score/item/details", data(item(7, "Station mug", "50", 3)));
        // An appScore of 10 is below the price of 50. The exchange stops with a toast, and no
        // purchase request is ever recorded.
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
        // The purchase is answered with code 304 even though the stock reply says 3. The latest
        // dialog, recognised by R.id.error_msg, must show the low-stock text.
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
