// Stand-in for PictureSelector (customised fork of io.github.lucksiege:pictureselector, not served here): text helper that swaps a TextView's compound drawable.
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {
    private StringUtils() {
    }

    /** index: 0 left, 1 top, 2 right, 3 bottom. */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (index == 0) {
            v.setCompoundDrawables(drawable, null, null, null);
        } else if (index == 1) {
            v.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 2) {
            v.setCompoundDrawables(null, null, drawable, null);
        } else {
            v.setCompoundDrawables(null, null, null, drawable);
        }
    }
}
