package com.elledor.module_home.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Opens the coupon shop's screens the way the program does, and the goods data the server sends. */
final class CouponScreens extends Screens {
    private CouponScreens() {
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The app config the home screen reads (Hawk "config"), with one home tab. */
    static void storeHomeConfig() {
        Hawk.put("config", new Gson().fromJson("{\"appName\":\"Riverside Media\",\"appColor\":1,\"siteId\":1,"
                + "\"tagName\":\"webtv\",\"homeStyle\":\"\",\"advSwitch\":\"1,1\",\"bannerNum\":5,\"sections\":\"12\","
                + "\"tabMenus\":[{\"tabId\":1,\"typeId\":1,\"menuName\":\"首页\",\"menuIcon\":\"\",\"menuIconPre\":\"\",\"url\":\"\"}]}",
                AppConfigBean.class));
    }

    /** A goods of the coupon shop, as the server sends it. */
    static String goods(long itemId, String title, double pricePre, double priceBehind) {
        return "{\"id\":" + itemId + ",\"item_id\":" + itemId + ",\"title\":\"" + title + "\",\"subtitle\":\"\",\"cover\":\"\","
                + "\"price_pre\":" + pricePre + ",\"price_behind\":" + priceBehind + ",\"volume\":\"120\",\"is_tmall\":0,"
                + "\"shop_name\":\"River Shop\",\"shop_pic\":\"\",\"url_item\":\"https://item.example/" + itemId + "\","
                + "\"url_quan\":\"https://quan.example/" + itemId + "\",\"deadline\":0}";
    }

    /** Starts the activity of this intent (as the system does) and keeps it to close after the test. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = show(type, intent);
            OPENED.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Grants what the selected page asks before it places its advert (the user has allowed it). */
    static void grantAdPermissions() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** The coupon shop's tags and one page of goods for every album list, on the stand-in server. */
    static void serveShop(com.elledor.webtv.app.LocalServer server) {
        server.reply("GET", "coupon/tags", ok("[{\"name\":\"Women\",\"sec_tags\":[{\"cat2\":\"Dresses\",\"url\":\"\"}]},"
                + "{\"name\":\"Home\",\"sec_tags\":[]}]"));
        server.reply("GET", "coupon/albumShopList", ok("{\"data\":[" + goods(501, "Silk scarf", 59.9, 39.5) + ","
                + goods(502, "Tea set", 88, 68) + "]}"));
    }

    /** The coupon home as the home feed's coupon menu opens it. */
    static CouponHomeActivity openCouponHome() {
        grantAdPermissions();
        CouponHomeActivity home = (CouponHomeActivity) start(navigate(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/home/couponHomeActivity").withString("title", "Coupons")));
        awaitText(home, "Tea set");
        return home;
    }

    /** Navigates with ARouter as the program does; the Intent of the screen it starts. */
    static Intent navigate(com.alibaba.android.arouter.facade.Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        return nextStarted(null);
    }

    /** The coupon home's selected page (the first tab). */
    static View selectedPage(CouponHomeActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof com.elledor.module_home.coupon.selected.SelectedFragment) {
                    return page.getView();
                }
            }
        }
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.elledor.module_home.coupon.selected.SelectedFragment) {
                return page.getView();
            }
        }
        return null;
    }

    /** Whether some request to this path had all these query parameters (decoded). */
    static boolean requested(com.elledor.webtv.app.LocalServer server, String path, String... params) {
        for (stubs.server.StubServer.Recorded r : server.requests()) {
            if (!r.path.endsWith(path)) {
                continue;
            }
            String all = "&" + decode(r.query) + "&" + decode(r.body) + "&";
            boolean every = true;
            for (String p : params) {
                every &= all.contains("&" + p + "&");
            }
            if (every) {
                return true;
            }
        }
        return false;
    }

    private static String decode(String s) {
        try {
            return s == null ? "" : java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Waits until the activity shows the text; whether it does. */
    static boolean awaitText(Activity activity, String text) {
        com.elledor.webtv.app.LocalServer.waitFor(() -> shows(activity, text));
        return shows(activity, text);
    }

    /** A user's tap on the row that shows this text, in a RecyclerView or an AdapterView. */
    static void tapRow(Activity activity, String text) {
        View row = viewWithText(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            list.performItemClick(row, list.indexOfChild(row), 0);
        } else {
            row.performClick();
        }
        ShadowLooper.idleMainLooper();
    }
}
