/*
 * Declares the three roles of the news list: the model fetches, the presenter relays, and the view
 * shows either news or an error.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface ClassicHomeNewsContract {
    interface ClassicHomeNewsModel {
        void loadNews(String innerCode,String newsId);
    }

    interface ClassicHomeNewsPresenter {
        void loadNews(String innerCode,String newsId);

        /**
         * isMore is false for a first page, which replaces the shown list, and true for a result
         * that extends it.
         */
        void showNews(List<NewsBean> newsList, boolean isMore);

        void showError(String error, boolean isMore);
    }

    interface ClassicHomeNewsView {
        void showNews(List<NewsBean> newsList, boolean isMore);

        void showError(String error, boolean isMore);
    }
}
