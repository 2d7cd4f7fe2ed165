/*
 * Checks the brand specials screen. Shop replies are queued with serveShop, the coupon home is
 * opened, the row with the text 品牌优选 is tapped through tapRow, and the activity it starts is
 * started by hand. The screen must show goods and a tag taken from the shop replies. The server
 * must have seen an albumShopList call for the tag 品牌专场, page 1, sorted by new.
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

/** Brand specials: the selected page's 品牌优选 entry opens the specials by tag (SpecialActivity); a special opens its goods (TagActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SpecialTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
    }

    @Test
    public void brandEntryOpensTheSpecialsByTag() {
        serveShop(server);
        CouponHomeActivity home = openCouponHome();

        // tapRow finds the entry by its visible text, so changing that label breaks this test.
        tapRow(home, "品牌优选");
        Activity specials = start(nextStarted(home));

        assertTrue(awaitText(specials, "Tea set"));
        assertTrue(shows(specials, "Women"));
        // The tag sent is 品牌专场, not the label 品牌优选, so the entry's label and its request tag are
        // separate values.
        assertTrue(requested(server, "coupon/albumShopList", "tag=品牌专场", "page=1", "sort=new"));
    }
}
