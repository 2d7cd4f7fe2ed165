/*
 * Resolves theme colours from app resources: fixed normal and unselected-tab colours, plus a
 * selected-state colour chosen by the stored appColor index. Every lookup reads its Context through
 * ContextUtilts.getInstance().getContext().
 */
package com.elledor.webtv.commonlib.utils.config;

import androidx.core.content.ContextCompat;

import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.commonlib.R;

public class HomeThemeColorUtil {
    public static int getNormalColor() {
        return ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_normal);
    }

    public static int getUnselectedColor() {
        return ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_home_tab);
    }

    public static int getSelectedColor() {
        //获取喜好颜色值
        int color = 0;
        // The stored value is an Integer index once the app config sets it; the start-up seed
        // (an empty string) and a missing value leave the index at 0.
        Object colorValue = AppConfigUtil.getInstance().get("appColor");
        if (colorValue instanceof Integer) {
            color = (Integer) colorValue;
        }
        int checkColor = 0;
        // Indices 0 to 4 map to global_base_0 through global_base_4. Any other index, such as 7 or
        // -1, falls back to global_base_0, the same colour as index 0.
        switch (color) {
            case 0:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_0);
                break;
            case 1:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_1);
                break;
            case 2:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_2);
                break;
            case 3:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_3);
                break;
            case 4:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_4);
                break;
            default:
                checkColor = ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_0);
                break;
        }
        return checkColor;
    }
}
