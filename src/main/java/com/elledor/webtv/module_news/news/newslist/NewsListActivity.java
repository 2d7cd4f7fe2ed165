/*
 * Hosts a single news-list fragment for a category passed in the launching intent, with a toolbar
 * title and an optional search button. initViews reads the extras "hasSearch", "id" and "title",
 * then adds the fragment. addFragment and switchFragment share currentFragment, so a fragment the
 * manager already holds under a tag is shown rather than added twice, and the previously visible
 * one is hidden. The search button opens the search route with the stored category id, so
 * initViews must run before any click.
 */
package com.elledor.webtv.module_news.news.newslist;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

@Route(path = "/news/newsList")
public class NewsListActivity extends BaseActivity {
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    @BindView(R2.id.toolbar_layout)
    Toolbar toolbarLayout;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;


    /**
     * The fragment currently visible in the container; it is hidden when another fragment is added
     * or switched in.
     */
    private Fragment currentFragment;
    /**
     * Filled from the intent in initViews; either may be null when its extra is absent.
     */
    private String categoryId,title;


    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_newslist;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Hides the current fragment, then adds targetFragment if the manager does not hold it yet, or
     * shows it if it does, all in the caller's transaction, which this method commits. If
     * targetFragment is already current, it returns early without committing. Afterwards the
     * user-visible hint moves from the old fragment to the new one.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment targetFragment, int containerViewId, String tag) {

        if (currentFragment == targetFragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(containerViewId, targetFragment, tag).commit();
        } else {
            transaction.show(targetFragment).commit();
        }
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        // The search button is hidden unless the intent carries hasSearch=true; a missing extra
        // defaults to false.
        if(getIntent().getBooleanExtra("hasSearch",false)){
            searchBtn.setVisibility(View.VISIBLE);
        }else{
            searchBtn.setVisibility(View.GONE);
        }
        categoryId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setSupportActionBar(toolbarLayout);
        // An empty or missing title falls back to the default list heading.
        toolbarTitle.setText(StringUtils.isEmpty(title)?"新闻列表":title);

        // The tag "title" lets addFragment find this same fragment again after the manager
        // restores it, instead of adding a second copy.
        addFragment(NewListFragment.newInstance(categoryId), R.id.fragment_layout, "title");
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Passes the category id as catalogId and subCatalog=1 to the search screen.
                ARouter.getInstance()
                        .build("/home/search")
                        .withString("catalogId",categoryId)
                        .withInt("subCatalog",1)
                        .navigation();
            }
        });
    }

    /**
     * 添加或显示 fragment
     */
    public void addFragment(Fragment fragment, int containerViewId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already registered under the tag replaces the one passed in, so a new
        // instance created by the caller is dropped whenever one exists.
        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        if (tempFragment != null) {
            fragment = tempFragment;
        }
        if (fragment.isAdded()) {
            switchFragment(transaction, fragment, containerViewId, tag);
        } else {
            // With no visible current fragment, the new one is simply added; otherwise the old one
            // is hidden in the same commit.
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(containerViewId, fragment, tag).commit();
            } else {
                transaction.add(containerViewId, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button behaves like the back key.
        if (android.R.id.home == id) {
            // 点击当前activity图标返回上一层activity
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
