/*
 * Hosts five tab fragments under a bottom navigation bar and swaps them in one container as tabs
 * are selected. initViews turns off shifting mode, builds the fragment list in tab order and shows
 * the first one. initListeners maps each menu id to its list index and calls showFragment, which
 * hides the current fragment and adds or shows the chosen one. currentIndex is the only switching
 * state, so the list order must match the index constants in the listener and in
 * showColumnFragment.
 */
package com.elledor.school.school;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.center.SchoolCenterFragment;
import com.elledor.school.school.column.SchoolColumnFragment;
import com.elledor.school.school.home.newhome.SchoolNewMainFragment;
import com.elledor.school.school.reporter.SchoolReporterFragment;
import com.elledor.school.school.vlog.SchoolVlogFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/home")
public class SchoolHomeActivity extends BaseActivity {

    @BindView(R2.id.bottom_view)
    BottomNavigationView bottomView;

    /**
     * Index into fragments of the fragment now shown; it starts at 0, which matches the first
     * showFragment call in initViews.
     */
    private int currentIndex;
    private List<Fragment> fragments;

    /**
     * Menu ids whose item views get a consuming long-click listener in initListeners; an id
     * missing from the bar's menu would make findViewById return null there.
     */
    private final int[] menuItemIds = new int[]{
            R.id.home, R.id.reporter, R.id.column, R.id.vlog, R.id.user_center
    };

    /**
     * Hides the fragment at currentIndex, then shows the one at position, adding it to
     * R.id.frameLayout on first use so each fragment enters the container once. Example: at index
     * 0, choosing the column tab (2) hides fragment 0, adds fragment 2 if it is new, shows it and
     * sets currentIndex to 2. On the very first call both indexes are 0, so the same fragment is
     * hidden and then shown in one transaction.
     */
    private void showFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = fragments.get(position);
        Fragment showFragment = fragments.get(currentIndex);
        currentIndex = position;
        ft.hide(showFragment);
        if (!currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            ft.add(R.id.frameLayout, currentFragment);
        }
        ft.show(currentFragment);
        // Commits even after the activity state has been saved, so a late tab switch does not
        // throw, though that change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_home;
    }

    @Override
    protected void initViews() {
        // Relies on the bar's first child being its menu view, as the helper casts it.
        BottomNavigationViewHelper.disableShiftMode(bottomView);

        // List order defines the tab indexes: 0 home, 1 reporter, 2 column, 3 vlog, 4 user center,
        // matching menuItemIds and the listener below.
        fragments = new ArrayList<>();

        fragments.add(SchoolNewMainFragment.newInstance());
        fragments.add(SchoolReporterFragment.newInstance());
        fragments.add(SchoolColumnFragment.newInstance());
        fragments.add(SchoolVlogFragment.newInstance(true));
        fragments.add(SchoolCenterFragment.newInstance());

        showFragment(0);
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        bar.statusBarDarkFont(false).init();
    }

    @Override
    protected void initListeners() {
        bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    showFragment(0);
                } else if (itemId == R.id.reporter) {
                    showFragment(1);
                } else if (itemId == R.id.column) {
                    showFragment(2);
                } else if (itemId == R.id.vlog) {
                    showFragment(3);
                } else if (itemId == R.id.user_center) {
                    showFragment(4);
                }
                // Returning true for every id keeps the tapped item shown as selected, even for an
                // id not matched above.
                return true;
            }
        });

        // Consumes long presses on each tab item; returning true marks the event handled, so the
        // bar's default long-press behaviour does not run.
        View menuView = bottomView.getChildAt(0);
        for (int menuItemId : menuItemIds) {
            View itemView = menuView.findViewById(menuItemId);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * Called by SchoolCenterFragment's back button.
     */
    public void exitActivity() {
        finish();
    }

    /**
     * Lets hosted fragments jump straight to the column tab (index 2); the bar's highlighted item
     * is not changed by this call.
     */
    public void showColumnFragment() {
        showFragment(2);
    }

}
