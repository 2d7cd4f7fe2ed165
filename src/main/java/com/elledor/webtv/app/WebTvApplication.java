package com.elledor.webtv.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.base.BaseAppConfig;
import com.elledor.webtv.basiclib.base.BaseApplication;
import com.elledor.webtv.commonlib.base.ComminApplication;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.example.sdk2.config.Config;
import com.ixnevex.tmkit.dev.track2.Tracker;

import java.lang.reflect.Method;

/**
 * The app shell: the Application the manifest names. After BaseApplication's set-up it makes the
 * route tables known to ARouter, points the tracking kit and the statistics SDK at the servers of
 * the settings, and runs the module application hooks of every class that BaseAppConfig lists.
 */
public class WebTvApplication extends ComminApplication {

    /** The route tables of this build: the processor's (module "app"), the ones kept in the source tree and ARouter's own. */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_school",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_party",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_school",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_shop"};

    @Override
    public void onCreate() {
        super.onCreate();
        registerRouteTables();
        ChannelConfigService settings = (ChannelConfigService) ARouter.getInstance().build("/app/config").navigation();
        Tracker.baseUrl = settings.getTrackUrl();
        Config.baseUrl = settings.getStatisticsUrl();
        for (String className : BaseAppConfig.APPLICATION_CLASS_NAMES) {
            BaseApplication module = moduleApplication(className);
            if (module != null) {
                module.initModuleApplication(this);
                module.initSharedModules(this);
            }
        }
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files, or through its Gradle plugin,
     * which calls LogisticsCenter.register for each table; neither runs in this host, so the
     * tables are registered here the way the plugin does it, and ARouter's after-init (its
     * interceptor service) runs again with them.
     */
    private static void registerRouteTables() {
        try {
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route tables can't be registered", e);
        }
    }

    /** This shell for its own class and ComminApplication; the module's class if it is in the build; else null. */
    private BaseApplication moduleApplication(String className) {
        if (className.equals(ComminApplication.class.getName())) {
            return this;
        }
        try {
            return (BaseApplication) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
