/*
 * Hosts one shop list fragment under a title bar, using the user name, id and title from the
 * launching intent. initViews sets the title, falling back to a fixed default when the title extra
 * is empty. It then builds the list fragment and hands it to showFragment. showFragment reuses any
 * fragment already registered under the same tag, adds or switches it into the container, and
 * records it in currentFragment. onResume and onPause report page start and page visit to
 * ActionLogUtils under the same page key.
 */
package com.elledor.module_practice.score.shop;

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
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

@Route(path = "/practice/practice_score_shop")
public class PracticeScoreShopActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    /**
     * Fragment last put in the container; null until the first showFragment call, and
     * switchFragment hides it only when it is set.
     */
    private Fragment currentFragment;

    /**
     * Builds and commits one transaction with currentFragment and the target, choosing g with the
     * container and tag when the target is not yet added and M when it is.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment targetFragment, int layoutId, String tag) {
        //此方法判断要添加的Fragment是否已经添加过，添加过了就只show不add，没添加过就添加这个Fragment
        if (currentFragment == targetFragment) {
            return;
        }

        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            fragmentTransaction
                    .add(layoutId, targetFragment, tag)
                    .commit();
        } else {
            fragmentTransaction
                    .show(targetFragment)
                    .commit();
        }
        // Visibility hints move only after the commit, and currentFragment is reassigned between
        // them so it always names the fragment marked visible.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        targetFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score_shop;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter here; list loading belongs to the fragment's own presenter.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }


    @Override
    protected void initViews() {
        String userName = getIntent().getStringExtra("userName");
        String volId = getIntent().getStringExtra("id");
        String titleStr = getIntent().getStringExtra("title");
        if(StringUtils.isEmpty(titleStr)){
            title.setText("积分银行");
        }else{
            title.setText(titleStr);
        }
        // The "id" extra is passed on as the fragment's volId, which the fragment later forwards
        // under the "volId" key to the detail page.
        showFragment(PracticeScoreShopFragment.newInstance(userName,volId), R.id.fragment_layout, "practice_score_shop");
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Looks up the tag first, so a fragment the manager already holds, for example after the
     * activity is recreated, replaces the new instance from initViews; an added fragment goes
     * through switchFragment, otherwise it is added here.
     */
    public void showFragment(Fragment fragment, int frameLayout, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment mTempFragment = fragmentManager.findFragmentByTag(tag);
        if (mTempFragment != null) {
            fragment = mTempFragment;
        }
        if (fragment.isAdded()) {
            switchFragment(fragmentTransaction, fragment, frameLayout, tag);
        } else {
            // On the first call currentFragment is null, so the fragment is added without touching
            // any previous one.
            if (currentFragment != null && currentFragment.isAdded()) {
                fragmentTransaction
                        .hide(currentFragment)
                        .add(frameLayout, fragment, tag).commit();
            } else {
                fragmentTransaction.add(frameLayout, fragment, tag).commit();
            }
            // Only the add path sets currentFragment here; the already-added path sets it inside
            // switchFragment.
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
        // Paired with onPageStart in onResume, both using the key "practiceScoreBank".
        ActionLogUtils.getInstance().logPageVisit(this, "practiceScoreBank");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceScoreBank");
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }
}
