/*
 * Declares the view, presenter and model roles of the rank screen. Results travel as a video list
 * or an error message, each with an isLoadMore flag, and the page travels as a string.
 */
package com.elledor.webtv.module_microvideo.shortvideo.rank;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public interface ShortVideoRankContract {
    interface ShortVideoRankView {
        void showError(String msg, boolean isLoadMore);
        void showVideos(List<ShortVideoBean> videoList,boolean isLoadMore);
    }

    interface ShortVideoRankPresenter{
        void loadRank(int type,String activityId,String page);
        void onError(String msg,boolean isLoadMore);
        void onSuccess(List<ShortVideoBean> videoList,boolean isLoadMore);
    }

    interface ShortVideoRankModel{
        void requestRank(int type,String activityId,String page);
    }
}
