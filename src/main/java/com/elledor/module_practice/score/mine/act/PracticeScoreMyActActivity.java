/*
 * Hosts one list fragment that shows a user's practice activities and their scores. initViews
 * reads the caller's extras and passes them to showFragment. showFragment reuses any fragment
 * already registered under the same tag, otherwise it adds the new one. It records the fragment in
 * currentFragment so that a later switchFragment call can move away from it. The activity keeps no
 * presenter, because loading lives in the fragment. The back control only closes the screen, and
 * page-start and page-visit events are logged under one shared key.
 */
package com.elledor.module_practice.score.mine.act;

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
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

@Route(path = "/practice/practice_score_my_act")
public class PracticeScoreMyActActivity extends BaseActivity {

    /**
     * Fragment last placed in the container. It is null until showFragment first adds one, and
     * switchFragment reads it before replacing it.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void switchFragment(FragmentTransaction transaction, Fragment to, int containerViewId,
                                String tag) {
        // Asking for the fragment that is already current does nothing, so its visibility hints
        // are not toggled.
        if (currentFragment == to) {
            return;
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // 先判断是否被add过
        if (!to.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            transaction.add(containerViewId, to, tag)
                    .commit();
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.show(to)
                    .commit();
        }
        // The hints move only after the transaction calls, old fragment first, so the outgoing
        // fragment is marked hidden and the incoming one visible.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = to;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        // The extras userName, id, isVolunteer (false when absent) and instId go straight into the
        // fragment. The fixed tag is what showFragment checks for on later calls.
        showFragment(PracticeScoreMyActivityFragment.newInstance(getIntent().getStringExtra("userName"),
                getIntent().getStringExtra("id"), getIntent().getBooleanExtra("isVolunteer",false),
                getIntent().getStringExtra("instId")
        ), R.id.fragment_layout, "practice_score_my_act");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score_my_act;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter here; the fragment builds its own.
        return null;
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    public void showFragment(Fragment showFragment, int containViewId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        // If the manager already returns a fragment for this tag, that instance is used instead of
        // the one passed in.
        if (fragment != null) {
            showFragment = fragment;
        }
        if (showFragment.isAdded()) {
            switchFragment(transaction, showFragment, containViewId, tag);
        } else {
            // An earlier fragment that is still attached takes part in the same transaction as the
            // new one. On the first call currentFragment is null, so only the new fragment is
            // involved.
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(containViewId, showFragment, tag)
                        .commit();
            } else {
                transaction.add(containViewId, showFragment, tag)
                        .commit();
            }
            // currentFragment is set here only for the not-yet-added branch; the added branch
            // updates it inside switchFragment.
            currentFragment = showFragment;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with logPageVisit in onPause, and both must use the same page key.
        ActionLogUtils.getInstance().onPageStart(this, "practiceActMine");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceActMine");
    }
}
