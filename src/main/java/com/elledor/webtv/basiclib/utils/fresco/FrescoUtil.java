/*
 * As an IImageManager, turns the three ImageConfig flags into one ImagePipelineConfig and
 * initializes Fresco with it.
 */
package com.elledor.webtv.basiclib.utils.fresco;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Image manager backed by Fresco: it starts Fresco's pipeline with the given options.
 */
public class FrescoUtil implements IImageManager {

  @Override
  public void init(Context context, ImageConfig config) {
    // Each flag maps to one builder setting; WebP support sits in the experiment() section, whose
    // setter hands back a builder for build().
    ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(context)
        .setDownsampleEnabled(config.isDownsampleEnabled())
        .setResizeAndRotateEnabledForNetwork(config.isResizeAndRotateEnabled())
        .experiment().setWebpSupportEnabled(config.isWebpSupportEnabled())
        .build();
    // Fresco must be initialized before any drawee view is used, so this call belongs at app
    // start.
    Fresco.initialize(context, pipelineConfig);
  }
}
