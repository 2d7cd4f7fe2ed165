/*
 * Host of the practice site list opened from a home menu entry ("/practice/practice_sub_street").
 * Extras: id (institution), status and volId (the user's volunteer state), style (the menu's
 * style), title. Style 1, 2 or 3 is a fixed list type and shows SubStreetFragment for that type;
 * any other style shows SubStreetNewFragment, whose filter picks the type and which can search.
 */
package com.elledor.module_practice.substreet;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.substreet.fragment.SubStreetFragment;
import com.elledor.module_practice.substreet.fragment_new.SubStreetNewFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;

@Route(path = "/practice/practice_sub_street")
public class SubStreetActivity extends BaseActivity {

    @BindView(R2.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_sub_street;
    }

    @Override
    protected void initViews() {
        String instId = getIntent().getStringExtra("id");
        String volId = getIntent().getStringExtra("volId");
        int status = getIntent().getIntExtra("status", 0);
        int style = getIntent().getIntExtra("style", 0);
        String name = getIntent().getStringExtra("title");
        title.setText(StringUtils.isNotEmpty(name) ? name : "实践阵地");
        Fragment fragment;
        if (style >= 1 && style <= 3) {
            fragment = SubStreetFragment.newInstance(volId, status, instId, "" + style);
        } else {
            fragment = SubStreetNewFragment.newInstance(instId, volId, status);
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_layout, fragment, "practice_sub_street")
                .commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
