/*
 * Follows the path from the task centre to the coupon home and checks the hot goods strip there.
 * It queues the shop replies, grants ad permissions, stores a user name, and queues replies for
 * the task centre and for sign-in. The task centre is started through the router, its sign-in
 * button is clicked, and the dialog that follows has its commit button clicked. The intent that
 * commit starts is checked and then started as the coupon home, whose selected page's strip must
 * list both hot goods. The last check ties the strip to an albumShopList request carrying sex=1.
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

/** Hot goods: the coupon home, as the task centre's "去领券" opens it after a sign-in (/coupon/home), shows the hot-selling goods in its selected page's strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HotGoodsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
    }

    @Test
    public void taskCentreCouponButtonOpensTheCouponHomeWithTheHotGoodsStrip() {
        serveShop(server);
        CouponScreens.grantAdPermissions();
        com.elledor.webtv.commonlib.common.CommonUtils.getInstance().putAppConfig("userName", "13800000001");
        // Shared by the task-centre reply below. Its signDays of "2" is what the wait for
        // "已连续签到2天" looks for.
        String limits = "\"coinList\":[5,10,15,20,25,30,35],\"coinLimit\":{\"news\":20,\"live\":10,\"share\":30,\"comment\":8,\"society\":5}";
        server.reply("POST", "integral", "taskCenter", ok("{\"signDays\":\"2\",\"signIn\":false,\"tomorrow\":15," + limits + "}"))
                .reply("POST", "integral", "signIn", ok("{\"coin\":15,\"days\":3}"));
        Activity centre = start(CouponScreens.navigate(com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/inter/taskCenter")));
        com.elledor.webtv.app.LocalServer.waitFor(() -> CouponScreens.texts(centre.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("已连续签到2天")));
        // Sign-in posts to integral/signIn, whose queued reply gives coin 15 and days 3.
        click(centre.findViewById(com.elledor.cloud.webtv.module_integral.R.id.taskcenter_signed_btn));
        // Idles the main looper on each poll, so that main-thread work queued after the sign-in
        // reply runs and can show the dialog.
        com.elledor.webtv.app.LocalServer.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
        });
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.elledor.cloud.webtv.module_integral.R.id.dialog_ticket_commit));
        Intent route = nextStarted(null);
        // The class is matched by name suffix only, so the package of CouponTaskHomeActivity does
        // not matter here.
        assertTrue(route.getComponent().getClassName().endsWith("CouponTaskHomeActivity"));
        CouponHomeActivity home = start(route);
        // The selected page may not exist right after start, so the strip is looked up only once
        // it does.
        com.elledor.webtv.app.LocalServer.waitFor(() -> selectedPage(home) != null);
        androidx.recyclerview.widget.RecyclerView strip = selectedPage(home).findViewById(R.id.rank_goods_list);

        // Waits for the second goods name; by then the strip is bound, and both names are checked.
        com.elledor.webtv.app.LocalServer.waitFor(() -> CouponScreens.texts(strip).contains("Tea set"));

        assertTrue(CouponScreens.texts(strip).contains("Silk scarf"));
        assertTrue(CouponScreens.texts(strip).contains("Tea set"));
        assertTrue(requested(server, "coupon/albumShopList", "tag=hot", "sort=hot", "page=1", "sex=1"));
    }
}
