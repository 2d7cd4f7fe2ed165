/*
 * Declares the three roles of the theme detail screen. The view renders theme and video results,
 * the presenter both relays those results and accepts load requests, and the model performs the
 * two network loads. isLoadMore separates a later page, which is appended and keeps existing
 * content on failure, from page 1.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme.detail;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;

import java.util.List;

public interface ShortVideoThemeDetailContract {

    interface ShortVideoThemeDetailView {

        void showThemeInfo(ShortVideoThemeBean themeBean);

        void showError(String errMsg);

        void showContentError(String errMsg, boolean isLoadMore);

        void showVideoList(List<ShortVideoBean> videos, boolean isLoadMore);
    }

    interface ShortVideoThemeDetailPresenter {

        void showThemeInfo(ShortVideoThemeBean themeBean);

        void showError(String errMsg);

        void showContentError(String errMsg, boolean isLoadMore);

        void showVideoList(List<ShortVideoBean> videos, boolean isLoadMore);

        void getThemeDetail(String tagId);

        /**
         * page is a decimal string starting at "1"; isNew chooses between listing by activity and
         * listing by tag.
         */
        void getVideoList(String tagId, String page, boolean isNew);
    }

    interface ShortVideoThemeDetailModel {

        void getThemeDetail(String tagId);

        void getVideoList(String tagId, String page, boolean isNew);
    }
}
