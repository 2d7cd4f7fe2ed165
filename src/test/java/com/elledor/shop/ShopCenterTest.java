/*
 * Tests the user's mall-centre screens under Robolectric, with a LocalServer rule standing in for
 * the backend. Each test first scripts POST replies and then opens a screen through its ARouter
 * path. It waits with showsSoon for text from the reply to appear, and then reads the recorded
 * request with server.last to check what the app sent. setUp logs in before every test. The last
 * test logs out partway through to check that the centre route then starts nothing.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My mall centre: followed shops, my coupons, a coupon's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopCenterTest {
    /**
     * A LocalServer rule made fresh for each test. The scripted replies and the requests that
     * last() reads are held on this instance.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // Logs in with this number. Later assertions look for the same number in request bodies to
        // show that the logged-in identity is sent.
        ShopTestSupport.logIn(server, "13800000000");
    }

    @Test
    public void followedShopsShowTheServersShops() {
        server.reply("POST", "shop/user/followList", ok("[{\"id\":9,\"name\":\"Followed bakery\",\"address\":\"1 Main St\",\"createTime\":\"2026-12-01\"}]"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/center_shop"));
        assertTrue(showsSoon(a, "Followed bakery"));
        // The followed-shops request must carry the number logged in by setUp.
        assertTrue(server.last("shop/user/followList").body.contains("13800000000"));
    }

    @Test
    public void myCouponsShowTheServersCoupons() {
        // The address sits on the shop that wraps the coupon list, so seeing it shows that the
        // nested reply was parsed.
        server.reply("POST", "shop/user/couponList", ok("[{\"id\":9,\"name\":\"New bakery\",\"address\":\"1 Main St\",\"shopCouponDtoList\":[{\"id\":2,\"userCouponId\":4,\"type\":1,\"reduction\":5,\"threshold\":20,\"beginDate\":\"2026-12-01\",\"endDate\":\"2026-12-31\"}]}]"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/center_coupon_list"));
        assertTrue(showsSoon(a, "1 Main St"));
    }

    @Test
    public void myCouponTabsKeepTheirListsAfterRecreation() {
        // All three tab endpoints get a reply, each with a distinct address, so the tab the
        // recreated screen shows can be told apart by its text.
        server.reply("POST", "shop/user/couponList", ok("[{\"id\":9,\"name\":\"New bakery\",\"address\":\"1 Main St\",\"shopCouponDtoList\":[]}]"));
        server.reply("POST", "shop/user/usedCouponList", ok("[{\"id\":8,\"name\":\"Used bakery\",\"address\":\"2 Main St\",\"shopCouponDtoList\":[]}]"));
        server.reply("POST", "shop/user/expireCouponList", ok("[{\"id\":7,\"name\":\"Old bakery\",\"address\":\"3 Main St\",\"shopCouponDtoList\":[]}]"));
        // Navigating only records the intent. Passing that intent to show keeps the
        // ActivityController, which the recreate call below needs.
        ARouter.getInstance().build("/shop/center_coupon_list").navigation(org.robolectric.RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<com.elledor.shop.shop.center.coupon.ShopCenterCouponListActivity> screen =
                ShopTestSupport.show(com.elledor.shop.shop.center.coupon.ShopCenterCouponListActivity.class, ShopTestSupport.nextStarted());
        assertTrue(showsSoon(screen.get(), "1 Main St"));
        // Recreation builds a new activity, so the pager is looked up from screen.get() again
        // afterwards.
        screen.recreate();
        androidx.viewpager.widget.ViewPager pager = screen.get().findViewById(R.id.view_pager);
        // Index 2 is the third tab. Its expected text, 3 Main St, comes only from the
        // expireCouponList reply, so the tab reloads its list after recreation.
        pager.setCurrentItem(2);
        assertTrue(showsSoon(screen.get(), "3 Main St"));
    }

    @Test
    public void couponDetailShowsItsCode() {
        server.reply("POST", "shop/coupon/detail", ok("{\"id\":2,\"shopName\":\"New bakery\",\"type\":1,\"reduction\":5,\"threshold\":20,\"beginDate\":\"2026-12-01\",\"endDate\":\"2026-12-31\","
                + "\"address\":\"1 Main St\",\"qrcode\":\"CPN-4\",\"detail\":\"One per visit\"}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/center_coupon_detail").withInt("couponId", 4));
        assertTrue(showsSoon(a, "CPN-4"));
        // The couponId extra of 4 must go out as userCouponId=4 in the detail request body.
        assertTrue(server.last("shop/coupon/detail").body.contains("userCouponId=4"));
    }

    @Test
    public void centreOpensOnlyWhenLoggedIn() {
        Activity centre = ShopTestSupport.open(ARouter.getInstance().build("/shop/center"));
        assertTrue(centre instanceof com.elledor.shop.shop.center.ShopCenterActivity);
        // While logged in, the shop button must start the followed-shops list.
        centre.findViewById(R.id.shop_btn).performClick();
        android.content.Intent next = ShopTestSupport.nextStarted();
        org.junit.Assert.assertEquals(com.elledor.shop.shop.center.shop.ShopCenterShopListActivity.class.getName(), next.getComponent().getClassName());

        // After logout, the same route must start nothing. The test waits until the user-info
        // request reaches the server before asserting that no activity was started.
        ShopTestSupport.logOut(server);
        ARouter.getInstance().build("/shop/center").navigation(org.robolectric.RuntimeEnvironment.getApplication());
        LocalServer.waitFor(() -> server.last("App_Config/user/decodeUserInfo") != null);
        org.junit.Assert.assertNull(ShopTestSupport.nextStarted());
    }
}
