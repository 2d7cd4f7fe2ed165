/*
 * Declares the three roles of the short-video grid screen. The model fetches one page, the
 * presenter relays it, and the view draws it. The isLoadMore flag tells each callback whether the
 * results add to the list or replace it.
 */
package com.elledor.webtv.module_microvideo.shortvideo.home;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public interface ShortVideoHomeContract {
    interface ShortVideoHomeView {
        void showVideos(List<ShortVideoBean> videos, boolean isLoadMore);

        void showError(String error, boolean isLoadMore);
    }

    interface ShortVideoHomePresenter {
        void loadVideoList(String actId, String page);

        void showVideos(List<ShortVideoBean> videos, boolean isLoadMore);

        void showError(String error, boolean isLoadMore);
    }

    interface ShortVideoHomeModel {
        void loadVideoList(String actId, String page);
    }
}
