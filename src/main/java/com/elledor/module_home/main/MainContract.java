/*
 * Declares the startup screen's three roles: the model sends a token and fetches config, the
 * presenter receives each result or error, and the view shows the config or a config error.
 */
package com.elledor.module_home.main;

import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.home.TokenBean;

public interface MainContract {
    interface MainModel {
        void requestToken(String token);

        void loadConfig();

    }


    interface MainView {
        void showConfig(AppConfigBean appConfig);
        void showConfigError();

    }

    interface MainPresenter {

        void loadToken();

        void loadConfig();
        void onTokenLoaded(TokenBean authenticationDataBean);

        void onTokenError();

        void onConfigLoaded(AppConfigBean appConfigBean);

        void onConfigError();

    }
}
