/*
 * An ARouter-routed screen that shows a title and hosts a CityFragment in R.id.fragment_layout
 * under the tag city. The title falls back to a default when none is passed. addOrShowFragment
 * reuses any fragment already registered under the given tag and records the shown one in
 * currentFragment. The back control finishes the activity.
 */
package com.elledor.module_home.city;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;

@Route(path = "/home/city")
public class CityActivity extends BaseActivity {

    @Autowired(name = "title")
    String title;

    @BindView(R2.id.title)
    TextView mTitle;

    /**
     * The fragment most recently shown through addOrShowFragment; it is null until the first call.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_city;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // An empty or missing routed title falls back to the fixed default caption.
        mTitle.setText(StringUtils.isEmpty(title)?"城事":title);
        Fragment noInterestFragment = CityFragment.newInstanceWithPermissionPrompt(true);
        addOrShowFragment(noInterestFragment, R.id.fragment_layout, "city");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }


    /**
     * 添加或者显示fragment
     */
    public void addOrShowFragment(Fragment fragment, int id, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // If fragmentManager.findFragmentByTag(tag) returns a fragment, that fragment replaces the argument, and
        // the rest of the method works on it instead.
        Fragment fragmentInfo = fragmentManager.findFragmentByTag(tag);
        if (fragmentInfo != null) {
            fragment = fragmentInfo;
        }

        // Fragments that are already added go through switchFragment. Otherwise the transaction is
        // built with or without currentFragment, depending on whether it exists and is added. The
        // new fragment then becomes current.
        if (fragment.isAdded()) {
            switchFragment(transaction, fragment, id, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(id, fragment, tag).commit();
            } else {
                transaction.add(id, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }

    private void switchFragment(FragmentTransaction transaction, Fragment fragment, int id, String tag) {
        // The requested fragment is already current, so nothing needs to change.
        if (currentFragment == fragment) {
            return;
        }

        if (currentFragment == null) {
            transaction.show(fragment).commit();
            currentFragment = fragment;
            fragment.setUserVisibleHint(true);
            return;
        }

        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(id, fragment, tag).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }

        // After the transaction is built, the user-visible hint moves from the old fragment to the
        // new one.
        currentFragment.setUserVisibleHint(false);
        currentFragment = fragment;
        fragment.setUserVisibleHint(true);
    }

    /**
     * Click handler that closes the activity.
     */
    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
