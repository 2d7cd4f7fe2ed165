/*
 * Hosts one page fragment built from the launching intent's "title", "url" and "id" extras, placed
 * in R.id.fragment_layout under the tag "title". The activity joins the shared event bus in
 * onCreate and leaves it in onDestroy, so a posted finishActivity event closes the screen. The
 * fragment's back button relies on this once its web history is used up. The add helper reuses any
 * fragment already registered under the same tag, so a recreated activity does not stack a second
 * copy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("news_title")
public class TitleNewsActivity extends BaseActivity implements TitleNewsContract.TitleNewsView{

    /**
     * The fragment last added or shown by add or addOrShowFragment; it is hidden before another
     * one enters the container, and it is null until the first add.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_title);
        //更改状态栏为白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //更改状态栏为白色
            window.setStatusBarColor(Color.WHITE);
            //改变文字颜色为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Pairs with the unregister in onDestroy; between the two, any finishActivity event posted
        // on the bus, from whatever screen, finishes this activity.
        BusFactory.getBus().register(this);
        add(TitleNewsFragment.newInstance(getIntent().getStringExtra("title"),getIntent().getStringExtra("url"),getIntent().getStringExtra("id")), R.id.fragment_layout,"title");
    }


    /**
     * A fragment found under the tag replaces the one passed in. If the chosen fragment is
     * attached, it goes to addOrShowFragment to be shown. Otherwise it is added, hiding the
     * current fragment first if that one is attached, and it becomes current.
     */
    public void add(Fragment fragment, int containerViewId, String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment temp = mFragmentManager.findFragmentByTag(tag);
        if (temp != null) {
            fragment = temp;
        }
        if (fragment.isAdded()) {
            addOrShowFragment(transaction, fragment, containerViewId, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(containerViewId, fragment, tag).commit();
            } else {
                transaction.add(containerViewId, fragment, tag).commit();
            }
            currentFragment = fragment;
        }

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it; the event
     * carries no data, and any non-null one finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity even) {
        if (even != null) {
            finish();
        }
    }

    /**
     * 添加或者显示碎片
     *
     * @param transaction
     * @param fragment
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, int id, String tag) {
        // The fragment is already on screen, so nothing is hidden or shown and the visibility
        // hints keep their values.
        if (currentFragment == fragment)
            return;
        if (currentFragment != null)
            transaction.hide(currentFragment);
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction
                    .add(id, fragment, tag).commit();
        } else {
            transaction
                    .show(fragment).commit();
        }
        // Flipping the hints is what starts lazy loading in fragments that override
        // setUserVisibleHint; TitleNewsFragment loads its page on a true hint.
        if (currentFragment != null)
            currentFragment.setUserVisibleHint(false);
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
