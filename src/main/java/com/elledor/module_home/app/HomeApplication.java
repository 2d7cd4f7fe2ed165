package com.elledor.module_home.app;

import android.app.Application;
import android.content.Context;

import com.elledor.webtv.basiclib.base.BaseApplication;

/**
 * The home module's Application, named in BaseAppConfig.APPLICATION_CLASS_NAMES: the app shell
 * calls its two hooks with the real Application, and the module's models read that context back
 * through getContext (null until a hook or onCreate has run).
 */
public class HomeApplication extends BaseApplication {
    private static Application application;

    public static Context getContext() {
        return application;
    }

    @Override
    public void initModuleApplication(Application application) {
        HomeApplication.application = application;
    }

    @Override
    public void initSharedModules(Application application) {
        HomeApplication.application = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
