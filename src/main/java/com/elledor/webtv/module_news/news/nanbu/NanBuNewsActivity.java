/*
 * Hosts a single NanBuNewsFragment list under a toolbar title and is reached through the
 * "/news/nb_list" route. initViews reads the title and adds the fragment built from catalogId and
 * type. addFragment and switchFragment keep currentFragment pointing at the fragment last shown.
 * They reuse one already registered under the same tag instead of adding another.
 */
package com.elledor.webtv.module_news.news.nanbu;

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

@Route(path = "/news/nb_list")
public class NanBuNewsActivity extends BaseActivity {
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R2.id.toolbar_layout)
    Toolbar toolbarLayout;

    private Fragment currentFragment;

    @Autowired(name = "catalogId")
    String catalogId;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "type")
    int type;

    /**
     * Does nothing when show is already current. Otherwise it adds show to container under tag if
     * show is not attached yet, or passes it to transaction.show if it is. It then moves the user-visible hint
     * from the old current fragment to the new one.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment show, int container, String tag) {
        if (currentFragment == show) {
            return;
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!show.isAdded()) {
            transaction.add(container, show, tag).commit();
        } else {
            transaction.show(show).commit();
        }

        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = show;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initViews() {
        // The intent's "title" extra replaces whatever mTitle held before it is shown, so the
        // toolbar shows null text if the extra is absent.
        mTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(mTitle);
        addFragment(NanBuNewsFragment.newInstance(catalogId,type), R.id.fragment_layout, "nb_news_list");
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * A fragment found under tag takes the place of the one passed in, so repeated calls with
     * "nb_news_list" keep one instance. An attached fragment goes through switchFragment. An
     * unattached one is added, with currentFragment passed to transaction.hide first only when it exists and is
     * attached, and becomes currentFragment.
     */
    public void addFragment(Fragment show, int container, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            show = fragment;
        }

        if (show.isAdded()) {
            switchFragment(transaction, show, container, tag);

        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(container, show, tag).commit();
            } else {
                transaction.add(container, show, tag).commit();
            }

            currentFragment = show;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the toolbar as the support action bar, so its items reach
        // onOptionsItemSelected, where the home item goes back.
        setSupportActionBar(toolbarLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_jlnews_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter: this screen only hosts the fragment.
        return null;
    }
}
