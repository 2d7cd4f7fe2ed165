/*
 * Hosts the new volunteer list screen, reached through the router path on the class, by placing
 * one list fragment under the tag "vol" in the fragment_layout container. addFragment reuses any
 * fragment already registered under the same tag, then either switches to it or adds it while
 * hiding the current one; currentFragment records which one is showing. Page-visit logging starts
 * in onResume and is recorded in onPause under the same page key.
 */
package com.elledor.module_practice.volunteer.newlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.volunteer.newlist.newvol.PracticeNewVolunteerListFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

@Route(path = "/practice/practice_vol_new")
public class PracticeNewVolActivity extends BaseActivity {
    private Fragment currentFragment;

    private void switchFragment(FragmentTransaction beginTransaction, Fragment targetFragment,
                                int mContainerResId, String tag) {
        // Re-selecting the fragment that is already showing returns before any transaction is
        // committed.
        if (currentFragment == targetFragment) {
            return;
        }
        if (!targetFragment.isAdded()) {
            beginTransaction.hide(currentFragment).add(mContainerResId, targetFragment, tag).commit();
        } else if (currentFragment == null) {
            beginTransaction.show(targetFragment).commit();
        } else {
            beginTransaction.hide(currentFragment).show(targetFragment).commit();
        }

        // The user-visible hints move with the switch: the outgoing fragment is marked hidden and
        // the incoming one visible.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_vol_new;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter: this screen only hosts a fragment.
        return null;
    }

    @Override
    protected void initViews() {
        addFragment(PracticeNewVolunteerListFragment.newInstance(), R.id.fragment_layout, "vol");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    /**
     * 替换显示fragment
     */
    public void addFragment(Fragment fragment, int containerViewId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing;
        // 判断是否已经在栈内
        existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            fragment = existing;
        }
        if (fragment.isAdded()) {
            switchFragment(transaction, fragment, containerViewId, tag);
        } else {
            // When nothing is showing yet, as on the first call from initViews, the fragment is
            // simply added; unlike switchFragment, this path leaves user-visible hints untouched.
            if (currentFragment != null && currentFragment.isAdded()) {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(currentFragment).add(containerViewId, fragment, tag).commit();
            } else {
                transaction.add(containerViewId, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceVolList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this,"practiceVolList");
    }

    @OnClick(R2.id.header_back)
    public void onViewClicked() {
        finish();
    }
}
