/*
 * Robolectric tests of a volunteer's order list and an order's detail. Each test opens the list
 * screen through ARouter with volunteer id 8 and waits until the stubbed rows are shown. The first
 * test checks the rows and that the list request carries volId=8. The second clicks the first row
 * and builds the detail activity from the intent the list started. It then checks that the detail
 * joins the parent type and the type with a middle dot and shows the linked activity.
 */
package com.elledor.module_practice;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.nextStarted;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertTrue;

/** Service orders (点单): a volunteer's orders and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void myOrdersShowTheVolunteersOrders() {
        // Two orders of the same type, both with status 0; the address is expected on screen with
        // the "地址：" prefix.
        server.reply("GET", "civilized/order/list", ok("[{\"detail\":\"Fix the bench\",\"typeName\":\"Repairs\",\"address\":\"Park 2\",\"status\":0},{\"detail\":\"Mend the fence\",\"typeName\":\"Repairs\",\"address\":\"Park 3\",\"status\":0}]"));
        Activity mine = open(ARouter.getInstance().build("/practice/practice_order_mine")
                .withString("id", "8").withBoolean("isVolunteer", true));
        LocalServer.waitFor(() -> shows(mine, "Fix the bench"));
        assertTrue(shows(mine, "Fix the bench"));
        assertTrue(shows(mine, "地址：Park 2"));
        assertTrue(shows(mine, "Mend the fence"));
        // The "id" route extra (8) reaches the server as volId.
        assertTrue(server.last("civilized/order/list").query.contains("volId=8"));
    }

    @Test
    public void anOrderOpensItsDetail() {
        // This order has status 2, both type names and an attached activity, which the detail
        // screen is expected to show.
        server.reply("GET", "civilized/order/list", ok("[{\"detail\":\"Fix the bench\",\"parentTypeName\":\"Help\",\"typeName\":\"Repairs\",\"address\":\"Park 2\",\"status\":2,"
                + "\"activity\":{\"id\":3,\"name\":\"Bench Day\"}}]"));
        Activity mine = open(ARouter.getInstance().build("/practice/practice_order_mine")
                .withString("id", "8").withBoolean("isVolunteer", true));
        LocalServer.waitFor(() -> shows(mine, "Fix the bench"));
        // getChildAt(0) is the first laid-out row, which here is the only order.
        click(((RecyclerView) mine.findViewById(R.id.recycle_view)).getChildAt(0));

        // nextStarted gives the intent the row click started, and setup runs the detail activity
        // through its full lifecycle before the checks.
        Activity detail = Robolectric.buildActivity(com.elledor.module_practice.order.mine.detail.PracticeOrderDetailActivity.class, nextStarted()).setup().get();
        assertTrue(shows(detail, "Fix the bench"));
        // "Help·Repairs" is parentTypeName and typeName joined by a middle dot.
        assertTrue(shows(detail, "Help·Repairs"));
        assertTrue(shows(detail, "地址：Park 2"));
        assertTrue(shows(detail, "Bench Day"));
    }
}
