// Stand-in for Fresco (com.facebook.fresco:fresco, served but needs native SoLoader libraries): the image pipeline
// options, built with the same builder calls as the library.
package com.facebook.imagepipeline.core;

import android.content.Context;

/**
 * The stub stores its options, but no code here reads them back.
 */
public class ImagePipelineConfig {

    private final boolean downsampleEnabled;
    private final boolean resizeAndRotateEnabledForNetwork;
    private final boolean webpSupportEnabled;

    private ImagePipelineConfig(Builder builder) {
        downsampleEnabled = builder.downsampleEnabled;
        resizeAndRotateEnabledForNetwork = builder.resizeAndRotateEnabledForNetwork;
        webpSupportEnabled = builder.experimentsBuilder.webpSupportEnabled;
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private boolean downsampleEnabled;
        private boolean resizeAndRotateEnabledForNetwork = true;
        private final ImagePipelineExperiments.Builder experimentsBuilder = new ImagePipelineExperiments.Builder(this);

        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            this.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public Builder setResizeAndRotateEnabledForNetwork(boolean enabled) {
            this.resizeAndRotateEnabledForNetwork = enabled;
            return this;
        }

        public ImagePipelineExperiments.Builder experiment() {
            return experimentsBuilder;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
