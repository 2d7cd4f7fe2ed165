package com.elledor.module_home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Opens module_home's screens the way the program does and reads what they show. */
public final class HomeScreens extends Screens {
    private HomeScreens() {
    }

    /** The boot screen, with a skippable 3-second start advert in the app config, once its countdown shows. */
    public static com.elledor.module_home.main.MainActivity openMainWithAdvert(LocalServer server) {
        server.reply("GET", "App_Config/appConfig/getAppConfigNew", ok(config("\"advStyle\":\"0\",\"startAdvList\":[{\"id\":7,"
                + "\"name\":\"Winter fair\",\"duration\":3,\"jumpover\":\"1\",\"advertise\":[{\"id\":70,\"imageUrl\":\"\","
                + "\"linkType\":\"0\",\"link\":\"\"}]}]", "1:首页")));
        com.elledor.module_home.main.MainActivity main = open(com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/mainAct"));
        TextView skip = main.findViewById(R.id.skip_btn);
        LocalServer.waitFor(() -> skip.getText().toString().endsWith(" 跳过"));
        return main;
    }

    /** An app config with these tabs ("typeId:name", ...), as the server sends it. */
    public static String config(String extra, String... tabs) {
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < tabs.length; i++) {
            String[] tab = tabs[i].split(":", 2);
            menus.append(i == 0 ? "" : ",").append("{\"tabId\":").append(i + 1).append(",\"typeId\":").append(tab[0])
                    .append(",\"menuName\":\"").append(tab.length > 1 ? tab[1] : "").append("\",\"menuIcon\":\"\",\"menuIconPre\":\"\",\"url\":\"\"}");
        }
        return "{\"appName\":\"Riverside Media\",\"appColor\":1,\"siteId\":1,\"tagName\":\"webtv\",\"homeStyle\":\"\","
                + "\"advSwitch\":\"1,1\",\"bannerNum\":5,\"sections\":\"12\"" + (extra.isEmpty() ? "" : "," + extra)
                + ",\"tabMenus\":[" + menus + "]}";
    }

    /** The config as MainModel leaves it for the home screen (Hawk "config"). */
    public static void storeConfig(String json) {
        Hawk.put("config", new Gson().fromJson(json, AppConfigBean.class));
    }

    /** Navigates with ARouter (interceptors run on another thread); the activity it starts, or null. */
    public static Intent navigate(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        return nextStarted(null);
    }

    /** Screens opened by start(), closed by closeAll() so that none of them outlives its test (the event bus is shared). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = show(type, intent);
            OPENED.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user leaves every screen the test opened. */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    public static <T extends Activity> T open(Postcard postcard) {
        return start(navigate(postcard));
    }

    public static boolean shows(View root, String text) {
        return texts(root).contains(text);
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the activity shows the text; whether it does. */
    public static boolean awaitText(Activity activity, String text) {
        LocalServer.waitFor(() -> shows(activity, text));
        return shows(activity, text);
    }

    /** The visible view showing this text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list or grid row that holds this view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A user's tap on the row showing this text, in a RecyclerView or an AdapterView. */
    public static void tapRow(Activity activity, String text) {
        View row = rowOf(viewWithText(activity.getWindow().getDecorView(), text));
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            list.performItemClick(row, list.indexOfChild(row), 0);
        } else {
            row.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the latest dialog, if it is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }
}
