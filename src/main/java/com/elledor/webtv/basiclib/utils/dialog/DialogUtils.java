package com.elledor.webtv.basiclib.utils.dialog;

import com.elledor.webtv.basiclib.R;

/**
 * Window themes shared by basiclib's dialogs: a plain floating dialog without a title, and the same
 * for list dialogs that sit at the bottom of the screen.
 */
public class DialogUtils {

    public static int getDialogTheme() {
        return R.style.basiclib_dialog_theme;
    }

    public static int getListDialogTheme() {
        return R.style.basiclib_list_dialog_theme;
    }
}
