/*
 * A Glide bitmap transformation that rounds the corners of the incoming bitmap, with the radius
 * given in dp and converted to pixels once, in the constructor. transform ignores the target size
 * and passes the bitmap to roundBitmap. roundBitmap takes a same-sized ARGB_8888 bitmap from the
 * pool, or creates one, then paints the source through a BitmapShader into a rounded rectangle
 * that covers the whole bitmap.
 */
package com.elledor.webtv.basiclib.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    //默认radius为4
    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int radius) {
        super();
        //因为转换的时候是按照pix转化的，而我们传的值都是dp
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }


    /**
     * Writes the class name and radius, so the disk-cache key varies with radius.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key holds the pixel radius, so on a density-2.0 device a radius of 4 adds "8.0"
        // after the class name, and different radii get separate cache entries.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }
    //根据bitmap获取圆角bitmap
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        //bitmap为null，则直接返回null
        if (null == bitmap) {
            return null;
        }
        //从bitmap获取为w和h然后从bitmap获取对应大小格式的bitmap，如果为空则创建一个bitmap
        Bitmap bitmap1= pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap1 ==null){
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //创建一个canvas画布
        Canvas canvas = new Canvas(bitmap1);
        //创建一个画笔并设置着色器和抗锯齿等
        Paint paint = new Paint();
        // The shader draws the source at its own size with no scaling, and the rectangle below
        // matches that size, so each drawn pixel lines up with the same pixel in the source.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //创建一个与bitmap等大的rectf，按照rectf和radius进行圆角裁切
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap1;
    }

}
