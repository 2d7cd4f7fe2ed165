/*
 * Adds nothing to StandardGSYVideoPlayer; each of its three constructors only passes through,
 * giving layouts and code a type of their own.
 */
package com.elledor.webtv.commonlib.utils.view.video.normalvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Inline video player of the normal news detail.
 */
public class QYVideoPlayer2 extends StandardGSYVideoPlayer {

    public QYVideoPlayer2(Context context) {
        super(context);
    }

    public QYVideoPlayer2(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QYVideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
