/*
 * Invite-guide tab inside ShareHome: inflates a layout with one button, which opens TeachActivity
 * through its router path. newInstance stores the given text under the "html" key, and initData
 * reads it back into htmlContent.
 */
package com.elledor.webtv.module_user.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;

public class TeachFragment extends BaseFragment {
    private String htmlContent;
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initData() {
        // Arguments are set only in newInstance, so the fragment should be created through it.
        htmlContent = getArguments().getString("html");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment_teach, container, false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public static TeachFragment newInstance(String htmlContent) {
        TeachFragment fragment = new TeachFragment();
        Bundle args = new Bundle();
        args.putString("html",htmlContent);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R2.id.btn_teach)
    public void onClick() {
        RouterManager.navigateToPath("/users/teachActivity");
    }
}
