/*
 * Hosts one web-page fragment for the "/news/title" route. initViews builds a TitleNewsFragment
 * from the routed fields and shows it under the tag "title" in R.id.fragment_layout. showFragment
 * and switchFragment keep currentFragment pointing at the visible fragment and hide the previous
 * one. The activity is registered on the event bus from initViews until onDestroy, so a
 * finishActivity event (posted by the fragment's back button when the page has no history) closes
 * it. On API 23 and above, onCreate paints the status bar white with dark icons.
 */
package com.elledor.webtv.module_news.news.titlenews;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/news/title")
public class TitleNewsActivity extends BaseActivity  implements TitleNewsContract.TitleNewsView {
    /**
     * The fragment now shown in the container. It is null until showFragment runs for the first
     * time.
     */
    private Fragment currentFragment;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "url")
    String mUrl;

    @Autowired(name = "id")
    String newsId;
    @Autowired(name = "logo")
    String logo;
    @Autowired(name = "hasShare")
    boolean hasShare;
    @Autowired(name = "hasJS")
    boolean hasJS;
    /**
     * Reached only from showFragment when currentFragment is already set, because
     * hide(currentFragment) needs a non-null fragment. It commits the transaction it is given, so
     * the caller must not use that transaction again.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment newFragment, int containerViewId, String tag) {
        if (currentFragment == newFragment) {
            //当前显示的就是要显示的Fragment 就直接return
            return;
        }
        if (!newFragment.isAdded()) {
            //判断需要显示的Fragment是否创建  没有创建就隐藏当前的 进行添加
            transaction.hide(currentFragment).add(containerViewId, newFragment, tag)
                    .commit();
        } else {
            transaction.hide(currentFragment)
                    .show(newFragment).commit();
        }
        //在setUserVisibleHint中制造回调
        currentFragment.setUserVisibleHint(false);
        currentFragment = newFragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        BusFactory.getBus().register(this);
        // Values reach the fragment through setters rather than arguments. The fragment saves them
        // itself in onSaveInstanceState.
        TitleNewsFragment oneFragment = TitleNewsFragment.newInstanceFull(mTitle, mUrl,newsId,logo,hasShare,hasJS);
        showFragment(oneFragment, R.id.fragment_layout, "title");
    }

    @Override
    protected void initListeners() {

    }

    /**
     * A fragment already attached under the same tag takes priority over wantedShowFragment. For
     * example, after recreation the FragmentManager has restored the "title" fragment, and reusing
     * it avoids adding a second copy.
     */
    public void showFragment(Fragment wantedShowFragment, int containerViewId, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment oneFragment = fm.findFragmentByTag(tag);
        if (oneFragment != null) {
            wantedShowFragment = oneFragment;
        }
        if (wantedShowFragment.isAdded()) {
            // The fragment is attached but nothing is tracked yet, as happens after recreation. It
            // is shown and becomes current without hiding anything.
            if (currentFragment == null) {
                transaction.show(wantedShowFragment).commit();
                currentFragment = wantedShowFragment;
            } else {
                switchFragment(transaction, wantedShowFragment, containerViewId, tag);
            }
        } else {
            // A new fragment hides the tracked one only if that one is still attached. In both
            // branches the new fragment becomes current.
            if (currentFragment != null&&currentFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(containerViewId, wantedShowFragment, tag)
                        .commit();
            } else {
                transaction.add(containerViewId, wantedShowFragment, tag).commit();
            }
            currentFragment = wantedShowFragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_title;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter at this level; the fragment creates its own TitleNewsPresenter.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.finishActivity event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete share flows that were started from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the white bar with dark icons is only
        // set up there. Older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFFFFFFF);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so no finishActivity event reaches a
        // destroyed activity.
        BusFactory.getBus().unregister(this);
    }



}
