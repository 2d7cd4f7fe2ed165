/*
 * Fragment that inflates a fixed layout and loads no data; its visibility hooks are left empty.
 */
package com.elledor.module_home.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.webtv.basiclib.base.BaseFragment;

public class TestFragment extends BaseFragment {
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // Dark status bar icons. The 0.2f is the bar alpha the library uses on devices that cannot
        // switch to dark icons, and fitsSystemWindows keeps the content below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false keeps inflate returning the new view. With true it would attach the view
        // to the container and return the container itself.
        return layoutInflater.inflate(R.layout.home_fragment_test, viewGroup, false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }
}
