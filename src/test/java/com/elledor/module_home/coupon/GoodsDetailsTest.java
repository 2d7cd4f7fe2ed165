/*
 * Drives the goods detail screen under Robolectric, against a LocalServer rule that answers the
 * screen's HTTP calls with queued replies. The first test stores a home config, queues a
 * quanDetails reply and sets the static cached name and path as a pending deep link. Opening the
 * home screen then routes to the detail, which is started by hand from the captured intent. The
 * second test starts the detail directly with no reply queued, so its first load fails. leave()
 * clears the static cached fields, or a later test's home screen would route to the detail again.
 */
package com.elledor.module_home.coupon;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.R;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;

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
import static com.elledor.module_home.coupon.CouponScreens.shows;
import static com.elledor.module_home.coupon.CouponScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail from the home screen's cached deep link (type 22, /home/couponGoodsDetailsActivity); buying hands off to Taobao, which is not here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsDetailsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own LocalServer with
     * only the replies it queues.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        CouponScreens.closeAll();
        PathConfigConstant.cachedName = "";
        PathConfigConstant.cachedPath = "";
    }

    @Test
    public void deepLinkOpensTheGoodsWithItsCouponAndTodaysPicks() {
        CouponScreens.storeHomeConfig();
        server.reply("GET", "coupon/quanDetails", ok("{\"collect\":0,\"imgurl\":\"\",\"share\":\"\",\"article\":"
                + goods(501, "Silk scarf", 59.9, 39.5) + ",\"today_buy\":[" + goods(502, "Tea set", 88, 68) + "]}"));
        PathConfigConstant.cachedName = "501";
        PathConfigConstant.cachedPath = "22";

        open(ARouter.getInstance().build("/home/homeAct"));
        // The home screen starts the detail itself for link type 22. The captured intent must name
        // GoodsDetailsActivity and carry the cached name as itemId.
        Intent route = nextStarted(null);
        assertTrue(route.getComponent().getClassName().endsWith("GoodsDetailsActivity"));
        assertEquals("501", route.getStringExtra("itemId"));

        // Starting the captured intent means the detail reads the same itemId the router put in.
        GoodsDetailsActivity detail = start(route);

        assertTrue(awaitText(detail, "Silk scarf"));
        assertTrue(shows(detail, "20元券"));
        assertTrue(shows(detail, "￥39.5"));
        assertTrue(shows(detail, "River Shop"));
        assertTrue(shows(detail, "Tea set"));
        // The request's query must carry item_id=501, which ties the shown goods to the routed
        // itemId.
        assertTrue(server.last("coupon/quanDetails").query.contains("item_id=501"));

        CouponScreens.tap(detail.findViewById(R.id.bug_btn));   // take the coupon: Taobao opens nothing here, nothing is bought

        // The application and the detail activity are both checked, so a start recorded on either
        // one after the tap fails the test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void failedFirstLoadShowsTheRetryPage() {
        // No quanDetails reply is queued, so the first load fails and the screen must fall back to
        // its retry texts.
        GoodsDetailsActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("itemId", "501"));   // the server has no such goods

        assertTrue(awaitText(detail, "获取失败"));
        assertTrue(shows(detail, "点击重试"));
    }
}
