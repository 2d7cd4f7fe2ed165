package com.elledor.module_practice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

/** Opens the practice part's screens the way the program does, and sets up what a login leaves. */
public final class PracticeScreens extends Screens {
    private PracticeScreens() {
    }

    /** Whether the screen shows this text in a view that is laid out with a size (not squeezed to 0 px). */
    public static boolean shows(Activity screen, String text) {
        texts(screen.getWindow().getDecorView());
        return showsUnder(screen.getWindow().getDecorView(), text);
    }

    private static boolean showsUnder(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsUnder(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A user's typing into the field that shows this word: the field must be seen, with the word as its hint. */
    public static void type(Activity screen, int field, String word, String text) {
        EditText box = screen.findViewById(field);
        assertSeen(box);
        if (!word.equals(String.valueOf(box.getHint()))) {
            throw new AssertionError("the field shows \"" + box.getHint() + "\", not \"" + word + "\"");
        }
        box.setText(text);
    }

    /** Where a view sits on the screen, from the top. */
    public static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The decoded query of the last request to this path. */
    public static String query(LocalServer server, String path) {
        try {
            return java.net.URLDecoder.decode(server.last(path).query, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's swipe up over a list, by the height of its first row on screen. */
    public static void swipeUp(RecyclerView list) {
        list.scrollBy(0, list.getChildAt(0).getHeight());
        texts(list);
    }

    /** What a login leaves behind (token and profile), and the server's answer to the token check. */
    public static void loggedIn(LocalServer server, String phone, String nickName) {
        server.reply("GET", "App_Config/user/decodeUserInfo", ok("{\"username\":\"" + phone + "\"}"));
        AppConfigUtil config = AppConfigUtil.getInstance();
        config.put("loginToken", "token-" + phone);
        config.put("userName", phone);
        config.put("nickName", nickName);
        config.put("phoneNum", phone);
        Hawk.put("token", "token-" + phone);
    }
}
