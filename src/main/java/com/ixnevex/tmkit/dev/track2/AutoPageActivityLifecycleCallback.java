/*
 * Counts started activities to tell when the app as a whole enters the foreground or background,
 * and forwards each activity resume and pause to AutoEventManagerManager as a page show or hide.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @method desc 埋点用的 ActivityLifecycleCallbacks
 */
class AutoPageActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
  /**
   * Number of activities between onStart and onStop. Only the rise from 0 to 1 and the fall to 0
   * produce events.
   */
  private int startedCount;

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    this.startedCount += 1;
    // Only the first start counts as foreground. When activity A opens B, B starts before A stops,
    // so the count goes 1, 2, 1 and no background/foreground pair is sent.
    if (startedCount == 1) {
      AutoEventManagerManager.getInstance().onAppForeground();
    }
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    AutoEventManagerManager.getInstance().onActivityResumed(activity);
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    AutoEventManagerManager.getInstance().onActivityPaused(activity);
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    this.startedCount = Math.max(0, startedCount - 1);
    // The count is kept at zero or above, so stops without a matching start still report
    // background and later starts still report foreground.
    if (startedCount <= 0) {
      AutoEventManagerManager.getInstance().onAppBackground();
    }
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {

  }


}
