/*
 * Follows the path from the home feed into the coupon shop on a 360 by 1600 dp screen. The test
 * grants permissions, stores the app config in Hawk and stubs the home, news, tag and goods
 * endpoints. It then opens the home screen through ARouter and taps the coupon menu row. The
 * Intent this produces is checked and started. The test then checks the goods, the title, the tabs
 * built from the tags and the sex parameter sent with each request. Last, it checks that the sex
 * switch reloads the tags.
 */
package com.elledor.module_home.coupon;

import android.Manifest;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.elledor.module_home.coupon.CouponScreens.awaitText;
import static com.elledor.module_home.coupon.CouponScreens.goods;
import static com.elledor.module_home.coupon.CouponScreens.nextStarted;
import static com.elledor.module_home.coupon.CouponScreens.ok;
import static com.elledor.module_home.coupon.CouponScreens.open;
import static com.elledor.module_home.coupon.CouponScreens.start;
import static com.elledor.module_home.coupon.CouponScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon home from the home feed's coupon menu (type 20, /home/couponHomeActivity): tag tabs and the selected goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CouponHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
    }

    @Test
    public void homeFeedCouponMenuOpensTheTagTabsAndTheSelectedGoods() {
        // the user has let the app read the phone state and storage, which the selected list asks before its advert
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Stored before the home screen is opened, so the config is already in place when that
        // screen reads it.
        CouponScreens.storeHomeConfig();
        // One secondary menu of type 20. Its name, Coupons, is the row tapped below and the title
        // the Intent must carry.
        server.reply("GET", "App_Config/app/home", ok("{\"topNews\":[],\"secMenus\":["
                + "{\"typeId\":20,\"styleId\":1,\"secondId\":0,\"menuName\":\"Coupons\",\"menuImg\":\"\"}]}"));
        // The test waits for this news title, so the coupon row is tapped only after the home feed
        // has loaded.
        server.reply("GET", "App_Config/app/polNews", ok("[{\"type\":\"2\",\"news\":{\"ID\":\"2101\",\"Type\":\"1\","
                + "\"Title\":\"Market day moved\",\"Logo\":\"\",\"PluralPicsFlag\":\"0\",\"HitCount\":\"1\","
                + "\"PublishDate\":\"2026-12-18 09:30:00\",\"CatalogID\":\"12\"}}]"));
        server.reply("GET", "coupon/tags", ok("[{\"name\":\"Women\",\"sec_tags\":[{\"cat2\":\"Dresses\",\"url\":\"\"}]},"
                + "{\"name\":\"Home\",\"sec_tags\":[]}]"));
        server.reply("GET", "coupon/albumShopList", ok("{\"data\":[" + goods(501, "Silk scarf", 59.9, 39.5) + ","
                + goods(502, "Tea set", 88, 68) + "]}"));

        android.app.Activity home = open(ARouter.getInstance().build("/home/homeAct"));
        assertTrue(awaitText(home, "Market day moved"));
        tapRow(home, "Coupons");
        Intent route = nextStarted(null);
        assertTrue(route.getComponent().getClassName().endsWith("CouponHomeActivity"));
        assertEquals("Coupons", route.getStringExtra("title"));

        // Started from the captured Intent, so the coupon home gets the title extra the home feed
        // put in.
        CouponHomeActivity coupons = start(route);

        assertTrue(awaitText(coupons, "Tea set"));
        assertTrue(CouponScreens.shows(coupons, "Silk scarf"));
        assertTrue(CouponScreens.shows(coupons, "Coupons"));
        SlidingTabLayout tabs = coupons.findViewById(com.elledor.module_home.R.id.coupon_home_tab);
        // Three tabs: the fixed first tab, then one per tag in the response (Women, Home).
        assertEquals(3, tabs.getTabCount());
        assertEquals("精选", tabs.getTitleView(0).getText().toString());
        assertEquals("Women", tabs.getTitleView(1).getText().toString());
        // Both requests carry sex=1 before the switch is touched.
        assertTrue(server.last("coupon/tags").query.contains("sex=1"));
        assertTrue(server.last("coupon/albumShopList").query.contains("sex=1"));

        // the sex switch in the title row reloads the tags for the other sex
        CouponScreens.tap(coupons.findViewById(com.elledor.module_home.R.id.sex_switch));
        // The reload is asynchronous, so the test waits until the latest tags request carries
        // sex=0.
        LocalServer.waitFor(() -> server.last("coupon/tags").query.contains("sex=0"));
        assertTrue(server.last("coupon/tags").query.contains("sex=0"));
    }
}
