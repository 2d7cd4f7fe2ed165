/*
 * Keeps a static reference to the running Application so shop code can reach it through getApp;
 * each lifecycle hook below overwrites that same reference.
 */
package com.elledor.shop.app;

import android.app.Application;

import com.elledor.webtv.basiclib.base.BaseApplication;

public class ShopApplication extends BaseApplication {

    private static Application app;
    /**
     * Returns null until one of the hooks below has run.
     */
    public static Application getApp(){
        return app;
    }

    @Override
    public void initModuleApplication(Application application) {
        app = application;
    }

    @Override
    public void initSharedModules(Application application) {
        app = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }


}
