package com.elledor.webtv.basiclib.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideOptionsUtils {
    private static final GlideOptionsUtils instance=new GlideOptionsUtils();

    //单例模式
    private GlideOptionsUtils(){
    }

    public static GlideOptionsUtils getInstance(){
        return instance;
    }

    /**
     * Only sets the placeholder and error drawables; no transform is applied.
     */
    public RequestOptions createPlaceholderOptions(int placeHolderRes,int errorRes){
        //创建options
        return new RequestOptions()
                //设置占位图
                .placeholder(placeHolderRes)
                //设置错误异常（加载失败）图
                .error(errorRes);
    }

    /**
     * Runs centerCrop() first and then the round-corner transform, so corners are cut after that step.
     */
    public RequestOptions createCroppedRoundOptions(int placeHolderRes, int errorRes, int cornerRadius){
        //切圆角
        return new RequestOptions().centerCrop()
                //设置占位图
                .placeholder(placeHolderRes)
                //设置错误异常（加载失败）图
                .error(errorRes)
                //圆角变换（裁切）
                .optionalTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new GlideRoundTransform(cornerRadius)));
    }

    /**
     * Same transform as createCroppedRoundOptions but without the centerCrop() step.
     */
    public RequestOptions createRoundOptions(int placeHolderRes, int errorRes, int cornerRadius){
        //圆角
        return new RequestOptions()
                //圆角变换（裁切）
                .optionalTransform(new GlideRoundTransform(cornerRadius))
                //设置占位图
                .placeholder(placeHolderRes)
                //设置错误异常（加载失败）图
                .error(errorRes);
    }
}
