/*
 * Screen routed at /home/default that shows a router-supplied title, closes on its back button and
 * hosts a TestFragment in its container. The base activity calls the overridden hooks, and
 * initViews6 reads the bound views and the injected title, so both must already be filled when
 * initViews runs. It has no presenter and loads no data of its own.
 */
package com.elledor.module_home.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

@Route(path = "/home/default")
public class DefaultActivity extends BaseActivity {

    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView mTitle;

    /**
     * Filled from the route extra "title". If the caller omits it, it stays null and the title
     * view is shown empty.
     */
    @Autowired(name = "title")
    String title;

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_default;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }



    @Override
    protected void initViews() {
        initViews6();
    }


    private void initViews6() {

        mTitle.setText(title);

        backBtn.setOnClickListener((view) -> {
            // Reports the click to the tracker first, so the event is recorded before the screen
            // finishes.
            AutoTrackerAgent.onViewClickAgent(view);
            closeSelf(view);
        });

        FragmentManager fm = getSupportFragmentManager();
        // Adds the fragment only when the container is empty. After a configuration change, the
        // fragment manager restores the earlier fragment, and adding another would stack a second
        // copy on top of it.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction tx = fm.beginTransaction();
            TestFragment tf = new TestFragment();
            // fragment_container 为Activity布局中声明的容器id
            tx.add(R.id.fragment_container, tf);
            tx.commit();
        }
    }

    private void closeSelf(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Ignores the builder it is given and applies the base activity's own bar setup instead.
        initImmersionBar();
    }
}
