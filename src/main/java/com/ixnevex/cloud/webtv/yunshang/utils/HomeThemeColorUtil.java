/*
 * Resolves theme colours from app resources: fixed normal and tab colours, plus a selected-state
 * colour chosen by the stored appColor index. Every lookup reads its Context through
 * ContextUtilts.getInstance().getmContext().
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.support.v4.content.ContextCompat;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

public class HomeThemeColorUtil {
    public static int getNormalColor() {
        return ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_normal);
    }

    public static int getTabNormalColor() {
        return ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_home_tab);
    }

    public static int getCheckColor() {
        //获取喜好颜色值
        int color = 0;
        // When present, the stored value must be an Integer, or the cast fails. A missing value
        // leaves the index at 0.
        Object colorValue = AppContext.getApp().getConValue("appColor");
        if (null != colorValue) {
            color = (Integer) colorValue;
        }
        int checkColor = 0;
        // Indices 0 to 4 map to global_base_0 through global_base_4. Any other index, such as 7 or
        // -1, falls back to global_base_0, the same colour as index 0.
        switch (color) {
            case 0:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0);
                break;
            case 1:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_1);
                break;
            case 2:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_2);
                break;
            case 3:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_3);
                break;
            case 4:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_4);
                break;
            default:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0);
                break;
        }
        return checkColor;
    }
}
