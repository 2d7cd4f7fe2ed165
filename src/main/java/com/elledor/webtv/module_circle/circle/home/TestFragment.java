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
    protected void onInitPresenter() {

    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.circle_item_add_circle_tag,container,false);
    }

    @Override
    protected void onDataLoad() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onInitListeners() {

    }

    @Override
    protected void onStopLoad() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.e3(this)
                .D2(true,0.2f)
                .P(true)
                .P0();
    }


}
