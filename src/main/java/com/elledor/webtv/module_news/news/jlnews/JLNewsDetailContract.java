package com.elledor.webtv.module_news.news.jlnews;

import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

/**
 * View, presenter and model roles of a province/county (subscribed area) article.
 */
public interface JLNewsDetailContract {
    interface JLNewsDetailView {
        void showDetail(NormalNewsBean bean);

        void showEmpty(String message);

        void showError(String message);
    }

    interface JLNewsDetailPresenter {
        void loadDetail(String newsId);

        void onDetailLoaded(NormalNewsBean bean);

        /**
         * 0: nothing to show, 1: the request failed.
         */
        void onLoadFailed(int type, String message);
    }

    interface JLNewsDetailModel {
        void loadDetail(String newsId);
    }
}
