/*
 * Connects HomeActivity and HomeModel: loadConfig goes down to the model, and the model's callback
 * returns here to be forwarded to the activity. Each presenter creates its own model in the
 * constructor, and that model holds it back.
 */
package com.elledor.module_home.home;

import com.elledor.webtv.commonlib.entity.config.AppConfigBean;

public class HomePresenter implements HomeContract.HomePresenter {

    private HomeModel model;
    private HomeActivity activity;

    HomePresenter(HomeActivity activity){
        this.activity = activity;

        this.model = new HomeModel(this);
    }


    @Override
    public void loadConfig() {
        this.model.loadConfig();
    }

    @Override
    public void onConfigFailed() {
        this.activity.onConfigFailed();
    }

    @Override
    public void onConfigLoaded(AppConfigBean appConfigBean) {
        this.activity.showConfig(appConfigBean);
    }
}
