/*
 * Keeps a static Application reference for code that has no Context. onCreate and both module init
 * hooks overwrite it, and getInstance returns null until one of them has run.
 */
package com.elledor.school.app;

import android.app.Application;

import com.elledor.webtv.basiclib.base.BaseApplication;

public class SchoolApplication extends BaseApplication {
    private static Application application;

    public static Application getInstance() {
        return application;
    }

    @Override
    public void initModuleApplication(Application context) {
        application = context;
    }

    @Override
    public void initSharedModules(Application context) {
        application = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
