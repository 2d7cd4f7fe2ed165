/*
 * Tab page with a single button that opens the screen registered under the route name
 * teachactivity. An html string passed to newInstance travels in the argument bundle and is read
 * back in create().
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;

public class TeachFragment extends ActivityBaseFragment {
    private String html;

    public static TeachFragment newInstance(String html) {
        TeachFragment fragment = new TeachFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teach, container, false);
    }

    @Override
    protected void onFristVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }


    @Override
    protected void create() {
        // Relies on the fragment having been made through newInstance, which sets the argument
        // bundle.
        html = getArguments().getString("html");

    }


    @OnClick(R.id.btn_teach)
    public void onClick() {
        RouterManager.router("teachactivity",this);
    }
}
