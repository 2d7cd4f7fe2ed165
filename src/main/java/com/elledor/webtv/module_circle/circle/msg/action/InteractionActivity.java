/*
 * Hosts the interaction-message screen, which has a toolbar and a fragment container; initViews
 * puts an InteractionMessageFragment there under the tag "interaction". showFragment and
 * switchFragment keep one visible fragment in currentFragment by hiding the old one and then
 * adding or re-showing the new one in a single transaction. The toolbar's home button acts as
 * back. On destroy the activity posts a MessageRefresh event carrying "interaction" on the shared
 * event bus.
 */
package com.elledor.webtv.module_circle.circle.msg.action;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;

/**
 * @describe 关注、评论、点赞等互动消息
 */
@Route(path = "/circle/messageInteraction")
public class InteractionActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * The fragment shown in the container, or null before the first showFragment call; it is
     * compared by reference, so showing the same instance twice does nothing.
     */
    private Fragment currentFragment;

    /**
     * 切换Fragment
     *
     * @param newFragment 将要显示的Fragment
     * @param tag         新Fragment添加时的Tag
     */
    private void switchFragment(FragmentTransaction ft, Fragment newFragment, int containerViewId, String tag) {

        // The same instance is already showing, so the transaction is left uncommitted.
        if (currentFragment == newFragment) {
            return;
        }

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // Both branches commit the caller's transaction here, so the caller must not commit ft
        // again.
        if (!newFragment.isAdded()) {
            ft.add(containerViewId, newFragment, tag).
                    commit();
        } else {
            ft.show(newFragment).
                    commit();
        }
        // The outgoing fragment's hint is cleared before currentFragment is reassigned, otherwise
        // the reference to it would be lost.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }

        currentFragment = newFragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_message_interaction;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        //设置默认显示的Fragment
        showFragment(InteractionMessageFragment.newInstance(), R.id.fragment_layout, "interaction");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * 显示制定的Fragment
     *
     * @param newFragment     即将要展示的Fragment
     * @param containerViewId 装该Fragment视图的容器View
     * @param tag             新Fragment添加时的Tag
     */
    public void showFragment(Fragment newFragment, int containerViewId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // A fragment already registered under the tag is used instead of the one passed in, so
        // repeated calls with newInstance() reuse it rather than stack copies.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            newFragment = fragment;
        }
        if (newFragment.isAdded()) {
            switchFragment(ft, newFragment, containerViewId, tag);
        } else {
            // Hides the current fragment only if it is really attached, then adds the new one;
            // unlike switchFragment, this path does not touch visibility hints.
            if (currentFragment != null && currentFragment.isAdded()) {
                ft.hide(currentFragment)
                        .add(containerViewId, newFragment, tag).commit();
            } else {
                ft.add(containerViewId, newFragment, tag).commit();
            }
            currentFragment = newFragment;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Makes the bound toolbar the action bar, which supplies the android.R.id.home item
        // handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, so MessageRefresh subscribers get the tag "interaction"
        // once this screen is gone.
        BusFactory.getBus().post(new Event.MessageRefresh("interaction"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back key; other items go to the default handling.
        if (android.R.id.home == id) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
