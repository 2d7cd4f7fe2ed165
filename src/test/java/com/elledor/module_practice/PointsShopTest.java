/*
 * Robolectric tests of the points shop. The item-detail test opens the detail through ARouter and
 * checks the item's text and the itemId query. It then presses exchange and waits for both the
 * exchange request and the success toast before checking the request body. The other two tests
 * load the volunteer's exchange list, either directly or through the exchange entry on the score
 * page, and check that the list request carries volId=8.
 */
package com.elledor.module_practice;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_practice.score.mine.shopping.PracticeScoreMyShoppingActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.nextStarted;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.show;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points shop: an item's detail and its exchange; the volunteer's exchanges. */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void itemDetailShowsTheItemAndAnExchangeReachesTheServer() {
        // An item with id 9 costing 30 points, with stock 6 of a total of 6.
        server.reply("GET", "civilized/shop/details", ok("{\"id\":9,\"itemName\":\"Tea Cup\",\"itemDesc\":\"Blue china\",\"point\":30,\"receipt\":4,\"stock\":6,\"total\":6}"));
        server.reply("POST", "civilized/shop/exchange", ok("\"\""));
        Activity detail = open(ARouter.getInstance().build("/practice/practice_score_shop_detail")
                .withString("id", "9").withString("volId", "8").withString("userName", "13800000001"));
        // The description is the last thing waited for, and the name is then checked on the same
        // loaded screen.
        LocalServer.waitFor(() -> shows(detail, "Blue china"));
        assertTrue(shows(detail, "Tea Cup"));
        // The route's "id" 9 is sent as itemId.
        assertTrue(server.last("civilized/shop/details").query.contains("itemId=9"));

        click(detail.findViewById(R.id.exchange_btn));
        // Both conditions are needed: the request alone could be recorded before the reply's toast
        // has appeared.
        LocalServer.waitFor(() -> server.last("civilized/shop/exchange") != null
                && "兑换成功，请在我兑换的商品中查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换成功，请在我兑换的商品中查收！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.last("civilized/shop/exchange").body.contains("itemId=9"));
        // The phone sent with the exchange is the route's "userName" extra.
        assertTrue(server.last("civilized/shop/exchange").body.contains("phone=13800000001"));
    }

    @Test
    public void myExchangesShowTheExchangedItems() {
        // Two exchanged items, one worth 30 points and one worth 50.
        server.reply("GET", "civilized/shop/excList", ok("[{\"point\":30,\"createTime\":\"2026-05-01 09:00:00\",\"item\":{\"itemName\":\"Tea Cup\"}},{\"point\":50,\"createTime\":\"2026-05-02 09:00:00\",\"item\":{\"itemName\":\"Umbrella\"}}]"));
        Activity mine = open(ARouter.getInstance().build("/practice/practice_score_my_shop").withString("id", "8"));
        LocalServer.waitFor(() -> shows(mine, "Tea Cup"));
        // Both items must be visible at once, so the list has room for two rows.
        assertTrue(shows(mine, "Tea Cup") && shows(mine, "Umbrella"));
        assertTrue(server.last("civilized/shop/excList").query.contains("volId=8"));
    }

    /** 我兑换的 on the score page lists the volunteer's own exchanges. */
    @Test
    public void myExchangesFromTheScorePageAreTheVolunteersOwn() {
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"annualScore\":12,\"totalScore\":42}"));
        server.reply("GET", "civilized/shop/excList", ok("[{\"point\":30,\"createTime\":\"2026-05-01 09:00:00\",\"item\":{\"itemName\":\"Tea Cup\"}}]"));
        // The score page is opened for volunteer 8 with status 1 and a phone number.
        Activity score = open(ARouter.getInstance().build("/practice/practice_score")
                .withString("id", "8").withInt("status", 1).withString("userName", "13800000001"));
        // The name from vol/details marks the score page as loaded before its buttons are used.
        LocalServer.waitFor(() -> shows(score, "Ann Wu"));

        click(score.findViewById(R.id.score_exchange));
        // show builds the exchange list from the intent the click started, rather than opening it
        // by route.
        Activity mine = show(PracticeScoreMyShoppingActivity.class, nextStarted()).get();
        LocalServer.waitFor(() -> shows(mine, "Tea Cup"));
        assertTrue(shows(mine, "Tea Cup"));
        // The list asks for volunteer 8, the id the score page was opened with.
        assertTrue(server.last("civilized/shop/excList").query.contains("volId=8"));
    }
}
