// Stand-in for Fresco (com.facebook.fresco:fresco, served but needs native SoLoader libraries): the library's
// one-time set-up; the stand-in keeps the pipeline configuration it is given.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {

    private static ImagePipelineConfig config;

    private Fresco() {
    }

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        config = imagePipelineConfig;
    }
}
