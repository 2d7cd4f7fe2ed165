/*
 * Checks the goods grid opened from a tag on the coupon home. The first test taps the 聚划算 row and
 * checks the tag extra on the captured intent. It then queues a one-goods albumShopList reply and
 * only afterwards starts the screen, so the first page gets that reply, and it checks the goods,
 * the tag title, the after-coupon price and the request parameters. The second test starts the
 * grid directly with no reply queued, so its first page fails.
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

/** Tag shops: a tag of the selected page (聚划算) opens that tag's goods grid (TagActivity), which pages on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TagGoodsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
    }

    @Test
    public void tagOpensItsGoods() {
        serveShop(server);
        CouponHomeActivity home = openCouponHome();

        tapRow(home, "聚划算");
        Intent route = nextStarted(home);
        assertEquals("聚划算", route.getStringExtra("tag"));
        // Queued after serveShop's replies and before the tag screen starts, so the grid's first
        // page request gets Rice cooker.
        server.reply("GET", "coupon/albumShopList", ok("{\"data\":[" + goods(601, "Rice cooker", 199, 149) + "]}"));
        Activity tag = start(route);

        assertTrue(awaitText(tag, "Rice cooker"));
        assertTrue(shows(tag, "聚划算"));
        // The 149 given to goods is shown with one decimal, as ￥149.0, after the 券后 label.
        assertTrue(shows(tag, "券后 ￥149.0"));
        assertTrue(requested(server, "coupon/albumShopList", "tag=聚划算", "sort=new", "page=1"));
    }

    @Test
    public void failedFirstPageShowsTheRetryPage() {
        // Without serveShop, the tag comes only from the extra.
        Activity tag = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.elledor.module_home.coupon.tag.TagActivity.class).putExtra("tag", "聚划算"));   // the server has no goods list

        assertTrue(awaitText(tag, "获取失败"));
        assertTrue(shows(tag, "点击重试"));
    }
}
