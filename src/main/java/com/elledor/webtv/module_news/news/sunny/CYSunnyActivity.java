/*
 * Shows a screen reached through the "/news/sunny" route. Its title text comes from the launching
 * intent, and a single CYSunnyFragment built from the "id" extra goes into R.id.fragment_layout
 * under the tag "sunny". addFragment and switchFragment share currentFragment, the fragment placed
 * most recently. Because a fragment already registered under the same tag is looked up and reused,
 * a repeated call does not add a second copy. The back button only finishes the activity.
 */
package com.elledor.webtv.module_news.news.sunny;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

@Route(path = "/news/sunny")
public class CYSunnyActivity extends BaseActivity {
    /**
     * title and newsId are filled by the generated ARouter injector from the intent string extras
     * "title" and "id", and stay null if those extras are absent.
     */
    @Autowired(name = "title")
    String title;
    @Autowired(name = "id")
    String newsId;
    @BindView(R2.id.title)
    TextView titleTv;

    @Override
    protected void initViews() {
        // Needs titleTv bound and title injected before this runs, or the text is empty.
        titleTv.setText(title);
        addFragment(CYSunnyFragment.newInstance(newsId), R.id.fragment_layout, "sunny");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_sunny;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    /**
     * The activity drives no presenter itself, because the hosted fragment creates its own
     * CYSunnyPresenter.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    /**
     * Null until the first addFragment call, and updated by every add or switch, so later calls
     * know what to replace.
     */
    private Fragment currentFragment;
    public void addFragment(Fragment fragment, int layoutId, String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // When the manager already holds a fragment with this tag, for example one it restored,
        // that instance replaces the argument and the freshly built one is discarded.
        Fragment fragmentFromManager = mFragmentManager.findFragmentByTag(tag);
        // 如果从 FragmentManager 中获取到的 Fragment 不为 null，则将其赋值给 fragment 对象，并进行显示或切换操作。
        if (null != fragmentFromManager)
            fragment = fragmentFromManager;

        if (fragment.isAdded()) {
            // 如果要跳转的页面在 FragmentContainer 中已经存在，则直接显示该页面。
            switchFragment(mFragmentTransaction, fragment, layoutId, tag);
        } else if (null != currentFragment && currentFragment.isAdded()) {
            // 如果当前页面不为空且已经添加到了 FragmentContainer 中，则隐藏当前页面，并添加新的页面。
            mFragmentTransaction.hide(currentFragment).add(layoutId, fragment, tag).commit();
            // Recorded after the commit so the next addFragment or switchFragment call treats this
            // fragment as the current one.
            currentFragment = fragment;
        } else {
            // 如果当前页面为空或者当前页面不在 FragmentContainer 中，则直接将新页面添加到 FragmentContainer 中。
            mFragmentTransaction.add(layoutId, fragment, tag).commit();
            currentFragment = fragment;
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(FragmentTransaction transaction, Fragment targetFragment, int layoutId, String tag) {
        // 如果要展示的fragment就是当前的fragment，则直接返回
        if(currentFragment == targetFragment) { return; }

        // 如果当前没有记录的fragment（例如Activity重建后），则直接显示目标fragment
        if (null == currentFragment) {
            transaction.show(targetFragment).commit();
            currentFragment = targetFragment;
            currentFragment.setUserVisibleHint(true);
            return;
        }

        // 如果要展示的fragment未被添加过，则使用hide()和add()进行切换
        if (!targetFragment.isAdded()) {
            transaction.hide(currentFragment).add(layoutId, targetFragment, tag).commit();
        } else {
            // 如果要展示的fragment已经被添加过，则使用hide()和show()进行切换
            transaction.hide(currentFragment).show(targetFragment).commit();
        }
        // The old fragment's hint is cleared before currentFragment is reassigned, and the new
        // one's hint is raised after, so each fragment that reads the hint sees the switch.
        currentFragment.setUserVisibleHint(false);
        currentFragment = targetFragment;
        currentFragment.setUserVisibleHint(true);
    }
}
