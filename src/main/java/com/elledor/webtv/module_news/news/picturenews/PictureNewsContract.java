package com.elledor.webtv.module_news.news.picturenews;

import com.elledor.webtv.commonlib.entity.news.PictureBean;

/**
 * View, presenter and model roles of the picture news screen: the article with its pictures,
 * collecting it and taking the collect back, and the view count.
 */
public interface PictureNewsContract {
    interface PictureNewsView {
        void showPictureNews(PictureBean pictureBean);

        void showEmpty(String error);

        void showLoadError(String error);

        /**
         * The network could not be reached; the mask shows its no-network page with this text.
         */
        void showNoNetwork(String msg);

        void showCollectSuccess(String msg);

        void showCollectError(String msg);

        void onCancelCollectSuccess();

        void showCancelError(String msg);

        void hideLoading();
    }

    interface PictureNewsPresenter {
        void loadPictureNews(String newsId);

        void recordView(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void setDetail(PictureBean pictureBean);

        /**
         * type 0: network error, 1: load or parse error, 2: nothing to show.
         */
        void setError(int type, String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);
    }

    interface PictureNewsModel {
        void getDetail(String newsId);

        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);
    }
}
