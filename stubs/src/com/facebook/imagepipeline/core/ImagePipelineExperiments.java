// Stand-in for Fresco (com.facebook.fresco:fresco, served but needs native SoLoader libraries): the pipeline's
// experimental switches, reached through ImagePipelineConfig.Builder.experiment().
package com.facebook.imagepipeline.core;

public class ImagePipelineExperiments {

    private ImagePipelineExperiments() {
    }

    public static class Builder {
        private final ImagePipelineConfig.Builder configBuilder;
        boolean webpSupportEnabled;

        Builder(ImagePipelineConfig.Builder configBuilder) {
            this.configBuilder = configBuilder;
        }

        public ImagePipelineConfig.Builder setWebpSupportEnabled(boolean webpSupportEnabled) {
            this.webpSupportEnabled = webpSupportEnabled;
            return configBuilder;
        }
    }
}
