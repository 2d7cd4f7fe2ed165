/*
 * Tests the showcase list and item-detail screens, opened by ARouter route with a shop or item id,
 * against replies written to the local server. No user logs in; setUp only resets ARouter's
 * context, the click debouncer and the login check's state. The tests check visible text, the form
 * parameters the screens send, how a reused list row is rebound, and that a description link goes
 * to another activity.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Showcase: a shop's items with its notice, and an item's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopShowcaseTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        ShopTestSupport.freshRun();
    }

    @Test
    public void showcaseListShowsItemsAndNotice() {
        server.reply("POST", "shop/item/listByShopId", ok("[{\"id\":1,\"itemName\":\"Rye loaf\",\"itemPic\":\"\",\"tag\":\"hot\",\"normList\":[{\"text\":\"big\",\"price\":12.5}]}]"));
        server.reply("POST", "shop/notice/info", ok("{\"title\":\"Closed on Monday\"}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/showcase_list").withInt("shopId", 9));
        assertTrue(showsSoon(a, "Rye loaf"));
        assertTrue(showsSoon(a, "Closed on Monday"));
        // The route's shopId 9 must reach the request body as a form parameter.
        assertTrue(server.last("shop/item/listByShopId").body.contains("shopId=9"));
    }

    @Test
    public void anItemWithoutSpecsShowsNoPriceInARowThatShowedOne() {
        // Row 0 has a spec priced 12.5, while row 1 has no normList at all.
        server.reply("POST", "shop/item/listByShopId", ok("[{\"id\":1,\"itemName\":\"Rye loaf\",\"normList\":[{\"text\":\"big\",\"price\":12.5}]},{\"id\":2,\"itemName\":\"Oat loaf\"}]"));
        server.reply("POST", "shop/notice/info", ok("{}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/showcase_list").withInt("shopId", 9));
        assertTrue(showsSoon(a, "Oat loaf"));
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recycler_view);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // Binding one holder to row 0 and then to row 1 copies what RecyclerView does when it
        // reuses a row; the price text left by row 0 must be cleared, so the TextView ends empty.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((android.widget.TextView) row.itemView.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void itemDetailShowsTheItem() {
        // itemDesc is HTML; this test waits only for the item name and checks the itemId
        // parameter.
        server.reply("POST", "shop/item/detail", ok("{\"id\":1,\"itemName\":\"Rye loaf\",\"itemPic\":\"\",\"picList\":[\"\"],\"itemDesc\":\"<p>Baked at dawn</p>\",\"normList\":[{\"text\":\"big\",\"price\":12.5}]}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/showcase_detail").withInt("itemId", 1));
        assertTrue(showsSoon(a, "Rye loaf"));
        assertTrue(server.last("shop/item/detail").body.contains("itemId=1"));
    }

    @Test
    public void aLinkInTheDescriptionOpensInTheBrowserOnly() {
        server.reply("POST", "shop/item/detail", ok("{\"id\":1,\"itemName\":\"Rye loaf\",\"itemDesc\":\"<a href='http://bakery.example/more'>more</a>\"}"));
        Activity a = ShopTestSupport.open(ARouter.getInstance().build("/shop/showcase_detail").withInt("itemId", 1));
        assertTrue(showsSoon(a, "Rye loaf"));
        android.webkit.WebView web = a.findViewById(R.id.webView);
        // True from shouldOverrideUrlLoading means the WebView does not load the link itself; the
        // next line checks that the link was handed to a started activity instead.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bakery.example/more"));
        // nextStarted waits up to 10 s for an activity started from the application, and the
        // intent's data must be the link unchanged.
        assertEquals("http://bakery.example/more", ShopTestSupport.nextStarted().getDataString());
    }
}
