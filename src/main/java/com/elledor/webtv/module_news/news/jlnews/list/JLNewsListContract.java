/*
 * Declares the view, presenter and model roles for the news list: the model fetches a page, the
 * presenter relays success or failure, and the view renders it. Every callback carries isLoadMore
 * so first-page and later-page results are handled apart.
 */
package com.elledor.webtv.module_news.news.jlnews.list;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface JLNewsListContract {
    /**
     * 描述：列表页面MVP设计
     */
    interface JLNewsListView {
        void showNews(List<NewsBean> newsBeans, boolean isLoadMore);
        void showError(int type, boolean isLoadMore);
    }

    interface JLNewsListPresenter {
        void onNewsLoaded(List<NewsBean> newsBeans, boolean isLoadMore);
        void onLoadFailed(int type, boolean isLoadMore);
        void loadNews(int type, String page);
    }

    interface JLNewsListModel {
        void loadNews(int type, String page);
    }
    }
