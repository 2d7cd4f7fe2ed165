/*
 * Sets up the coupon home screen: it reads an optional "title" extra, styles the status bar on API
 * 23 and up, and resets the app-wide "coupon_sex" config entry to "1". It then hosts a
 * GoodsHomeFragment in the goods_home_fragment container and passes it that title.
 */
package com.elledor.module_home.coupon;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.module_home.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

@Route(path = "/home/couponHomeActivity")
public class CouponHomeActivity extends BaseActivity {
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_home;
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // May be null when the intent has no "title" extra; GoodsHomeFragment then falls back to
        // its default heading.
        title = getIntent().getStringExtra("title");
        init();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }

    private void init() {
        AppConfigUtil.getInstance().put("coupon_sex", "1");
        GoodsHomeFragment fragment = GoodsHomeFragment.newInstance(title);
        getSupportFragmentManager().beginTransaction().add(R.id.goods_home_fragment, fragment).commit();
    }
}
