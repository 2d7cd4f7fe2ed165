/*
 * Declares the three roles of the reporter news screen. The view calls loadNews on the presenter,
 * which forwards it to the model's requestNews; results come back through onNewsLoaded or
 * onLoadFailed, each with a loadMore flag.
 */
package com.elledor.school.school.reporter.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface SchoolReporterNewsContract {
    //中间层实现model层功能接口
    interface SchoolReporterNewsPresenter {
        /**
         * The second argument carries either a page number or a last-news ID, whichever cursor the
         * caller uses.
         */
        void loadNews(String catalogId, String lastNewsId);

        void onNewsLoaded(List<NewsBean> newsList, boolean loadMore);

        void onLoadFailed(String message, boolean loadMore);
    }

    interface SchoolReporterNewsModel {
        void requestNews(String catalogId, String lastNewsId);
    }

    interface SchoolReporterNewsView {

        void onNewsLoaded(List<NewsBean> newsList, boolean loadMore);

        void onLoadFailed(String message, boolean loadMore);
    }
}
