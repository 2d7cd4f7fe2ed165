/*
 * Callbacks for a video item, identified by index: one when it is tapped and one when it is
 * played.
 */
package com.elledor.module_activities.utils.inter;

public interface ActVideoCallBack {
    /**
     * @param index 下标
     */
    void onVideoClicked(int index);

    /**
     * 视频播放的回调接口。
     * @param index 下标
     */
    void onVideoPlayed(int index);
}
