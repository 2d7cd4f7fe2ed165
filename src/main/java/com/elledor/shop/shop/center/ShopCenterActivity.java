/*
 * Shows the shop center screen, reached through the "/shop/center" route, where four buttons all
 * lead into one click handler. Back closes the screen, and the other three buttons open the coupon
 * list, shop and gift list routes through ARouter. The screen creates no presenter, and it sets up
 * no views or listeners of its own beyond that handler.
 */
package com.elledor.shop.shop.center;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

@Route(path = "/shop/center", extras = 1)
public class ShopCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_center;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Calls the activity's initImmersionBar instead of configuring the ImmersionBar passed in.
        initImmersionBar();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R2.id.back_btn, R2.id.coupon_btn, R2.id.shop_btn, R2.id.gift_btn})
    public void onClick(View v) {
        // The tap is reported before the id is checked, so every bound button is tracked, back
        // included.
        AutoTrackerAgent.onViewClickAgent(v);
        int i = v.getId();
        if (i == R.id.back_btn) {
            finish();
        } else if (i == R.id.coupon_btn) {
            ARouter.getInstance().build("/shop/center_coupon_list").navigation();
        } else if (i == R.id.shop_btn) {
            ARouter.getInstance().build("/shop/center_shop").navigation();
        } else if (i == R.id.gift_btn) {
            ARouter.getInstance().build("/shop/gift_list").navigation();
        }
    }
}
