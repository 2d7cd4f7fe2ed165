/*
 * Declares the roles of the config flow: the model loads the config, the presenter relays success
 * or failure, and the view shows either the config or the failure.
 */
package com.elledor.module_home.home;

import com.elledor.webtv.commonlib.entity.config.AppConfigBean;

public interface HomeContract {

    interface HomeModel{
        void loadConfig();//MVP 需要的M层方法
    }

    interface HomeView {
        void onConfigFailed();
        void showConfig(AppConfigBean appConfigBean);
    }

    interface HomePresenter {
        void loadConfig();
        void onConfigFailed();
        void onConfigLoaded(AppConfigBean appConfigBean);
    }
}
