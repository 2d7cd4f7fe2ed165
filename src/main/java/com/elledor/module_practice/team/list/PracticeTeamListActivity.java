/*
 * Hosts the volunteer-team list screen. It reads the launch extras, sets the title and places one
 * PracticeTeamListFragment into the container view. showFragment first looks the fragment up by
 * tag, so a fragment the FragmentManager already restored is reused rather than added a second
 * time. switchFragment hides the current fragment and then shows or adds the target. Both methods
 * read and update currentFragment, which must point at the visible fragment before switchFragment
 * runs. Page-visit logging starts in onResume and is recorded in onPause.
 */
package com.elledor.module_practice.team.list;

import android.view.View;
import android.widget.TextView;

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

@Route(path = "/practice/practice_team_list")
public class PracticeTeamListActivity extends BaseActivity{

    @BindView(R2.id.title)
    TextView title;//标题

    /**
     * The fragment last shown in the container; it stays null until the first showFragment call
     * sets it.
     */
    private Fragment currentFragment;

    /**
     * 切换fragment
     * */
    private void switchFragment(FragmentTransaction transaction,Fragment toFragment,int containerId,String tag) {
        // If the target is already current there is nothing to commit. Otherwise the old fragment
        // is hidden rather than removed, so its view and state survive the swap.
        if (currentFragment != toFragment) {
            // 判断是否添加
            if (!toFragment.isAdded()) {
                transaction.hide(currentFragment).add(containerId, toFragment, tag).commit();
            } else {
                transaction.hide(currentFragment).show(toFragment).commit();
            }
            // The visibility hints move with the swap, so the old fragment is marked hidden and
            // the new one visible.
            currentFragment.setUserVisibleHint(false);
            currentFragment = toFragment;
            currentFragment.setUserVisibleHint(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_team_list;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {

    }

    @Override
    protected void initViews() {
        // Missing string extras come back null, status defaults to 0 and both flags default to
        // false. Those defaults select the plain list with search and the bottom bar shown.
        String volId = getIntent().getStringExtra("volId");
        String instId = getIntent().getStringExtra("instId");
        String streetId = getIntent().getStringExtra("streetId");
        int status= getIntent().getIntExtra("status",0);
        boolean isStreet= getIntent().getBooleanExtra("isStreet",false);
        boolean isMine= getIntent().getBooleanExtra("isMine",false);
        String titleText= getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default heading.
        if (StringUtils.isEmpty(titleText)){
            title.setText("志愿团体");
        }else {
            title.setText(titleText);
        }
        // The fixed tag lets showFragment find the restored fragment after recreation instead of
        // stacking a second copy.
        showFragment(PracticeTeamListFragment.newInstance(instId,volId,status,streetId,isStreet,isMine),R.id.fragment_layout,"practice_team_list");
    }

    /**
     * 显示fragment
     * */
    public void showFragment(Fragment toFragment, int containerId, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // After the activity is recreated, the FragmentManager already holds a fragment under this
        // tag, so the freshly built one is dropped in its favour.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (null != fragment) {// 已存在则复用该fragment
            toFragment = fragment;
        }
        if (toFragment.isAdded()) {
            // A reused fragment with no current fragment yet becomes current first, so
            // switchFragment then sees the two as equal and commits nothing.
            if (currentFragment == null) {
                currentFragment = toFragment;
            }
            switchFragment(transaction, toFragment, containerId, tag);
        } else {
            // On a fresh activity there is nothing to hide, so the fragment is simply added.
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(containerId, toFragment, tag).commit();
            } else {
                transaction.add(containerId, toFragment, tag).commit();// 增加一个Fragment
            }
            currentFragment = toFragment;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceTeamList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceTeamList");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn){
            finish();
        }
    }


}
