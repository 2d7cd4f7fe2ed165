/*
 * Hosts one news-list fragment under a toolbar, reached through the router with "id" and "title"
 * intent extras. initViews reads the extras, titles the toolbar, and hands a fragment with refresh
 * enabled to showFragment. When the title is empty the toolbar gets a fixed default label.
 * showFragment reuses any fragment the fragment manager already holds under the same tag, so a
 * recreated activity does not stack a second copy. currentFragment is the state shared by
 * showFragment and switchFragment: it records which fragment is on screen so the next one can hide
 * it.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.news;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;

@Route(path = "/micro/new_list")
public class ClassicHomeNewsActivity extends BaseActivity {

    @BindView(R2.id.toolbar_layout)
    Toolbar toolbarLayout;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;

    private String newsId;
    private String newsTitle;

    private Fragment currentFragment;

    /**
     * Returns at once when asked to show the fragment already on screen. Otherwise it hides the
     * current one, adds or shows the new one, and moves the user-visible hint from the old
     * fragment to the new one so their visibility callbacks follow the switch.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment fragment, int layoutId, String tag) {
        if (currentFragment == fragment) {
            return;
        }
        if (!fragment.isAdded()) { // 先判断是否被add过
            transaction.hide(currentFragment).add(layoutId, fragment, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
        }
        currentFragment.setUserVisibleHint(false);
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_news_list;
    }

    @Override
    protected void initViews() {
        // Either extra may be absent: the fragment stores an empty id as "0", and the toolbar
        // falls back to its default label.
        newsId = getIntent().getStringExtra("id");
        newsTitle = getIntent().getStringExtra("title");
        setSupportActionBar(toolbarLayout);
        toolbarTitle.setText(StringUtils.isEmpty(newsTitle) ? "新闻列表" : newsTitle);
        // The tag "title" is the key showFragment uses to find a fragment the fragment manager has
        // restored.
        showFragment(ClassicHomeNewsFragment.newInstanceWithFlag(newsId,true), R.id.fragment_layout, "title");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarDarkFont(true).titleBar(toolbarLayout).init();
    }

    public void showFragment(Fragment fragment, int layoutId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager still holds the fragment added under this tag, so
        // the new instance passed in is dropped in favour of the restored one.
        Fragment needShowFragment = fragmentManager.findFragmentByTag(tag);

        if (needShowFragment != null) {
            fragment = needShowFragment;
            if (currentFragment == null) { // 重建后恢复的fragment即为当前页面
                currentFragment = fragment;
            }
        }

        if (fragment.isAdded()) { // 判断这个Fragment是否add过
            switchFragment(transaction, fragment, layoutId, tag); // 如果被add过,那就切换显示
        } else { // 没有被add过
            //当前fragment不为空,且已经被add过
            if (currentFragment != null && currentFragment.isAdded()) {
                // 隐藏当前的Fragment,add下一个Fragment
                transaction.hide(currentFragment).add(layoutId, fragment, tag).commit();
            } else { // 当前没有可隐藏的fragment
                // add下一个Fragment
                transaction.add(layoutId, fragment, tag).commit();
            }
            // Only the add path sets currentFragment here; the switch path updates it inside
            // switchFragment.
            currentFragment = fragment;// 记录当前页面的fragment对象
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            // The toolbar's navigation button arrives as android.R.id.home and closes the
            // activity.
            case android.R.id.home:
                //在这里处理toolbar的返回事件
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
