/*
 * Shows one list page of practice activities. It reads the id, title, type and fromType intent
 * extras, puts the title in the header and places a single PracticeActFragment in
 * R.id.fragment_layout under the tag "practice". showFragment and switchFragment share
 * currentFragment to remember which fragment the container is showing. The back button closes the
 * page, and the search button opens /practice/practice_search with the same activity id. onResume
 * and onPause log the page visit under the key "practiceList".
 */
package com.elledor.module_practice.activity;

import android.os.Bundle;
import android.view.View;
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
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;

/**
 * 实践活动的列表页
 */
@Route(path = "/practice/practice_activity_list")
public class PracticeActActivity extends BaseActivity {
    @BindView(R2.id.title)
    TextView title;
    /**
     * Fragment last put in the container. It is null until the first showFragment call, and both
     * showFragment and switchFragment reassign it.
     */
    private Fragment currentFragment;
    /**
     * Kept as a field because the search button sends it on after initViews has run.
     */
    private String activityId;

    private void switchFragment(FragmentTransaction transaction, Fragment targetFragment, int id, String tag) {
        // Asking for the fragment already on show leaves the transaction without any steps.
        if (currentFragment == targetFragment) {
            return;
        }
        // 判断需要显示的Fragment是否已经被添加到Activity中
        // 没有添加则添加
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(id, targetFragment, tag).commit();
        } else {
            transaction.show(targetFragment).commit();
        }
        // 隐藏当前的Fragment
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        // The old fragment's visible hint is cleared above before this reassignment;
        // doing the reassignment first would clear the hint on the new fragment instead.
        currentFragment = targetFragment;
        // 把需要显示的Fragment显示出来
        targetFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        activityId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("title");
        String keyWord = getIntent().getStringExtra("type");
        // A missing fromType extra becomes 0.
        int fromType = getIntent().getIntExtra("fromType",0);
        title.setText(name);
        // activityId is passed as both the first and the third argument. A missing or empty type
        // extra becomes "", so the fragment never receives a null keyword.
        showFragment(PracticeActFragment.newInstance(activityId,fromType,activityId,StringUtils.isEmpty(keyWord)?"":keyWord), R.id.fragment_layout, "practice");
    }

    public void showFragment(Fragment targetFragment, int id, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // The transaction is made here and passed to switchFragment, so both paths build on the
        // same object.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = manager.findFragmentByTag(tag);
        // A fragment the manager already holds under this tag replaces the new instance. For
        // example, if "practice" is already registered, the instance built in initViews is dropped
        // and the existing one is shown.
        targetFragment = existing == null ? targetFragment : existing;
        // 判断需要显示的Fragment是否已经被添加到Activity中
        // 没有添加则添加
        if (targetFragment.isAdded()) {
            switchFragment(transaction, targetFragment, id, tag);
        } else {
            // On the first call currentFragment is null, so only the branch at the else runs, with
            // no step for a previous fragment.
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(id, targetFragment, tag).commit();
            } else {
                transaction.add(id, targetFragment, tag).commit();
            }
            // The new fragment becomes current only after its transaction steps are set up.
            currentFragment = targetFragment;
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceList");
    }

    @OnClick({R2.id.back_btn,R2.id.search_btn})
    public void onViewClicked(View view) {
        // Only back_btn and search_btn are bound, so any other view does nothing.
        if (view.getId() == R.id.back_btn) {
            finish();
        }else if (view.getId() == R.id.search_btn){
            Bundle bundle = new Bundle();
            bundle.putString("id",activityId);
            RouterManager.navigateToPathWithBundle("/practice/practice_search",bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_activity;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The page has no presenter; all loading happens in the fragment.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }
}
