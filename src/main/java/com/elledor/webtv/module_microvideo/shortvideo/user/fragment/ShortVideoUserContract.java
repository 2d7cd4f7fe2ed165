/*
 * Declares the roles of a paged short-video list: the presenter passes load requests to the model,
 * and the model's results or error messages come back through the presenter to the view, with
 * isLoadMore telling an appended page from a replacing one.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user.fragment;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public interface ShortVideoUserContract {
    interface ShortVideoUserView {

        void showError(String msg, boolean isLoadMore);

        void showVideos(List<ShortVideoBean> shortVideoBeanList, boolean isLoadMore);
    }

    interface ShortVideoUserPresenter {


        /**
         * 获取视频列表数据
         */
        void loadVideos(String phone, String pageNo, int type);

        void showError(String msg, boolean isLoadMore);

        void showVideos(List<ShortVideoBean> shortVideoBeanList, boolean isLoadMore);
    }

    interface ShortVideoUserModel {
        void loadVideos(String phone, String pageNo, int type);
    }
}
