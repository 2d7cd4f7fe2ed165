/*
 * Drives the shop's rush-purchase screens through ARouter routes against a per-test local server,
 * whose replies each test writes before it opens a screen, since the screen sends its requests on
 * its way up. setUp logs a user in first, so screens that check the login go on to their own
 * requests. Each test then checks the visible text, a recorded request body, or that the page
 * survives early taps and a comma decimal mark.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Rush-purchase deals: the site's list, a deal's detail and receiving it, and my deals (/shop/gift_list). */
@RunWith(RobolectricTestRunner.class)
public class ShopRushPurchaseTest {
    /**
     * Gives each test a fresh server and data folder, and after the test waits for its pending I/O
     * before stopping the server.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        // This number becomes the stored user name, phone number and token suffix; the receive
        // test later looks for it in the request body.
        ShopTestSupport.logIn(server, "13800000000");
    }

    @Test
    public void dealListShowsTheSitesDeals() {
        server.reply("POST", "shop/gift/listBySite", ok("[{\"id\":5,\"name\":\"Dumpling deal\",\"price\":5,\"receivePercent\":40,\"receiveStatus\":1}]"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/rush_purchase_list"));
        assertTrue(showsSoon(a, "Dumpling deal"));
    }

    @Test
    public void dealProgressDrawsWhereTheDecimalMarkIsAComma() {
        // The default locale is saved so the finally block can restore it and later tests in the
        // same JVM do not format numbers the German way.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            server.reply("POST", "shop/gift/listBySite", ok("[{\"id\":5,\"name\":\"Dumpling deal\",\"price\":5,\"receivePercent\":40,\"receiveStatus\":0}]"));
            Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/rush_purchase_list"));
            assertTrue(showsSoon(a, "Dumpling deal"));
            android.view.View bar = ShopTestSupport.find(a.getWindow().getDecorView(), R.id.spv);
            // Drawing into a bitmap of the view's size runs its drawing code; there is no
            // assertion, so only an exception thrown while drawing fails the test.
            bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void tappingShareOrReceiveBeforeTheDetailArrivesKeepsThePage() {
        // No reply is written for shop/gift/detail, so both taps come before any detail data is
        // bound.
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", 5));
        ShopTestSupport.click(a.findViewById(R.id.share_btn));
        ShopTestSupport.click(a.findViewById(R.id.bottom_layout));
        assertFalse(a.isFinishing());
    }

    @Test
    public void receivingADealFromItsDetailReachesTheServer() {
        // The test waits for the note text as proof that this detail has been bound before it taps
        // receive.
        server.reply("POST", "shop/gift/detail", ok("{\"id\":5,\"name\":\"Dumpling deal\",\"price\":5,\"picList\":[\"\"],\"address\":\"2 Side St\",\"note\":\"Eat in only\","
                + "\"countDownTime\":\"2026-12-31 10:00:00\",\"receiveBeginDate\":\"2026-12-01 10:00:00\",\"receiveEndDate\":\"2026-12-31 10:00:00\",\"exchangeBeginDate\":\"2026-12-01\","
                + "\"exchangeEndDate\":\"2027-01-31\",\"organizer\":\"Bakery\",\"receiveStatus\":1,\"received\":false,\"restCount\":3,\"quantity\":9}"));
        server.reply("POST", "shop/gift/receive", ok("{\"userGiftId\":31,\"giftRestCount\":2}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", 5));
        assertTrue(showsSoon(a, "Eat in only"));
        // performClick alone is enough here, because waitFor below runs the main looper while it
        // polls for the request.
        a.findViewById(R.id.bottom_layout).performClick();
        LocalServer.waitFor(() -> server.last("shop/gift/receive") != null);
        String body = server.last("shop/gift/receive").body;
        // The body is the failure message, so a failure prints what was sent; giftId must match
        // the route's id 5, and the number is the user from setUp.
        assertTrue(body, body.contains("giftId=5") && body.contains("13800000000"));
    }

    @Test
    public void myDealsShowTheirPaymentState() {
        server.reply("POST", "shop/gift/userGiftList", ok("[{\"id\":3,\"name\":\"Noodle deal\",\"price\":9.9,\"pay\":true,\"received\":true,\"userGiftId\":31,\"receiveEndDate\":\"2026-12-31\"},"
                + "{\"id\":4,\"name\":\"Soup deal\",\"price\":3,\"pay\":false,\"received\":true,\"userGiftId\":32,\"receiveEndDate\":\"2026-12-31\"}]"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/gift_list"));
        assertTrue(showsSoon(a, "Noodle deal"));
        // Both payment labels must appear, since the list holds one deal with pay true and one
        // with pay false.
        assertTrue(showsSoon(a, "已支付"));
        assertTrue(showsSoon(a, "待支付"));
    }
}
