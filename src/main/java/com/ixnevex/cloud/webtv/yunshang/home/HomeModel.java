/*
 * Supplies the home config from the Hawk cache. getConfig passes a stored AppConfigBean to the
 * presenter, or reports an error if the "config" key is absent, and returns only after the
 * presenter has reacted.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

public class HomeModel implements HomeContract.HomeModel {
    private HomePresenter mPresenter;

    HomeModel(HomePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getConfig() {
        //如果有，则读取
        if (Hawk.contains("config")) {
            AppConfigBean result = (AppConfigBean) Hawk.get("config");
            mPresenter.setConfig(result);
        } else {
            mPresenter.setConfigError();
        }
    }

}
