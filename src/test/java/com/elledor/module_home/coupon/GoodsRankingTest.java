/*
 * Checks the hot ranking screen reached from the coupon home. Both tests queue the shop replies
 * with serveShop, open the coupon home, click the ranking button on the home's selected page and
 * start the activity captured by nextStarted. The first test checks the first page's goods, title
 * and tag, and the parameters of the albumShopList request. The second test serves a 20-item first
 * page, finds the RecyclerView that holds the rows, queues a 5-item reply and scrolls to the end,
 * so that page 2 loads. page() builds the JSON item lists those replies carry.
 */
package com.elledor.module_home.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elledor.module_home.R;
import com.elledor.webtv.app.LocalServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.elledor.module_home.coupon.CouponScreens.awaitText;
import static com.elledor.module_home.coupon.CouponScreens.click;
import static com.elledor.module_home.coupon.CouponScreens.goods;
import static com.elledor.module_home.coupon.CouponScreens.nextStarted;
import static com.elledor.module_home.coupon.CouponScreens.ok;
import static com.elledor.module_home.coupon.CouponScreens.openCouponHome;
import static com.elledor.module_home.coupon.CouponScreens.requested;
import static com.elledor.module_home.coupon.CouponScreens.selectedPage;
import static com.elledor.module_home.coupon.CouponScreens.serveShop;
import static com.elledor.module_home.coupon.CouponScreens.shows;
import static com.elledor.module_home.coupon.CouponScreens.start;
import static com.elledor.module_home.coupon.CouponScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot ranking: the coupon home's ranking button opens the ranking by tag (GoodsRankingActivity), its pages list the hot goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsRankingTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
    }

    @Test
    public void rankingButtonOpensTheRankingTabsWithTheHotGoods() {
        serveShop(server);
        CouponHomeActivity home = openCouponHome();

        click(selectedPage(home).findViewById(R.id.top_btn));
        Activity ranking = start(nextStarted(home));

        assertTrue(awaitText(ranking, "Silk scarf"));
        assertTrue(shows(ranking, "排行榜"));
        assertTrue(shows(ranking, "Women"));
        // The ranking asks by tag and sort with an empty cat, so cat= appears with nothing after
        // it.
        assertTrue(requested(server, "coupon/albumShopList", "tag=hot", "sort=hot", "cat=", "page=1"));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() {
        serveShop(server);
        CouponHomeActivity home = openCouponHome();
        // The ranking's first page shows this reply of 20 goods, Lamp 1 to Lamp 20, rather than
        // the goods from serveShop.
        server.reply("GET", "coupon/albumShopList", ok("{\"data\":[" + page("Lamp", 20) + "]}"));
        click(selectedPage(home).findViewById(R.id.top_btn));
        Activity ranking = start(nextStarted(home));
        assertTrue(awaitText(ranking, "Lamp 1"));
        View row = CouponScreens.viewWithText(ranking.getWindow().getDecorView(), "Lamp 1");
        // Climbs from the text view to the view directly under the RecyclerView, so the parent
        // found after the loop is the list itself, however deeply the row layout nests its texts.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
        // Queued before the scroll, so the page-2 request gets five more goods.
        server.reply("GET", "coupon/albumShopList", ok("{\"data\":[" + page("Clock", 5) + "]}"));

        // A scroll far beyond the content reaches the last row whatever the row height.
        list.scrollBy(0, 100000);   // to the end: the next page loads (no advert is served)
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() > 20);

        // 25 = 20 + 5, which shows that page 2 was appended to page 1 and did not replace it.
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(requested(server, "coupon/albumShopList", "tag=hot", "page=2"));
    }

    /**
     * Joins size goods objects, putting a comma before every one but the first; for size 3 it
     * gives ids 701 to 703 named "name 1" to "name 3", all with the same two prices 30 and 20.
     */
    private static String page(String name, int size) {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= size; i++) {
            items.append(i > 1 ? "," : "").append(goods(700 + i, name + " " + i, 30, 20));
        }
        return items.toString();
    }
}
