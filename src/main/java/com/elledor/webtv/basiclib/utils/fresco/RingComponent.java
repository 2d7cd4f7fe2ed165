package com.elledor.webtv.basiclib.utils.fresco;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component that hands out the image options and the image manager of RingModule.
 */
@Singleton
@Component(modules = RingModule.class)
public interface RingComponent {

  void inject(FrescoImageUtil frescoImageUtil);

  ImageConfig getImageConfig();

  IImageManager getImageManager();

  Application getApplication();

  @Component.Builder
  interface Builder {

    @BindsInstance
    Builder setApplication(Application application);

    RingComponent build();
  }
}
