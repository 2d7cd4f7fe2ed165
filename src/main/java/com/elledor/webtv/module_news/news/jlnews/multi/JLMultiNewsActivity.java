/*
 * Hosts one city-news list fragment under a toolbar whose title comes from the launching intent's
 * "title" extra. initViews sets the title and puts a JLMultiNewsFragment into the fragment_layout
 * container through addFragment. addFragment and switchFragment share currentFragment, which
 * records the fragment now showing so that the next call knows which one to take out of view in
 * the same transaction.
 */
package com.elledor.webtv.module_news.news.jlnews.multi;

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

@Route(path = "/news/jl_multi_list")
public class JLMultiNewsActivity extends BaseActivity {
    @BindView(R2.id.toolbar_layout)
    Toolbar toolbarLayout;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * initViews assigns this from the intent's "title" extra, overwriting any value injected under
     * the same key.
     */
    @Autowired(name = "title")
    String mTitle;
    /**
     * The fragment last placed by addFragment or switchFragment; it stays null until the first
     * addFragment call.
     */
    private Fragment currentFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_jlnews_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter here: the hosted fragment does all of the data loading.
        return null;
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(FragmentTransaction transaction, Fragment targetFragment, int containId, String tag) {
        // Asking for the fragment already shown ends here, so no transaction is built for a change
        // that would do nothing.
        if (currentFragment == targetFragment) {
            return;
        }
        // A fragment not yet added goes into the container under its tag, so that
        // findFragmentByTag can find it later; an added one takes the other branch on the same
        // transaction.
        if (!targetFragment.isAdded()) {
            transaction
                    .hide(currentFragment)
                    .add(containId, targetFragment, tag)
                    .commit();
        } else {
            transaction
                    .hide(currentFragment)
                    .show(targetFragment)
                    .commit();
        }
        // The hints flip only after the transaction is set up, so the outgoing fragment is told
        // false and the incoming one true.
        currentFragment.setUserVisibleHint(false);
        currentFragment = targetFragment;
        targetFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        mTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(mTitle);
        //  添加Fragment
        addFragment(
                JLMultiNewsFragment.newInstance(),
                R.id.fragment_layout,
                "jl_multi_list");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    /**
     * A fragment already registered under tag, for example one restored when the activity is
     * recreated, replaces the new instance passed in, so the container never gets a second copy.
     */
    public void addFragment(Fragment targetFragment, int containId, String tag) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            targetFragment = fragment;
        }
        // An already-added fragment goes through switchFragment. A new one is added, and the
        // current fragment is included in the transaction only if it is itself still added.
        if (targetFragment.isAdded()) {
            if (currentFragment == null) {
                currentFragment = targetFragment;
            }
            switchFragment(transaction, targetFragment, containId, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction
                        .hide(currentFragment)
                        .add(containId, targetFragment, tag)
                        .commit();
            } else {
                transaction
                        .add(containId, targetFragment, tag)
                        .commit();
            }
            currentFragment = targetFragment;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置toolbar
        setSupportActionBar(toolbarLayout);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts as back navigation and closes the screen; other items get
        // the default handling.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();// 返回
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
