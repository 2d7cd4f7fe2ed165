/*
 * Shows a settings screen with one switch whose state is read from and written to the "adv_switch"
 * preference, which reads as on when nothing is stored yet. Each toggle saves the new value first
 * and then posts a HomeAdvRefresh event on the shared bus, so a listener that reads the preference
 * when the event arrives sees the new value. The back button closes the screen.
 */
package com.elledor.webtv.module_user.setting.individuation;

import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;

@Route(path = "/users/setting_individuation")
public class IndividuationActivity extends BaseActivity {
    @BindView(R2.id.adv_switch)
    Switch advSwitch;


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_individuation;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.fullScreen(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // The checked state is restored before the listener is attached, so setting the stored
        // value does not write it back or post a refresh event.
        advSwitch.setChecked(SpfManager.getInstance(this).getBoolean("adv_switch", true));
        advSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SpfManager.getInstance(IndividuationActivity.this).putBoolean("adv_switch", b);
                BusFactory.getBus().post(new Event.HomeAdvRefresh());
            }
        });
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

}
