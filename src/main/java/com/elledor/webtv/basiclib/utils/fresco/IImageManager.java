package com.elledor.webtv.basiclib.utils.fresco;

import android.content.Context;

/**
 * The image library behind FrescoImageUtil; it is set up once with the app's image options.
 */
public interface IImageManager {

  void init(Context context, ImageConfig config);
}
