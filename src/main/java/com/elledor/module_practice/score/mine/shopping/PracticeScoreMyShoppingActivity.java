/*
 * Hosts the "my exchanges" list. initViews reads the "id" extra from the launching intent, builds
 * a PracticeScoreMyShoppingFragment for it and places it in fragment_layout under a fixed tag.
 * showFragment prefers a fragment the manager already returns for that tag, and currentFragment
 * records which fragment is shown. Page visits are logged on resume and pause.
 */
package com.elledor.module_practice.score.mine.shopping;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

/**
 * 介绍：积分专区->我的兑换列表
 */
@Route(path = "/practice/practice_score_my_shop")
public class PracticeScoreMyShoppingActivity extends BaseActivity {
    // 正在显示的Fragment
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score_my_shopping;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // There is no activity-level presenter, because the hosted fragment creates its own
        // presenter to load the list.
        return null;
    }

    @Override
    protected void initViews() {
        // If the "id" extra is absent, volId is null, and the fragment then sends that null
        // unchanged as the volId request parameter.
        String volId = getIntent().getStringExtra("id");
        PracticeScoreMyShoppingFragment fragment = PracticeScoreMyShoppingFragment.newInstance(volId);
        showFragment(fragment, R.id.fragment_layout, "practice_score_my_shopping");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    /**
     * 显示指定标签的Fragment，已存在时复用
     */
    public void showFragment(Fragment fragment, int viewId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment localFragment = fm.findFragmentByTag(tag);
        // When the manager returns a non-null fragment for the tag, that instance replaces the
        // argument, and the one just built in initViews is dropped.
        if (localFragment != null) {
            fragment = localFragment;
        }
        // An already added fragment goes through switchFragment. Otherwise a new transaction is
        // committed, and it also involves the current fragment when one is added. The new fragment
        // then becomes currentFragment.
        if (fragment.isAdded()) {
            switchFragment(ft, fragment, viewId, tag); // 切换fragment
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                ft.hide(currentFragment).add(viewId, fragment, tag).commit();
            } else {
                ft.add(viewId, fragment, tag).commit();
            }
            // 保存标签为当前的fragment
            currentFragment = fragment;
        }
    }

    private void switchFragment(FragmentTransaction ft, Fragment fragment, int viewId, String tag) {
        // Returning early when the target is already current avoids turning its visibility hint
        // off and back on.
        if (currentFragment == fragment) {
            return;
        }
        if (!fragment.isAdded()) {
            ft.hide(currentFragment).add(viewId, fragment, tag).commit();
        } else if (currentFragment == null) {
            ft.show(fragment).commit();
        } else {
            ft.hide(currentFragment).show(fragment).commit();

        }
        // The outgoing fragment's user-visible hint is cleared and the incoming one's is set, so
        // only currentFragment reports itself as visible.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the page and onPause logs the visit under the same key, so the two
        // strings must stay equal.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceScoreMyShop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceScoreMyShop");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
