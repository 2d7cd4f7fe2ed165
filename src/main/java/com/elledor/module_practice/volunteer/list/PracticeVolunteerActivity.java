/*
 * Hosts the volunteer list screen. It reads the id, title, orgId and a boolean from the launching
 * Intent, shows the title, and places a PracticeVolunteerFragment built from these values into
 * fragment_layout. addFragment and switchFragment share currentFragment, which records the
 * fragment last placed or switched to. Page start and end events are logged under one name, in
 * resume and pause.
 */
package com.elledor.module_practice.volunteer.list;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

@Route(path = "/practice/practice_volunteer")
public class PracticeVolunteerActivity extends BaseActivity {
    @BindView(R2.id.title)
    TextView title;
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_volunteer;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is created for this activity.
        return null;
    }

    @Override
    protected void initViews() {
        String id = getIntent().getStringExtra("id");
        String titles = getIntent().getStringExtra("title");
        // isVolunteer defaults to false when the "isVolunteer" extra is absent.
        boolean isVolunteer = getIntent().getBooleanExtra("isVolunteer",false);
        String orgId = getIntent().getStringExtra("orgId");
        title.setText(titles);
        PracticeVolunteerFragment fragment = PracticeVolunteerFragment.newInstance(isVolunteer, id, orgId);
        addFragment(fragment, R.id.fragment_layout, "practice_volunteer");
    }

    public void addFragment(Fragment fragment, int parentId, String addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentCache = fragmentManager.findFragmentByTag(addToBackStack);
        // When the lookup under the tag returns a fragment, that fragment replaces the freshly
        // built one. The new instance and its arguments are then dropped.
        if (fragmentCache != null) {
            fragment = fragmentCache;
        }
        if (fragment.isAdded()) {
            switchFragment(fragmentTransaction, fragment, parentId, addToBackStack);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(parentId, fragment, addToBackStack).commit();
            } else {
                fragmentTransaction.add(parentId, fragment, addToBackStack).commit();
            }
            // currentFragment is set only after the transaction has been committed, so a later
            // call treats this fragment as the current one.
            currentFragment = fragment;
        }

    }
    private void switchFragment(FragmentTransaction transaction, final Fragment targetFragment, int parentId, String addToBackStack) {
        // Asking for the fragment that is already current returns at once, so no transaction is
        // run.
        if (currentFragment == targetFragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(parentId, targetFragment, addToBackStack).commit();
        } else {
            transaction.show(targetFragment).commit();
        }
        // The visibility hints are swapped after the commit: the old fragment gets false and the
        // target gets true.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        targetFragment.setUserVisibleHint(true);
    }
    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This name must match the one used in onResume so that the start and end events pair up.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceVolList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this,"practiceVolList");
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

}
