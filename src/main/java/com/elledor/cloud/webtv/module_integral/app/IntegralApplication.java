package com.elledor.cloud.webtv.module_integral.app;

import android.app.Application;
import android.content.Context;

import com.elledor.webtv.basiclib.base.BaseApplication;

/**
 * The integral module's Application, named in BaseAppConfig.APPLICATION_CLASS_NAMES: the app shell
 * calls its two hooks with the real Application, and the module's models and fragments read that
 * context back through getAppContext (null until a hook or onCreate has run).
 */
public class IntegralApplication extends BaseApplication {
    private static Application application;

    public static Context getAppContext() {
        return application;
    }

    @Override
    public void initModuleApplication(Application application) {
        IntegralApplication.application = application;
    }

    @Override
    public void initSharedModules(Application application) {
        IntegralApplication.application = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
