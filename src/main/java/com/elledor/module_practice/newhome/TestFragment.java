package com.elledor.module_practice.newhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elledor.module_practice.R;
import com.elledor.webtv.basiclib.base.BaseFragment;

/**
 * Blank page for a home tab whose type the practice home does not handle (only 25, news, and 26,
 * activities, have pages), so that tabs and pages stay the same in number.
 */
public class TestFragment extends BaseFragment {

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_fragment_test, container, false);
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
