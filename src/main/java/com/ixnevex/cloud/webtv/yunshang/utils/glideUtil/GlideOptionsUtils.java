/*
 * Builds Glide RequestOptions from a placeholder drawable, an error drawable and, in two of the
 * variants, a radius handed to GlideRoundTransform. Each call returns a new RequestOptions object.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import com.bumptech.glide.request.RequestOptions;

public class GlideOptionsUtils {
    private static final GlideOptionsUtils glideOptionsUtils = new GlideOptionsUtils();

    private GlideOptionsUtils() {

    }

    public static GlideOptionsUtils getInstance() {
        return glideOptionsUtils;
    }

    /**
     * Adds centerCrop. optionalTransform skips the rounding for resource types it cannot
     * transform, instead of failing the load.
     */
    public RequestOptions getOptions(int loadImage, int errorImage, int radius) {
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(loadImage).error(errorImage).
                optionalTransform(new GlideRoundTransform(radius));
        return requestOptions;
    }

    public RequestOptions getOptions(int loadImage, int errorImage) {
        RequestOptions requestOptions = new RequestOptions().placeholder(loadImage).error(errorImage);
        return requestOptions;
    }

    /**
     * Same rounding and drawables as the three-argument getOptions, but without centerCrop.
     */
    public RequestOptions getSingleImageOptions(int loadImage, int errorImage,int radius) {
        RequestOptions requestOptions = new RequestOptions().optionalTransform(new GlideRoundTransform(radius)).
                placeholder(loadImage).error(errorImage);
        return requestOptions;
    }
}
