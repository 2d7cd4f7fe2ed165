/*
 * Hosts a single live-list fragment on a screen whose status bar is white with dark icons on API
 * 23 and above. onCreate reads the "title" extra and hands a new NewLiveListFragment to add, which
 * first looks for a fragment already registered under the same tag and reuses it. If that fragment
 * is not yet attached it is added, and any attached current fragment is hidden in the same
 * transaction. Otherwise addOrShowFragment swaps visibility. currentFragment records which
 * fragment is on screen, and both methods read it before they replace it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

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

/**
 * The route key lets Router open this activity by the name "newlive_list".
 */
@Route("newlive_list")
public class NewLiveListActivity extends BaseActivity {

    /**
     * Fragment most recently added or shown; null until the first add commits.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_title);
        // The light-status-bar flag needs API 23, so colouring the bar is skipped entirely on
        // older devices.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // Without this flag the window ignores setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.WHITE);

            // Dark icons keep the status bar readable against the white background.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        String title = getIntent().getStringExtra("title");
        // Passing false keeps the back button visible; a null or empty title makes the fragment
        // hide its title bar.
        add(NewLiveListFragment.newInstance(title,false), R.id.fragment_layout, "newlive");
    }

    public void add(Fragment fragment, int id, String tag){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // After recreation the FragmentManager may already hold a fragment under this tag, and
        // reusing it avoids adding a second copy to the same container.
        Fragment mFragment = manager.findFragmentByTag(tag);
        if (mFragment != null){
            fragment = mFragment;
        }

        if (!fragment.isAdded()){
            // On the first call currentFragment is null, so the fragment is simply added with
            // nothing hidden.
            if (currentFragment != null && currentFragment.isAdded()){
                transaction.hide(currentFragment)
                        .add(id,fragment,tag)
                        .commit();
            }else {
                transaction.add(id,fragment,tag).commit();
            }
            currentFragment = fragment;
        } else {
            // When reached from add, the fragment is already attached, so this takes the show
            // branch or returns early.
            addOrShowFragment(transaction, fragment, id, tag);
        }
    }

    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment, int id, String tag) {
        // The fragment is already on screen, so nothing is committed and the opened transaction is
        // dropped.
        if (currentFragment == fragment)
            return;

        if (currentFragment != null)
            transaction.hide(currentFragment);
        if (!fragment.isAdded()) {
            transaction.add(id,fragment,tag)
                    .commit();
        } else {
            transaction.show(fragment)
                    .commit();
        }
        // Flipping the hints lets a fragment that overrides setUserVisibleHint, as
        // NewLiveListFragment does, start its lazy load when it becomes the shown one.
        if (currentFragment != null)
            currentFragment.setUserVisibleHint(false);
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }
}
