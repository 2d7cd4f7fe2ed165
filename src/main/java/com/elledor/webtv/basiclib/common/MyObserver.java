package com.elledor.webtv.basiclib.common;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Lifecycle observer that BaseActivity attaches to every screen; it logs each lifecycle event of
 * the screen it observes.
 */
public class MyObserver implements LifecycleObserver {

  private static final String TAG = "MyObserver";

  @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
  public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
    Log.d(TAG, owner.getClass().getSimpleName() + ": " + event.name());
  }
}
