/*
 * Shows a static donation page whose only behaviour is click handling. The back button closes the
 * screen, and each of two images opens a web detail page through the router with a fixed title and
 * page address. The layout comes from getLayoutId and no presenter is created. Page start and page
 * visit are reported to the action log on resume and pause.
 */
package com.elledor.module_practice.donate.newdonate;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;

@Route(path = "/practice/practice_donate_new")
public class PracticeNewDonateListActivity extends BaseActivity {

    @Override
    protected void initViews() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_donate_list_new;
    }


    @OnClick({R2.id.back_btn,R2.id.image_one,R2.id.image_two})
    public void onViewClicked(View view) {
        // One bundle variable serves both image branches, but each branch builds a fresh Bundle,
        // so nothing carries over between clicks.
        Bundle bundle;
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.image_one) {
            bundle = new Bundle();
            bundle.putString("title", "宁夏慈善总会");
            bundle.putString("url", "http://mca.nx.gov.cn/qsdw/nxcszh/jzfs/201907/t20190703_1579719.html");
            // Both branches pass the same three keys to the detail route: title, url and hasShare
            // set to false.
            bundle.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        } else if (id == R.id.image_two) {
            bundle = new Bundle();
            bundle.putString("title", "贺兰慈善总会");
            bundle.putString("url", "http://share.example/HeLanDonate/indexDetail.html");
            bundle.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause logs the visit under the same page key that resume starts with, so the two calls
        // pair up each time the screen is shown.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceDonateList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceDonateList");
    }
}
