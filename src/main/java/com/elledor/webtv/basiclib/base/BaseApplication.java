/*
 * Base Application that sets up shared libraries when the process starts and forwards memory
 * pressure to Glide. onCreate configures ARouter, the LoadingLayout defaults, ZXing, Hawk, Fresco,
 * EasyHttp and the map SDK, in that order. Subclasses must implement the two abstract
 * module-initialisation methods.
 */
package com.elledor.webtv.basiclib.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.MapsInitializer;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.elledor.webtv.basiclib.R;
import com.elledor.webtv.basiclib.utils.cockroach.Cockroach;
import com.elledor.webtv.basiclib.utils.cockroach.ExceptionHandler;
import com.elledor.webtv.basiclib.utils.fresco.FrescoImageUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.weavey.loading.lib.LoadingLayout;

/**
 * 项目application基类
 * 1.提供application几个生命周期的调用
 * 2.切换Debug/Release模式时需改变其isDebug() 方法返回值
 * 3.在子工程初始化其他module的application
 */
public abstract class BaseApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();

    // ARouter is initialised first. Hawk is set up in initLibraries, which must happen before
    // BaseActivity.onCreate reads the homeGray key.
    initArouter();
    initLoadingLayout();
    initLibraries();
    EasyHttp.init(this);
    // The map SDK is told the privacy notice was both shown and agreed to. A RemoteException is
    // only printed, so start-up continues without the map set-up.
    try {
      MapsInitializer.initialize(this);
      MapsInitializer.updatePrivacyShow(this, true, true);
      MapsInitializer.updatePrivacyAgree(this, true);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

  }


  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Glide.get(this).clearMemory();
  }

  /**
   * When the UI is hidden, Glide's memory cache is cleared outright. Every level, including that
   * one, is then passed on to Glide.
   */
  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    if (level == TRIM_MEMORY_UI_HIDDEN) {
      Glide.get(this).clearMemory();
    }
    Glide.get(this).onTrimMemory(level);
  }

  private void initLoadingLayout() {
    // Global defaults for LoadingLayout's empty, error and no-network pages. BaseActivity's
    // setEmptyLayout and setErrorLayout override the text and images for a single layout.
    LoadingLayout.getConfig()
            .setAllPageBackgroundColor(R.color.white)
            .setErrorText("出错啦~请稍后重试！")
            .setEmptyText("抱歉，暂无数据")
            .setNoNetworkText("无网络连接，请检查您的网络···")
            .setErrorImage(R.drawable.error_content)
            .setEmptyImage(R.drawable.empty_content)
            .setNoNetworkImage(R.drawable.error_network)
            .setAllTipTextColor(R.color.base_global_gray_lv2)
            .setAllTipTextSize(14)
            .setReloadButtonText("点击重试~~")
            .setReloadButtonTextSize(14)
            .setReloadButtonTextColor(R.color.base_global_gray_lv2)
            .setReloadButtonWidthAndHeight(150, 40);
  }

  /**
   * 返回当前构建是否为debug版本
   *
   * @return boolean
   */
  private boolean isDebug() {
    // Always false here, so initArouter never turns on ARouter logging or debug mode.
    return false;
  }


  private void initLibraries() {
    //初始化二维码扫描功能
    ZXingLibrary.initDisplayOpinion(this);
    //初始化数据缓存结构
    Hawk.init(this).setEncryption(new NoEncryption()).build();

    //初始化fresco
    FrescoImageUtil.setup(this);

    FrescoImageUtil.init();
  }

  private void initArouter() {
    // These two lines must be written before init
    if (isDebug()) {
      ARouter.openLog();     // Print log
      ARouter.openDebug();   // Turn on debugging mode
    }

    ARouter.init(this);
  }

  private void initCockroach() {
    // 安装全局异常捕获
    final Thread.UncaughtExceptionHandler sExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    Cockroach.install(this, new ExceptionHandler() {

      @Override
      protected void onBandageExceptionHappened(Throwable throwable) {
        throwable.printStackTrace();
        toast.setText("Cockroach Worked");
      }

      @Override
      protected void onEnterSafeMode() {
      }

      @Override
      protected void onMayBeBlackScreen(Throwable throwable) {
        Thread thread = Looper.getMainLooper().getThread();
        String errorLog = "--->onUncaughtExceptionHappened:" + thread + "<---";
        // 交给系统默认的异常处理器
        sExceptionHandler.uncaughtException(thread, new RuntimeException("black screen"));
      }

      @Override
      protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
        String errorLog = "--->onUncaughtExceptionHappened:" + thread + "<---";
        new Handler(Looper.getMainLooper()).post(new Runnable() {

          @Override
          public void run() {
            toast.setText("捕获到异常");
          }
        });
      }
    });
  }

  /**
   * Implemented by subclasses; this class does not call either method itself.
   */
  public abstract void initModuleApplication(Application application);

  public abstract void initSharedModules(Application application);
}
