/*
 * Shows one news list fragment under a toolbar whose title comes from the launching intent's
 * "title" extra. initViews creates the fragment for the category in mType and hands it to
 * addFragment. addFragment reuses a fragment already registered under the tag, tracks the shown
 * one in currentFragment, and passes already-added fragments to switchFragment. The toolbar's home
 * item triggers the back action.
 */
package com.elledor.webtv.module_news.news.jlnews.list;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

@Route(path = "/news/jl_list")
public class JLNewsListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_jlnews_list;
    }

    @BindView(R2.id.toolbar_layout)
    Toolbar toolbarLayout;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;

    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "type")
    int mType = 1;

    @Override
    protected void initViews() {
        // Reads the title straight from the intent extra, so the toolbar shows whatever the
        // launcher put under "title".
        mTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(mTitle);

        JLNewsListFragment fragment = JLNewsListFragment.newInstance(mType);
        addFragment(fragment,R.id.fragment_layout,"jlnews_list");

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }



    /**
     * Fragment last attached or switched to. addFragment and switchFragment both read it to choose
     * a branch, and both update it afterwards.
     */
    private Fragment currentFragment;
    /**
     * A fragment already registered under tag wins over the instance passed as from, so calling
     * again with the same tag reuses it. An added fragment goes through switchFragment. Otherwise
     * the transaction differs only in whether a still-added currentFragment is included before the
     * new one, and the new fragment becomes current.
     */
    public void addFragment(Fragment from, int containerId, String tag) {
        Fragment fragment;
        FragmentTransaction ft;
        FragmentManager fm = getSupportFragmentManager();

        ft = fm.beginTransaction();
        fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = from;
        }

        // 如果已经add，则显示并隐藏其他已添加的
        if (fragment.isAdded()) {
            switchFragment(ft, fragment, containerId, tag);
            // 未add过，
        } else {
            // 若没有当前显示的fragment
            if (currentFragment == null || !currentFragment.isAdded()) {
                ft.add(containerId, fragment, tag).commit();
            } else {
                ft.hide(currentFragment).add(containerId, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    /**
     * Returns at once when the target is already current, so repeated calls commit nothing.
     * Otherwise one transaction involving currentFragment and the target is committed. The
     * user-visible hint then moves from the old current fragment to the new one.
     */
    private void switchFragment(FragmentTransaction ft, Fragment fragment, int containerId, String tag) {
        if (currentFragment == fragment) {
            return;
        }
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            // 以前没有加过
            ft.add(containerId, fragment, tag).commit();
        } else {
            ft.show(fragment).commit();
        }
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate and makes the bound toolbar the action bar, so its home
        // item reaches onOptionsItemSelected.
        setSupportActionBar(toolbarLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 响应每个菜单项(按钮)
        switch (item.getItemId()) {
            // The home item acts as back and consumes the event. Every other item falls through to
            // the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
