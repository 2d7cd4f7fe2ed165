/*
 * Tests shop discovery under Robolectric against a LocalServer rule: listing by category,
 * searching with the history hidden on results, and following from a shop's detail. Each test
 * scripts replies, opens a screen by ARouter path, drives a view, and then checks the shown text
 * and the recorded request body. The two follow tests share DETAIL. One logs in and expects the
 * follow request. The other logs out and expects another activity to start and no follow request
 * to be sent.
 */
package com.elledor.shop;

import static com.elledor.shop.ShopTestSupport.ok;
import static com.elledor.shop.ShopTestSupport.showsSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.shop.ShopTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Finding shops: by category, by search, and a shop's detail with follow. */
@RunWith(RobolectricTestRunner.class)
public class ShopFindTest {
    /**
     * Shop 9, not yet followed, with one item, Rye loaf, and a description. The follow tests wait
     * for this text so the page has loaded before the follow button is pressed.
     */
    private static final String DETAIL = ok("{\"id\":9,\"name\":\"New bakery\",\"desc\":\"Fresh bread daily\",\"address\":\"1 Main St\",\"phone\":\"123\",\"viewCount\":4,\"follow\":false,\"gift\":true,"
            + "\"picList\":[\"\"],\"itemList\":[{\"itemId\":1,\"itemName\":\"Rye loaf\",\"itemPic\":\"\",\"tag\":\"hot\",\"normList\":[{\"text\":\"big\",\"price\":12.5}]}],"
            + "\"shopCouponDtoList\":[],\"shopNewsDtoList\":[]}");

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        ShopTestSupport.freshRun();
    }

    @Test
    public void categoryListShowsTheCategorysShops() {
        server.reply("POST", "shop/shop/listByType", ok("[{\"id\":9,\"name\":\"New bakery\",\"address\":\"1 Main St\",\"phone\":\"123\",\"typeName\":\"Food\",\"couponList\":[\"5 off\"]}]"));
        Bundle b = new Bundle();
        // The TypeToken makes Gson build ShopTypeBean elements. The list then travels as a
        // Serializable under the key bean, inside the bundle named list.
        ArrayList<ShopTypeBean> types = new Gson().fromJson("[{\"id\":1,\"name\":\"Food\"},{\"id\":2,\"name\":\"Shoes\"}]",
                new TypeToken<ArrayList<ShopTypeBean>>() { }.getType());
        b.putSerializable("bean", types);
        Activity list = ShopTestSupport.open(ARouter.getInstance().build("/shop/shop_list").withInt("typeId", 1).withString("title", "Food").withBundle("list", b));
        assertTrue(showsSoon(list, "New bakery"));
        // A loose check: the body only has to contain the typeId of 1 somewhere.
        assertTrue(server.last("shop/shop/listByType").body.contains("1"));
    }

    @Test
    public void searchShowsTheFoundShops() {
        server.reply("POST", "shop/shop/search", ok("[{\"id\":9,\"name\":\"Found bakery\",\"address\":\"1 Main St\",\"couponList\":[]}]"));
        Activity search = ShopTestSupport.open(ARouter.getInstance().build("/shop/search"));
        EditText bar = search.findViewById(R.id.search_bar);
        bar.setText("bak");
        // The IME search action on the bar sends the search request with the bar's text, bak.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(showsSoon(search, "Found bakery"));
        assertTrue(server.last("shop/shop/search").body.contains("bak"));
    }

    @Test
    public void searchResultsHideTheHistory() {
        // Seeds one history entry under the Hawk key shop_history so that the history shows before
        // any search.
        com.orhanobut.hawk.Hawk.put("shop_history", new ArrayList<>(java.util.Collections.singletonList("tea")));
        server.reply("POST", "shop/shop/search", ok("[{\"id\":9,\"name\":\"Found bakery\",\"address\":\"1 Main St\",\"couponList\":[]}]"));
        Activity search = ShopTestSupport.open(ARouter.getInstance().build("/shop/search"));
        assertTrue(showsSoon(search, "tea"));
        EditText bar = search.findViewById(R.id.search_bar);
        bar.setText("bak");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(showsSoon(search, "Found bakery"));
        // Once results arrive, the history layout must be GONE, not merely invisible.
        assertEquals(android.view.View.GONE, search.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void followFromTheDetailReachesTheServer() {
        ShopTestSupport.logIn(server, "13800000000");
        server.reply("POST", "shop/shop/detail", DETAIL);
        server.reply("POST", "shop/shop/follow", "{\"code\":200,\"msg\":\"关注成功\"}");
        Activity detail = ShopTestSupport.open(ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", 9));
        // Waiting for both the item and the description means the whole detail reply has been
        // rendered before the tap.
        assertTrue(showsSoon(detail, "Rye loaf"));
        assertTrue(showsSoon(detail, "Fresh bread daily"));
        ShopTestSupport.tap(detail.findViewById(R.id.follow_btn));
        LocalServer.waitFor(() -> server.last("shop/shop/follow") != null);
        String body = server.last("shop/shop/follow").body;
        // The follow body must carry the logged-in number and shopId=9 from the route's shopId
        // extra.
        assertTrue(body, body.contains("13800000000") && body.contains("shopId=9"));
        // Waits until the follow button is enabled before checking the toast. The toast text is
        // the msg of the follow reply.
        LocalServer.waitFor(() -> detail.findViewById(R.id.follow_btn).isEnabled());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("关注成功"));
    }

    @Test
    public void followWithoutLoginAsksForLoginAndSendsNothing() {
        ShopTestSupport.logOut(server);
        server.reply("POST", "shop/shop/detail", DETAIL);
        Activity detail = ShopTestSupport.open(ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", 9));
        assertTrue(showsSoon(detail, "Rye loaf"));
        detail.findViewById(R.id.follow_btn).performClick();
        // Logged out, the click must first reach the user-info request. After that, some activity
        // must have been started and no follow request recorded.
        LocalServer.waitFor(() -> server.last("App_Config/user/decodeUserInfo") != null);
        Intent login = ShopTestSupport.nextStarted();
        assertNotNull(login);
        assertNull(server.last("shop/shop/follow"));
    }
}
