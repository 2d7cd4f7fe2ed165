/*
 * Supplies singletons: an ImageConfig with WebP support, resize-and-rotate and downsampling turned
 * on, and a FrescoUtil as the IImageManager.
 */
package com.elledor.webtv.basiclib.utils.fresco;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * module
 */
@Module
public class RingModule {

  @Singleton
  @Provides
  ImageConfig provideImageConfig(){
    ImageConfig config=new ImageConfig();
    config.setWebpSupportEnabled(true);
    config.setResizeAndRotateEnabled(true);
    config.setDownsampleEnabled(true);
    return config;
  }

  @Singleton
  @Provides
  IImageManager provideImageManager(){
    return new FrescoUtil();
  }
}
