/*
 * Shows the shop home screen reached at route "/shop/home". initViews puts one ShopHomeFragment,
 * built with the injected title, into R.id.fragment_layout under tag "shop_home". addFragment and
 * showFragment keep currentFragment pointing at the visible fragment and hide the previous one.
 * They also reuse any fragment the FragmentManager already holds under the same tag.
 */
package com.elledor.shop.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

@Route(path = "/shop/home")
public class ShopHomeActivity extends BaseActivity {

    @Autowired(name = "title")
    String title;

    private Fragment currentFragment;

    /**
     * Needs currentFragment to be non-null, since it is hidden and its visibility hint is cleared;
     * switching to the fragment that is already current does nothing.
     */
    private void showFragment(FragmentTransaction transaction, Fragment fragment, int layoutId, String tag) {
        if (currentFragment == fragment) {
            return;
        }

        if (fragment.isAdded()) {
            transaction.hide(currentFragment).show(fragment).commit();
        } else {
            transaction.hide(currentFragment).add(layoutId, fragment, tag).commit();
        }
        // Flips the user-visible hints so the outgoing fragment reads false and the incoming one
        // reads true.
        currentFragment.setUserVisibleHint(false);
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_home;
    }

    @Override
    protected void initViews() {
        // title may be null here when the intent had no "title" extra.
        addFragment(ShopHomeFragment.newInstance(true, title), R.id.fragment_layout, "shop_home");
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    public void addFragment(Fragment fragment, int layout_id, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existingFragment = manager.findFragmentByTag(tag);//先从fragmentManager里面取，防止重新加载
        if (existingFragment != null) {
            //内存中已存在，恢复内存中的
            fragment = existingFragment;
        }

        // Example: if the manager already holds "shop_home" and nothing is current yet,
        // currentFragment becomes that fragment and showFragment returns at once, because both are
        // the same.
        if (fragment.isAdded()) {
            if (currentFragment == null) {
                currentFragment = fragment;
            }
            showFragment(transaction, fragment, layout_id, tag);
        } else {
            //判断是否已经初始化了当前的Fragment
            if (currentFragment == null || !currentFragment.isAdded()) {
                transaction.add(layout_id, fragment, tag).commit();
            } else {
                transaction.hide(currentFragment).add(layout_id, fragment, tag).commit();
            }
            currentFragment = fragment;
        }

    }

    public void exit() {
        finish();
    }

}
