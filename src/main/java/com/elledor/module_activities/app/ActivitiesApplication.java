package com.elledor.module_activities.app;

import android.app.Application;
import android.content.Context;

import com.elledor.webtv.basiclib.base.BaseApplication;

/**
 * The activities module's Application, named in BaseAppConfig.APPLICATION_CLASS_NAMES: the app
 * shell calls its two hooks with the real Application, and the module's models read that context
 * back through getAppContext (null until a hook or onCreate has run).
 */
public class ActivitiesApplication extends BaseApplication {
    private static Application application;

    public static Context getAppContext() {
        return application;
    }

    @Override
    public void initModuleApplication(Application application) {
        ActivitiesApplication.application = application;
    }

    @Override
    public void initSharedModules(Application application) {
        ActivitiesApplication.application = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
