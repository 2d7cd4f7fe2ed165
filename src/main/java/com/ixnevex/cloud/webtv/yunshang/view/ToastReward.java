/*
 * Shows a long-lasting custom toast announcing a reward, filled with the user name and amount from
 * an order.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OrdersBean;

/**
 * 打赏提示Toast
 */
public class ToastReward {

    /**
     * Each call replaces this reference without cancelling a toast that is already showing.
     */
    private static Toast toast;

    //初始化控件,显示打赏
    public static void createRewardToast(Activity mActivity, OrdersBean ordersBean) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_reward, (ViewGroup) mActivity.findViewById(R.id.llToast));
        TextView tvUserName = (TextView) layout.findViewById(R.id.user_name);
        TextView tvPrice = (TextView) layout.findViewById(R.id.total_number);

        // For a total amount of 20 this gives " 打赏了主播 ￥20", shown after the user name.
        String price = " 打赏了主播 ￥" + ordersBean.getTotal_amount();
        tvPrice.setText(price);
        tvUserName.setText(ordersBean.getUser_name());

        toast = new Toast(mActivity);
        // Centred horizontally and raised 64 pixels from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 64);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
