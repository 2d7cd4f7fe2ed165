/*
 * Host of the practice home when it is opened from a home menu entry ("/practice/home" with the
 * institution id and the title) rather than as a tab. It places one PracticeNewHomeFragment, with
 * its back button and title shown, in R.id.fragment_layout. The fragment's back button posts
 * Event.finishActivity, which closes this screen.
 */
package com.elledor.module_practice.newhome;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/practice/home")
public class PracticeHomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_home;
    }

    @Override
    protected void initViews() {
        BusFactory.getBus().register(this);
        String instId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        if (getSupportFragmentManager().findFragmentByTag("practice_home") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout, PracticeNewHomeFragment.newInstanceForCity(instId, title, false, false), "practice_home")
                    .commit();
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(Event.finishActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
