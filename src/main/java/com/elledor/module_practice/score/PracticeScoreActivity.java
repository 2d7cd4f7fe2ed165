/*
 * Hosts a single score fragment in R.id.fragment_layout, built from the status, instId, userName
 * and id extras. addFragment reuses a fragment the manager already holds under the tag before it
 * adds a new one, and it records the shown fragment in currentFragment. showFragment switches
 * between fragments that are already added and moves the user-visible hint from the old fragment
 * to the new one. The back button closes the screen.
 */
package com.elledor.module_practice.score;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.score.mine.PracticeScoreMineFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

@Route(path = "/practice/practice_score")
public class PracticeScoreActivity extends BaseActivity {
    private Fragment currentFragment;

    /**
     * Works on a transaction the caller has already begun. If fragment is already current, it
     * returns without touching that transaction. currentFragment must be non-null here, because
     * its hint is cleared below.
     */
    private void showFragment(FragmentTransaction fm, Fragment fragment, int container_view_id, String name) {
        if (currentFragment == fragment) {
            return;
        }
        if (!fragment.isAdded()) {
            fm.hide(currentFragment).add(container_view_id, fragment, name).commit();
        } else {
            fm.hide(currentFragment).show(fragment).commit();
        }
        // The old fragment loses its hint before the new one gains it, so only one is ever marked
        // visible.
        currentFragment.setUserVisibleHint(false);//非可见状态
        currentFragment = fragment;
        fragment.setUserVisibleHint(true);//可见状态
    }


    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score;
    }

    @Override
    protected void initViews() {
        // status defaults to 0; instId, userName and id are strings and come back null when they
        // are not passed.
        int status = getIntent().getIntExtra("status", 0);
        String instId = getIntent().getStringExtra("instId");

        String userName = getIntent().getStringExtra("userName");
        String id = getIntent().getStringExtra("id");

        // addFragment looks up this same tag, so a fragment the manager already holds under it is
        // used in place of this new instance.
        addFragment(PracticeScoreMineFragment.newInstance(userName, id, status, instId), R.id.fragment_layout, "practice_score_mine");
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    public void addFragment(Fragment fragment, int container_view_id, String name) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Whenever a match exists, the manager's instance wins and the freshly built fragment,
        // with its arguments, is dropped.
        Fragment foundFragment = fm.findFragmentByTag(name);
        if (foundFragment != null) {
            fragment = foundFragment;
        }
        if (fragment.isAdded()) {
            if (currentFragment == null) {
                currentFragment = fragment;
            }
            showFragment(ft, fragment, container_view_id, name);
        } else {
            // On the first add there is no current fragment, so only the new fragment goes into
            // the transaction; either way currentFragment then points at the fragment just added.
            if (currentFragment != null && currentFragment.isAdded()) {
                ft.hide(currentFragment).add(container_view_id, fragment, name).commit();
            } else {
                ft.add(container_view_id, fragment, name).commit();
            }
            currentFragment = fragment;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logged under the key "practiceCenter", the same key onResume uses.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceCenter");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceCenter");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
