/*
 * Routed screen that hosts one NewLiveListFragment in fragment_layout under the tag "newlive". The
 * title comes from the "title" route extra, and the back button is hidden. showFragment reuses a
 * fragment already registered under the same tag instead of adding a second one, and tracks which
 * fragment is current. switchFragment handles a target that is already added. The activity has no
 * presenter; the fragment creates its own.
 */
package com.elledor.webtv.module_live.teletext.newlivelist;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_live.R;

@Route(path = "/live/newliveList")
public class NewLiveListActivity extends BaseActivity {
    private Fragment currentFragment;
    /**
     * Filled from the "title" route extra and read once in initViews.
     */
    @Autowired(name = "title")
    String mTitle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_news_title;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter at this level; the hosted fragment loads its own data.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }

    /**
     * Reached from showFragment only when the target is already added. It returns early for the
     * current fragment, then moves the visibility hint from the old fragment to the new one, so
     * the old one sees false before the new one sees true.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment targetFragment, int containerViewId,
                                String tag) {

        // 判断当前的 Fragment 是否为目标 Fragment，如果是则直接返回
        if (currentFragment == targetFragment) {
            return;
        }

        // 如果目标 Fragment 没有被添加，就添加到 transaction 中
        // 否则就将该 Fragment 显示出来
        if (!targetFragment.isAdded())  {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(containerViewId, targetFragment, tag)
                    .commit();
        } else  {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(targetFragment)
                    .commit();
        }

        // 更新可见状态
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        // Passing true hides the fragment's back button.
        Fragment fragment = NewLiveListFragment.newInstanceWithTitle(mTitle, true);
        showFragment(fragment, R.id.fragment_layout, "newlive");
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The tag lookup means a second call with "newlive" reuses the fragment already in the manager
     * instead of building another. Added fragments go through switchFragment; otherwise the
     * fragment is put in the container and recorded as current.
     */
    public void showFragment(Fragment fragment, int containerViewId, String tag) {
        // 获取 FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 根据 tag 查询是否已经存在相同的 Fragment 对象
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);

        // 如果存在，则使用已存在的 Fragment
        if (existingFragment != null) {
            fragment = existingFragment;
        }

        // 如果目标 Fragment 已经被添加，则切换到该 Fragment
        if (fragment.isAdded()) {
            switchFragment(transaction, fragment, containerViewId, tag);
        } else {
            // 如果当前有 Fragment，则需要隐藏
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(containerViewId, fragment, tag)
                        .commit();
            } else {
                // 否则直接添加新的 Fragment
                transaction.add(containerViewId, fragment, tag)
                        .commit();
            }
            // 记录当前的 Fragment
            currentFragment = fragment;
        }
    }
}
