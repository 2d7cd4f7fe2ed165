/*
 * Checks goods search opened from the coupon home. Shop replies and a one-goods goodsSearch reply
 * are queued, the search button on the home is tapped, and the search screen that starts gets a
 * keyword and a click on its go button. The results must show the goods and the first sort label.
 * The POST request must carry the keyword, page 1 and the recommand sort.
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

/** Goods search: the coupon home's search button, a keyword, and the results of the first sort (推荐). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchGoodsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
    }

    @Test
    public void keywordFindsGoods() {
        serveShop(server);
        // This reply is a bare JSON array, unlike the albumShopList replies, which wrap their
        // goods in data. It is queued before the home opens, so it is ready when the search is
        // sent.
        server.reply("POST", "coupon/goodsSearch", ok("[" + goods(701, "Wool scarf", 120, 90) + "]"));
        CouponHomeActivity home = openCouponHome();

        CouponScreens.tap(home.findViewById(R.id.goods_search));
        Activity search = start(nextStarted(home));
        ((EditText) search.findViewById(R.id.search_edit)).setText("scarf");
        click(search.findViewById(R.id.go_search));

        assertTrue(awaitText(search, "Wool scarf"));
        assertTrue(shows(search, "推荐"));
        // sort=recommand, spelled this way, is the value the request must carry for the 推荐 sort.
        assertTrue(requested(server, "coupon/goodsSearch", "q=scarf", "page=1", "sort=recommand"));
    }
}
