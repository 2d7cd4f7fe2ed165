/*
 * Tests the site's coupon list, receiving a coupon, and the coupon advert page under Robolectric
 * against a LocalServer rule. The receive tests share couponList, which scripts one coupon, opens
 * the list, and waits for it to show before a test clicks the get button. Login state is set
 * inside each receive test, after freshRun has run in setUp. Each test then checks which requests
 * reached the server and with what body.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coupons: the site's coupon list, receiving one, and the coupon advert page. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponTest {
    /**
     * A single coupon with id 2 that is not yet received. The receive test expects couponId=2 in
     * the request that its get button sends.
     */
    private static final String COUPONS = ok("[{\"id\":2,\"shopName\":\"New bakery\",\"type\":1,\"reduction\":5,\"threshold\":20,\"beginDate\":\"2026-12-01\",\"endDate\":\"2026-12-31\",\"received\":false}]");

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        ShopTestSupport.freshRun();
    }

    /**
     * Scripts COUPONS, opens the coupon list with a title, and returns once the shop name shows.
     * Callers must set their login state and any receive reply before calling it.
     */
    private Activity couponList() {
        server.reply("POST", "shop/coupon/listBySite", COUPONS);
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/coupon_list").withString("title", "Welfare"));
        assertTrue(showsSoon(a, "New bakery"));
        return a;
    }

    @Test
    public void receivingACouponReachesTheServer() {
        ShopTestSupport.logIn(server, "13800000000");
        server.reply("POST", "shop/coupon/receive", "{\"code\":200,\"msg\":\"领取成功\"}");
        Activity a = couponList();
        View get = ShopTestSupport.find(a.getWindow().getDecorView(), R.id.get_btn);
        get.performClick();
        // The click sends the request asynchronously, so the test waits for it before reading the
        // body.
        LocalServer.waitFor(() -> server.last("shop/coupon/receive") != null);
        String body = server.last("shop/coupon/receive").body;
        assertTrue(body, body.contains("couponId=2") && body.contains("13800000000"));
        // The toast text is the msg of the receive reply above, so seeing the toast shows that the
        // reply was read.
        LocalServer.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("领取成功"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("领取成功"));
    }

    @Test
    public void receivingWithoutLoginSendsNothing() {
        ShopTestSupport.logOut(server);
        Activity a = couponList();
        ShopTestSupport.find(a.getWindow().getDecorView(), R.id.get_btn).performClick();
        // First waits for the user-info request. The second wait has a condition that never holds,
        // so it lasts its full time and lets any pending receive request arrive before the absence
        // check.
        LocalServer.waitFor(() -> server.last("App_Config/user/decodeUserInfo") != null);
        LocalServer.waitFor(() -> false);
        assertNull(server.last("shop/coupon/receive"));
    }

    @Test
    public void couponAdvertPageShowsTheShopAndCoupon() {
        server.reply("POST", "shop/coupon/info", ok("{\"advertiseShopDto\":{\"id\":9,\"name\":\"Advert bakery\",\"address\":\"1 Main St\",\"phone\":\"555-0100\",\"couponList\":[\"5 off\"]},"
                + "\"shopCouponDto\":{\"id\":2,\"shopName\":\"Advert bakery\",\"type\":1,\"reduction\":5,\"threshold\":20,\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"}}"));
        // With isAdv false, the advId of 2 is sent as couponId=2 to shop/coupon/info. The next
        // test shows that isAdv true switches to shop/advertise/detail.
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/coupon_adv").withString("title", "Coupon").withInt("advId", 2).withBoolean("isAdv", false));
        // The phone number appears only in the advertiseShopDto part of the reply, so it shows
        // that the shop half was rendered.
        assertTrue(showsSoon(a, "555-0100"));
        assertTrue(server.last("shop/coupon/info").body.contains("couponId=2"));
    }

    @Test
    public void homeAdvertPageAsksForItsAdvert() {
        server.reply("POST", "shop/advertise/detail", ok("{\"advertiseShopDto\":{\"id\":9,\"name\":\"Advert bakery\",\"address\":\"1 Main St\",\"phone\":\"555-0199\",\"couponList\":[]},"
                + "\"shopCouponDto\":{\"id\":2,\"shopName\":\"Advert bakery\",\"type\":1,\"reduction\":5,\"threshold\":0,\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"}}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/coupon_adv").withString("title", "Advert").withInt("advId", 3).withBoolean("isAdv", true));
        assertTrue(showsSoon(a, "555-0199"));
        // With isAdv true, the advId of 3 goes out as advertisePutId=3 instead.
        assertTrue(server.last("shop/advertise/detail").body.contains("advertisePutId=3"));
    }
}
