/*
 * Tests the mall home under Robolectric against a LocalServer rule. setUp scripts every endpoint
 * the home loads, so each test only opens a screen and checks it. The same content is checked
 * through the /shop/home route, after recreation, and as the fragment that the ShopService
 * provider hands out. Further tests check that the home's carousel, buttons, categories, message
 * flipper and settle-in button each start their page with the expected extras. The notices page
 * and its own reply are tested separately. Tests that need other data, such as the flipper test,
 * replace one reply before opening the home.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.shows;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.shop.shop.ShopHomeFragment;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.ShopService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mall home: adverts and notices, categories, running deals and new shops from the server, by route and as home tab 35. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        ShopTestSupport.freshRun();
        // The advert reply holds two groups told apart by code. The carousel group feeds the
        // banner with shopId 9, and the news group feeds the notices that
        // mallHomeShowsDealsNoticesAndNewShops scrolls to.
        server.reply("POST", "shop/advertise", ok("[{\"code\":\"carousel\",\"defaultImageUrl\":\"\",\"advertisePutDtoList\":[{\"id\":1,\"title\":\"Banner one\",\"imageUrl\":\"\",\"shopId\":9}]},"
                + "{\"code\":\"news\",\"advertisePutDtoList\":[{\"id\":3,\"shopName\":\"Tea house\",\"content\":\"Half price on Friday\"}]}]"));
        server.reply("POST", "shop/shopTypeList", ok("[{\"id\":1,\"name\":\"Food\"},{\"id\":2,\"name\":\"Shoes\"}]"));
        server.reply("POST", "shop/gift/listInProcess", ok("[{\"id\":5,\"name\":\"Dumpling deal\",\"price\":5,\"receivePercent\":40,\"receiveStatus\":1}]"));
        server.reply("POST", "shop/newlyShop", ok("[{\"id\":9,\"name\":\"New bakery\",\"typeName\":\"Food\"}]"));
        server.reply("POST", "shop/shopMsgList", ok("[{\"msgType\":1,\"shopId\":9,\"shopName\":\"New bakery\"}]"));
    }

    @Test
    public void mallHomeShowsDealsNoticesAndNewShops() {
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/home").withString("title", "Mall"));
        // The deal name from listInProcess is used throughout as the sign that the home has
        // loaded.
        assertTrue(showsSoon(a, "Dumpling deal"));
        // The carousel and the buttons under it show and open their pages: the advert its shop, then 每日掌报, 福利中心, 限时购.
        android.view.ViewGroup carousel = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.xBanner)).getChildAt(0);
        // The banner's first child holds the carousel pages. A nonzero height shows that it was
        // laid out.
        assertTrue(carousel.getHeight() > 0);
        carousel.getChildAt(0).performClick();
        // The first carousel page must start a screen carrying the shopId of 9 from the carousel
        // entry.
        org.junit.Assert.assertEquals(9, ShopTestSupport.nextStarted().getIntExtra("shopId", 0));
        // buttons and pages are parallel arrays: the button at index i must start the class at
        // index i.
        int[] buttons = {R.id.news_btn, R.id.coupon_btn, R.id.rush_purchase_btn};
        Class<?>[] pages = {com.elledor.shop.shop.news.ShopNewsListActivity.class, com.elledor.shop.shop.coupon.ShopCouponListActivity.class,
                com.elledor.shop.shop.rush.ShopRushPurchaseActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            android.view.View button = a.findViewById(buttons[i]);
            assertTrue(button.getHeight() > 0);
            button.performClick();
            org.junit.Assert.assertEquals(pages[i].getName(), ShopTestSupport.nextStarted().getComponent().getClassName());
        }
        // The notices and new shops sit below the header: scroll the home list through, noting what it shows.
        RecyclerView list = a.findViewById(R.id.text_adv_recycler);
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Scrolls to every adapter position, because each text may only be on screen near its own
        // row. seen gathers the texts across the whole scroll.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Waits until a notice and a new shop both show before sampling. The inner loop still
            // records any of the three texts that is visible.
            LocalServer.waitFor(() -> shows(a, "Half price on Friday") && shows(a, "New bakery"));
            for (String t : new String[]{"Half price on Friday", "Tea house", "New bakery"}) {
                if (shows(a, t)) {
                    seen.add(t);
                }
            }
        }
        assertTrue(seen.toString(), seen.contains("Half price on Friday") && seen.contains("Tea house") && seen.contains("New bakery"));
        // The category request must have been sent, although this test looks for no category name.
        assertTrue(server.last("shop/shopTypeList") != null);
    }

    @Test
    public void mallHomeSurvivesRecreation() {
        // Navigates without opening and shows the recorded intent, keeping the controller so that
        // the test can recreate the activity.
        ARouter.getInstance().build("/shop/home").withString("title", "Mall").navigation(org.robolectric.RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<com.elledor.shop.shop.ShopHomeActivity> home =
                ShopTestSupport.show(com.elledor.shop.shop.ShopHomeActivity.class, ShopTestSupport.nextStarted());
        assertTrue(showsSoon(home.get(), "Dumpling deal"));
        home.recreate();
        assertTrue(showsSoon(home.get(), "Dumpling deal"));
    }

    @Test
    public void providerAtShopServiceGivesTheHomeTab() {
        ShopService service = (ShopService) ARouter.getInstance().build("/shop/service").navigation();
        // The fragment is hosted in a plain AppCompatActivity to show that it loads its data
        // outside ShopHomeActivity.
        Fragment tab = service.getFragment(true, "Mall");
        assertTrue(tab instanceof ShopHomeFragment);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, before showsSoon starts polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(showsSoon(host, "Dumpling deal"));
    }

    @Test
    public void noticesPageShowsTheSitesNotices() {
        server.reply("POST", "shop/news/listBySite", ok("[{\"shopId\":9,\"shopName\":\"New bakery\",\"detail\":\"Croissants are back\",\"createTime\":\"2026-12-01\",\"picList\":[],\"imageUrlList\":[]}]"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/news_list"));
        // Both the date and the shop name come from the listBySite reply.
        assertTrue(showsSoon(a, "2026-12-01"));
        assertTrue(shows(a, "New bakery"));
    }

    @Test
    public void aCategoryOpensItsShopList() {
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/home").withString("title", "Mall"));
        assertTrue(showsSoon(a, "Shoes"));
        // Finds the TextView showing Shoes and climbs its parents to the first one with a click
        // listener. The loop stops at null if no ancestor has one.
        android.view.View item = textView(a.getWindow().getDecorView(), "Shoes");
        while (item != null && !item.hasOnClickListeners()) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
        android.content.Intent next = ShopTestSupport.nextStarted();
        org.junit.Assert.assertEquals(com.elledor.shop.shop.list.ShopListActivity.class.getName(), next.getComponent().getClassName());
        // Shoes is the second category, with id 2, so its list opens with typeId 2 and the
        // category name as the title.
        org.junit.Assert.assertEquals(2, next.getIntExtra("typeId", 0));
        org.junit.Assert.assertEquals("Shoes", next.getStringExtra("title"));
    }

    @Test
    public void systemMessagesFlipThroughTheServersMessages() {
        // Replaces the single setUp message with two: msgType 2 carrying couponId 14, and msgType
        // 4 carrying giftId 5. The flipper must hold one child per message, in reply order.
        server.reply("POST", "shop/shopMsgList", ok("[{\"msgType\":2,\"shopId\":9,\"shopName\":\"Noodle bar\",\"couponId\":14},"
                + "{\"msgType\":4,\"shopId\":3,\"shopName\":\"Tea house\",\"giftId\":5}]"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/home").withString("title", "Mall"));
        // The messages arrive after the screen opens, so the test waits until the flipper exists
        // and holds both children.
        LocalServer.waitFor(() -> a.findViewById(R.id.view_flipper) != null
                && ((android.widget.ViewFlipper) a.findViewById(R.id.view_flipper)).getChildCount() == 2);
        android.widget.ViewFlipper flipper = a.findViewById(R.id.view_flipper);
        org.junit.Assert.assertEquals(2, flipper.getChildCount());
        org.junit.Assert.assertTrue(flipper.isFlipping());
        android.view.View coupon = flipper.getChildAt(0);
        org.junit.Assert.assertEquals("Noodle bar", ((android.widget.TextView) coupon.findViewById(R.id.title)).getText().toString());
        // Each msgType sets its own tips text, checked here word for word: one for the coupon
        // message and another for the deal message.
        org.junit.Assert.assertEquals("上新折扣券", ((android.widget.TextView) coupon.findViewById(R.id.tips)).getText().toString());
        android.view.View deal = flipper.getChildAt(1);
        org.junit.Assert.assertEquals("Tea house", ((android.widget.TextView) deal.findViewById(R.id.title)).getText().toString());
        org.junit.Assert.assertEquals("上新“限时抢”", ((android.widget.TextView) deal.findViewById(R.id.tips)).getText().toString());
        // The message request must include siteId, but its value is not checked.
        assertTrue(server.last("shop/shopMsgList").body.contains("siteId="));

        // the message's button leads to its coupon's advert page
        coupon.findViewById(R.id.enter_btn).performClick();
        android.content.Intent next = ShopTestSupport.nextStarted();
        org.junit.Assert.assertEquals(com.elledor.shop.shop.coupon.adv.ShopCouponAdvActivity.class.getName(), next.getComponent().getClassName());
        // The coupon message's couponId of 14 is passed to the advert page as advId.
        org.junit.Assert.assertEquals(14, next.getIntExtra("advId", 0));
    }

    @Test
    public void settleInButtonOpensTheSettleInPage() {
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/home").withString("title", "Mall"));
        assertTrue(showsSoon(a, "Dumpling deal"));
        a.findViewById(R.id.shop_settled_btn).performClick();
        android.content.Intent next = ShopTestSupport.nextStarted();
        org.junit.Assert.assertEquals(com.elledor.shop.shop.settled.ShopSettledActivity.class.getName(), next.getComponent().getClassName());
        // Builds the settle-in activity from the started intent. The WebView is the first child of
        // web_layout, and its last loaded URL is compared with the settle-in page.
        Activity settle = Robolectric.buildActivity(com.elledor.shop.shop.settled.ShopSettledActivity.class, next).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) settle.findViewById(R.id.web_layout)).getChildAt(0);
        org.junit.Assert.assertEquals("http://settle.example/shopDetail/shopPage.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text.
     * contentEquals compares the CharSequence without turning it into a String. Returns null when
     * no view matches.
     */
    private static android.view.View textView(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = textView(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
