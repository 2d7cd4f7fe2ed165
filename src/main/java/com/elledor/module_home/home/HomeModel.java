/*
 * Loads the app config from Hawk local storage rather than the network, and reports the result
 * straight back to its presenter.
 */
package com.elledor.module_home.home;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;

public class HomeModel implements HomeContract.HomeModel {

    private HomePresenter presenter;

    HomeModel(HomePresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void loadConfig() {
        // A missing "config" key counts as failure, so the view is told onConfigFailed instead of
        // receiving a null config.
        if (Hawk.contains("config")) {
            AppConfigBean appConfigBean = Hawk.get("config");
            presenter.onConfigLoaded(appConfigBean);
        }else{
            presenter.onConfigFailed();
        }
    }
}
