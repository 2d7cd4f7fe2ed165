/*
 * Hosts one ProgramFragment for the menu given by the route's title, menuId, type and hasNew
 * values. initViews installs the toolbar and sets its title to mTitle, or to a fixed fallback text
 * when mTitle is empty. It then passes menuId, type and hasNew to the fragment and adds it under
 * the tag "title". addFragment and switchFragment share currentFragment to track which fragment is
 * on screen, hiding it before another is added or shown. The toolbar's home item acts as the back
 * button.
 */
package com.elledor.webtv.module_news.news.information.program;

import android.view.MenuItem;
import android.widget.TextView;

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
import com.elledor.webtv.basiclib.utils.StringUtils;

/**
 * 频道
 */

@Route(path = "/new/program")
public class ProgramActivity extends BaseActivity {
    @BindView(R2.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R2.id.toolbarLayout)
    Toolbar toolbarLayout;

    @Autowired(name = "title")
    String mTitle;

    @Autowired(name = "menuId")
    String menuId;

    @Autowired(name = "type")
    String type;

    /**
     * Starts as true. When it stays true the fragment also loads news for its sections; false
     * keeps the news block hidden.
     */
    @Autowired(name = "hasNew")
    boolean hasNew = true;

    private Fragment currentFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_program;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is built at this level; ProgramFragment creates its own in initView.
        return null;
    }


    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        setSupportActionBar(toolbarLayout);
        toolbarTitle.setText(StringUtils.isEmpty(mTitle) ? "新闻列表" : mTitle);
        // The route's type value becomes the fragment's menuType, which the section request sends
        // to the server.
        addFragment(ProgramFragment.newInstanceWithHasNew(menuId, type, hasNew), R.id.fragment_layout, "title");
    }


    /**
     * Looks up the tag first. If the manager already holds a fragment under that tag, such as one
     * restored after the activity is recreated, that fragment is used and the passed instance is
     * dropped.
     */
    public void addFragment(Fragment fragment, int container, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment t = fm.findFragmentByTag(tag);
        if (t != null) {
            //如果在Fragment管理里面存在则使用这个fragment
            fragment = t;
        }
        // An already-added fragment goes through switchFragment. Otherwise it is added here,
        // hiding currentFragment first when that one is on screen, and then becomes
        // currentFragment.
        if (fragment.isAdded()) {
            //如果这个fragment已经添加过了状态,则直接显示
            switchFragment(transaction, fragment, container, tag);
        } else {
            //如果这个fragment没有添加过，并且当前的currentfragment不为空，
            //说明这个currentfragment已经添加过了，也就是说每一个fragment都添加过了，那么隐藏当前，
            //然后添加新的fragment并显示
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(container, fragment, tag).commit();
            } else {
                //否则就直接添加当前的fragment并显示，说明就是第一次显示
                transaction.add(container, fragment, tag).commit();
            }
            //记录当前的fragment
            currentFragment = fragment;
        }
    }

    /**
     * Hides currentFragment, if any, and shows or adds the target. The early return covers
     * switching to the fragment already shown.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment fragment, int container, String tag) {
        if (currentFragment == fragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(container, fragment, tag).commit();
        } else {
            transaction.show(fragment).commit();
        }
        // The visibility hints change together with hide and show, so the outgoing fragment is
        // marked not visible and the incoming one visible.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leaves the screen through the normal back path.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
