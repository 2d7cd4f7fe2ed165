/*
 * Hosts the tag-list fragment as the screen for its router path, passing the "title" route
 * parameter and enabling the back button. showFragment reuses any fragment already registered
 * under the given tag and records the shown one in currentFragment. switchFragment hides that
 * fragment and then shows or adds the target. closePage ends the activity and is what the
 * fragment's back button calls.
 */
package com.elledor.webtv.module_live.teletext.nanbu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_live.R;

/**
 *
 * 南部直播频道
 */
@Route(path = "/live/nanbu")
public class NanbuLiveListActivity extends BaseActivity {

    /**
     * Marked for ARouter injection under the name "title"; a null or empty value hides the
     * fragment's title bar.
     */
    @Autowired(name = "title")
    String mTitle;

    /**
     * The fragment shown most recently; null until the first showFragment call.
     */
    private Fragment currentFragment;


    /**
     * Hides the current fragment and shows the target, adding it first if it has not been added
     * yet. currentFragment may be null, in which case nothing is hidden.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment targetFragment, int layoutID, String tag) {
        //目标fragment已是当前fragment则不处理
        if (currentFragment == targetFragment) {
            return;
        }
        //判断目标 fragment是否已经被添加
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
            // The visibility hint is kept in step with hide and show, so code that checks the hint
            // sees the same state.
            currentFragment.setUserVisibleHint(false);
        }
        if (!targetFragment.isAdded()) {
            fragmentTransaction.add(layoutID, targetFragment, tag)
                    .commit();
        } else {
            fragmentTransaction.show(targetFragment)
                    .commit();
        }
        //隐藏原来的fragment，显示目标fragment,让target变成当前的
        currentFragment = targetFragment;
        targetFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_news_title;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // There is no activity-level presenter; the fragment creates its own.
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // showBack is true here, which is what lets the fragment's back button reach closePage.
        showFragment(NanBuLiveListFragment.newInstanceWithOptions(mTitle, true), R.id.fragment_layout, "nanbulive");
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar
                .statusBarColor(R.color.white)
                .init();
    }

    public void showFragment(Fragment fragment, int layoutID, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment already registered under this tag takes the place of the argument, and the
        // instance passed in is then left unused.
        Fragment fragment1 = fragmentManager.findFragmentByTag(tag);
        if (fragment1 != null) {
            fragment = fragment1;
        }
        // An added fragment only needs to be shown, which switchFragment does after hiding the
        // current one.
        if (fragment.isAdded()) {
            //显示已经添加的
            switchFragment(fragmentTransaction, fragment, layoutID, tag);
        } else {
            //添加没有添加的 跟上当前fragment的状态
            if (currentFragment != null && currentFragment.isAdded()) {
                // The hide and the add go into one transaction, so both take effect with a single
                // commit.
                fragmentTransaction.hide(currentFragment)
                        .add(layoutID, fragment, tag).commit();
            } else {
                fragmentTransaction.add(layoutID, fragment, tag).commit();
            }
            // Unlike switchFragment, this branch does not set any visibility hints.
            currentFragment = fragment;
        }
    }

    public void closePage() {
        finish();
    }
}
