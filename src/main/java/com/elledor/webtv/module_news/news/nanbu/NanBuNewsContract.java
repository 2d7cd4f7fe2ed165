/*
 * Declares the roles of a paged news list. The model loads a catalog page given as a string, and
 * results and error messages carry isLoadMore, which separates appending from replacing.
 */
package com.elledor.webtv.module_news.news.nanbu;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface NanBuNewsContract {
    interface NanBuNewsView{
        void showNews(List<NewsBean> newsList,boolean isLoadMore);
        void showError(String msg,boolean isLoadMore);
    }

    interface NanBuNewsModel{
        void loadNews(String catalogId,String page);
    }

    interface NanBuNewsPresenter{
        void showNews(List<NewsBean> newsList,boolean isLoadMore);
        void showError(String msg,boolean isLoadMore);
        void loadNews(String catalogId,String page);
    }
}
