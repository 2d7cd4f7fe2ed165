/*
 * Hosts the scoop home screen. It reads a title extra from the launching intent and puts a
 * ScoopHomeFragment into fragment_layout under the tag "scoop". It closes itself when a
 * finishActivity event arrives on the event bus. showFragment and swapFragment share the field
 * fragment, which tracks the fragment currently shown. showFragment reuses any fragment the
 * manager already holds under the given tag instead of adding the new instance. The bus
 * registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.elledor.webtv.module_broke.scoop;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_broke.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/broke/home")
public class ScoopHomeActivity extends BaseActivity {
    /**
     * The fragment currently visible in the container. It is null until the first showFragment
     * call and is the one hidden when another fragment is shown.
     */
    private Fragment fragment;
    String sourceId;
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop;
    }

    @Override
    protected void initViews() {
        showFragment(ScoopHomeFragment.newInstance(StringUtils.isEmpty(title) ? "" : title, true),
                R.id.fragment_layout, "scoop");
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.global_base)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Shows a fragment in container target under tag. If the manager already has a fragment with
     * that tag, that instance replaces the argument and the newly built one is dropped. A fragment
     * that is already added goes through swapFragment. Otherwise the new fragment is added, after
     * hiding the current one if it is attached, and becomes current.
     */
    public void showFragment(Fragment fragmentTag, int target, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment f = manager.findFragmentByTag(tag);

        // reuse an existing fragment with the same tag
        if (f != null) {
            fragmentTag = f;
            if (fragment == null) { // a fragment restored after recreation is the one shown
                fragment = f;
            }
        }

        if (fragmentTag.isAdded()) {
            swapFragment(transaction, fragmentTag, target, tag);
        } else {
            // On the first call fragment is null, so the new fragment is simply added with nothing
            // to hide.
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment).add(target, fragmentTag, tag).commit();
            } else {
                transaction.add(target, fragmentTag, tag).commit();
            }
            fragment = fragmentTag;
        }
    }

    /**
     * Makes fragmentTag the visible fragment and does nothing when it is already current. The
     * visibility hints are flipped after the commit, so the old fragment receives false before the
     * new one receives true.
     */
    private void swapFragment(FragmentTransaction transaction, Fragment fragmentTag, int target, String tag) {
        if (fragment == fragmentTag) {
            return;
        }
        if (!fragmentTag.isAdded()) {
            transaction.hide(fragment).add(target, fragmentTag, tag).commit();
        } else {
            transaction.hide(fragment).show(fragmentTag).commit();
        }

        fragment.setUserVisibleHint(false);
        fragment = fragmentTag;
        fragment.setUserVisibleHint(true);
    }

    /**
     * Any finishActivity event posted on the bus closes this screen. The event is delivered on the
     * main thread because finish acts on the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; otherwise the bus keeps a reference
        // to the destroyed activity.
        BusFactory.getBus().register(this);
        title = getIntent().getStringExtra("title");
        sourceId = getIntent().getStringExtra("");
        if (StringUtils.isNotEmpty(sourceId)) {
            Integer.parseInt(sourceId);
        }
        title = getIntent().getStringExtra("title");
        // A missing title extra is passed as an empty string, so the fragment never receives null.
        showFragment(ScoopHomeFragment.newInstance(StringUtils.isEmpty(title) ? "" : title, true),
                R.id.fragment_layout, "scoop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
