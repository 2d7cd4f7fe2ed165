/*
 * The activity list screen under the router path "/act/actList" (home menus of type 2/16 open it
 * with a "title" extra). It hosts one ActivityTempFragment for the site's activity list, with the
 * title bar and back button shown; the fragment loads, refreshes and pages the list and opens an
 * activity's detail when a row is tapped.
 */
package com.elledor.module_activities.act;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.module_activities.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/act/actList")
public class ActivityListActivity extends BaseActivity {

    /**
     * Optional screen title read from the "title" intent extra; when it is null or empty, the
     * default label is shown instead.
     */
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_activity_list;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            title = "活动";
        }
        if (getSupportFragmentManager().findFragmentById(R.id.act_list_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_list_container, ActivityTempFragment.newInstance(title, true, ActivityTempPresenter.TYPE_SITE))
                    .commit();
        }
    }

    @Override
    protected void initListeners() {
    }
}
