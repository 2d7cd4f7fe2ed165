/*
 * Declares the three roles of the news-list screen. The model loads news pages, ads and the top
 * article id. The presenter receives results and numeric status codes and routes them to the view.
 * The view shows lists, ads, status messages and the top article.
 */
package com.elledor.webtv.module_news.news.newslist;

import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface NewsListContract {
    interface NewsListView {
        void showNoMore(String message);

        void showEmptyMessage(String message);

        void showLoadError(String message);

        void showRefreshError(String message);

        void showParseError(String message);

        void showNews(List<NewsBean> newsBean, boolean isLoadMore);

        void showAdv(List<AdvHomeBean> advBean);

        void showAdvMessage(String message);

        void showTopArticle(int topArticleID);

        void showTopArticleError();
    }

    interface NewsListPresenter {
        /**
         * status selects which view method shows the message; NewsListPresenter maps codes 0 to 5
         * onto them.
         */
        void showStatus(int status, String message);

        void showNews(List<NewsBean> newsBean, boolean isLoadMore);

        /**
         * In NewsListModel, an id of "0" or "1" marks a first load, and any other value marks an
         * appended page.
         */
        void loadNewsList(String innerCode, String id);

        void showAdv(List<AdvHomeBean> advBean);

        void loadAdv(String catalogId);

        void showAdvMessage(String message);

        void loadTopArticle(String siteId, String catalogId);

        void showTopArticle(int topArticleID);

        void showTopArticleError();
    }

    interface NewsListModel {
        void loadNewsList(String innerCode, String id);

        void loadAdv(String catalogId);

        void loadTopArticle(String siteId, String catalogId);
    }
}
