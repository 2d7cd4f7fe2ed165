/*
 * Links HomeActivity and HomeModel. It creates its own model, forwards getConfig to it, and passes
 * the result back to the activity as initView, or as setConfigError when nothing is cached.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

public class HomePresenter implements HomeContract.HomePresenter {
    private HomeModel mModel;
    private HomeActivity mView;

    HomePresenter(HomeActivity view) {
        this.mView = view;
        mModel = new HomeModel(this);
    }

    @Override
    public void getConfig() {
        mModel.getConfig();
    }

    @Override
    public void setConfigError() {
        mView.setConfigError();
    }

    @Override
    public void setConfig(AppConfigBean homeConfigBean) {
        mView.initView(homeConfigBean);
    }
}
