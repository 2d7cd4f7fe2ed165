package com.elledor.webtv.basiclib.utils.fresco;

import android.app.Application;

/**
 * Entry point for image loading set-up: setup builds the Dagger component for the application,
 * init then starts the image manager with the provided options.
 */
public class FrescoImageUtil {

  private static RingComponent ringComponent;

  public static void setup(Application application) {
    ringComponent = DaggerRingComponent.builder().setApplication(application).build();
    ringComponent.inject(new FrescoImageUtil());
  }

  public static void init() {
    ringComponent.getImageManager().init(ringComponent.getApplication(),
        ringComponent.getImageConfig());
  }
}
