/*
 * Host of the picture scoop form when it is opened from the scoop home's publish menu
 * ("/broke/scoopPic") rather than as a home tab. It places one ScoopAddPictureFragment in
 * R.id.fragment_layout and gives it the input-listener hooks of this activity; there is no bottom
 * bar to hide here.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.module_broke.R;

@Route(path = "/broke/scoopPic")
public class ScoopAddPictureActivity extends BaseActivity {

    private final HomeActivityInterface hostCallback = new HomeActivityInterface() {
        @Override
        public void addInputListener(InputListener inputListener) {
            ScoopAddPictureActivity.this.addInputListener(inputListener);
        }

        @Override
        public void removeInputListener(InputListener inputListener) {
            ScoopAddPictureActivity.this.removeInputListener(inputListener);
        }

        @Override
        public void hideBottomBar() {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, ScoopAddPictureFragment.newInstance(StringUtils.isEmpty(title) ? "" : title, hostCallback), "scoop_pic")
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
    }
}
