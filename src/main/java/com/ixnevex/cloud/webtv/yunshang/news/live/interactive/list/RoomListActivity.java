/*
 * Hosts RoomListFragment in R.id.fragment_layout. It passes the intent's title extra, and false
 * for isBottom so the back button shows. add reuses any fragment already registered under the tag
 * and hides the current one. addOrShowFragment switches visibility and user-visible hints between
 * fragments that are already added. currentFragment records which fragment is showing and is
 * updated after every transaction.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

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

@Route(value = "room_list")
public class RoomListActivity extends BaseActivity {
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_title);
        // On API 23 and later the app draws the status bar itself: -1 as an ARGB int is opaque
        // white, and the light-status-bar flag gives it dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(-1);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        add(RoomListFragment.newInstance(getIntent().getStringExtra("title"), false), R.id.fragment_layout, "roomlist");

    }

    /**
     * Add　Fragment
     *
     * @param fragment     the Fragment to add
     * @param frameLayout  container view id
     * @param tag          Fragment tag
     */
    public void add(Fragment fragment, int frameLayout, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up the tag first keeps an instance the manager already holds, for example after
        // re-creation, and drops the one passed in, so no second fragment is added under the same
        // tag.
        Fragment fragmentFromManager = fm.findFragmentByTag(tag);
        if (fragmentFromManager != null) {
            fragment = fragmentFromManager;
        }
        // An already-added fragment is only switched to; a new one is added, hiding the current
        // fragment first if there is one.
        if (fragment.isAdded()) {
            addOrShowFragment(ft, fragment, frameLayout, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                ft.hide(currentFragment).add(frameLayout, fragment, tag).commit();
            } else {
                ft.add(frameLayout, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    private void addOrShowFragment(FragmentTransaction ft, Fragment fragment, int id, String tag) {
        // Switching to the fragment that is already showing does nothing.
        if (currentFragment == fragment) {
            return;
        }
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            ft.add(id, fragment, tag).commit();
        } else {
            ft
                    .show(fragment)
                    .commit();
        }
        // Moving the hint from the old fragment to the new one lets lazily loading fragments such
        // as RoomListFragment start their load when they become visible.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

}
