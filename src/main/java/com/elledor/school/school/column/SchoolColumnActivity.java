/*
 * Hosts the school column screen as one fragment in a container, shown on start under a white
 * status bar with dark icons. showFragment and switchFragment reuse a fragment already registered
 * under the tag and hide the one tracked in currentFragment. They add or show the target in one
 * transaction, so only the fragment last passed in is visible. currentFragment is the only state
 * the two methods share.
 */
package com.elledor.school.school.column;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

@Route(path = "/school/column")
public class SchoolColumnActivity extends BaseActivity {
    /**
     * Fragment last made visible by showFragment or switchFragment; null until the first call.
     */
    private Fragment currentFragment;

    private void switchFragment(FragmentTransaction transaction, Fragment toFragment, int containerId, String targetTag) {
        // Switching to the fragment already shown does nothing, and the transaction begun by the
        // caller is left uncommitted.
        if (this.currentFragment == toFragment) {
            return;
        }
        // currentFragment may be null here, e.g. after re-creation when the target fragment is
        // already added.
        if (this.currentFragment != null) {
            transaction.hide(this.currentFragment);
            this.currentFragment.setUserVisibleHint(false);
        }
        if (!toFragment.isAdded()) {
            transaction.add(containerId, toFragment,
                    targetTag).commit();
        } else {
            transaction.show(toFragment).commit();
        }
        this.currentFragment = toFragment;
        this.currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {

        // Only one fragment is ever shown here, under the tag "school_column".
        showFragment(SchoolColumnFragment.newInstance(), R.id.fragment_layout,
                "school_column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_vlog;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void initListeners() {

    }

    public void showFragment(Fragment targetFragment, int containerId, String targetTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already registered under the tag, such as one restored by the fragment
        // manager, takes precedence over the new instance passed in, which is then unused.
        Fragment toFragment = fragmentManager.findFragmentByTag(targetTag);
        if (toFragment == null) {
            toFragment = targetFragment;
        }
        if (toFragment.isAdded()) {
            switchFragment(transaction, toFragment, containerId, targetTag);
        } else {
            // The previous fragment is hidden in the same transaction as the add, so both changes
            // apply together.
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(this.currentFragment).add(containerId,
                        toFragment, targetTag).commit();
            } else {
                transaction.add(containerId, toFragment, targetTag).commit();
            }
            currentFragment = toFragment;
        }
    }

    /**
     * Called by the column fragment's back button when this activity hosts it.
     */
    public void closeActivity(){
        finish();
    }
}
