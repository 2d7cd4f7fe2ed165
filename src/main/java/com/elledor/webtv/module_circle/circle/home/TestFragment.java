/*
 * A fragment that only inflates the add-circle-tag item layout and sets dark status-bar text. Its
 * data and visibility hooks all do nothing, so it shows static content.
 */
package com.elledor.webtv.module_circle.circle.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.module_circle.R;

public class TestFragment extends BaseFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.circle_item_add_circle_tag,container,false);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows pads the content so it does not draw under the status bar. The dark
        // font keeps status icons readable on a light background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .init();
    }


}
