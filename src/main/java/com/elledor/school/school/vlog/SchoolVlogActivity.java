/*
 * Shows one SchoolVlogFragment, in its plain (non-white) title style, inside R.id.fragment_layout.
 * The status bar is white with dark font, and the activity has no presenter. showFragment reuses
 * any fragment already registered under the given tag. It adds a new fragment while hiding the one
 * in currentFragment, and passes an already-added fragment to switchFragment.
 */
package com.elledor.school.school.vlog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

@Route(path = "/school/vlog")
public class SchoolVlogActivity extends BaseActivity {

    /**
     * The fragment most recently made visible by showFragment or switchFragment. It is null before
     * the first call, and every hide step checks for that.
     */
    private Fragment currentFragment;

    /**
     * Takes the transaction just begun by showFragment and commits it itself, except when the
     * target is already current: then it returns without committing. Visibility hints change after
     * the commit call, the old fragment to false first and then the new one to true.
     */
    private void switchFragment(FragmentTransaction ft, Fragment to, int containerResId, String tag) {
        if (currentFragment == to) {
            return;
        }
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!to.isAdded()) {
            //先判断是否被add过
            ft.add(containerResId, to, tag).commit();
        } else {
            ft.show(to).commit();
        }
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = to;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        // If the manager already holds a fragment tagged "school_vlog", showFragment uses that one
        // and ignores this new instance.
        showFragment(SchoolVlogFragment.newInstance(false), R.id.fragment_layout, "school_vlog");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() { return null; }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_vlog;
    }


    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    public void showFragment(Fragment toFragment, int containerResId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag lookup runs first, so a fragment the manager already holds, for example after
        // the activity is recreated, takes precedence over the one passed in.
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            toFragment = f;
        }
        if (toFragment.isAdded()) {
            switchFragment(ft, toFragment, containerResId, tag);
        } else {
            // For a fragment not yet added, the current one is hidden only while it is still
            // attached, and this path leaves visibility hints unchanged.
            if (null != currentFragment && currentFragment.isAdded()) {
                ft.hide(currentFragment).add(containerResId, toFragment, tag).commit();
            } else {
                ft.add(containerResId, toFragment, tag).commit();
            }
            currentFragment = toFragment;
        }
    }

    /**
     * 关闭页面
     *
     */
    public void finishPage() {
        finish();
    }
}
