/*
 * Mutable holder of three flags, each false until set; FrescoUtil copies each into a matching
 * Fresco pipeline option.
 */
package com.elledor.webtv.basiclib.utils.fresco;

/**
 * Image pipeline options that RingModule provides to the image manager.
 */
public class ImageConfig {

  /**
   * Passed to the pipeline's WebP setting under experiment().
   */
  private boolean webpSupportEnabled;
  /**
   * Affects only network images, through setResizeAndRotateEnabledForNetwork.
   */
  private boolean resizeAndRotateEnabled;
  /**
   * Passed to setDownsampleEnabled.
   */
  private boolean downsampleEnabled;

  public boolean isWebpSupportEnabled() {
    return webpSupportEnabled;
  }

  public void setWebpSupportEnabled(boolean webpSupportEnabled) {
    this.webpSupportEnabled = webpSupportEnabled;
  }

  public boolean isResizeAndRotateEnabled() {
    return resizeAndRotateEnabled;
  }

  public void setResizeAndRotateEnabled(boolean resizeAndRotateEnabled) {
    this.resizeAndRotateEnabled = resizeAndRotateEnabled;
  }

  public boolean isDownsampleEnabled() {
    return downsampleEnabled;
  }

  public void setDownsampleEnabled(boolean downsampleEnabled) {
    this.downsampleEnabled = downsampleEnabled;
  }
}
