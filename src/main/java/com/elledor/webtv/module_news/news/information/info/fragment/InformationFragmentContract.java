/*
 * Declares the roles for one section's news page. The model loads news pages, adverts and the
 * top-article count, the presenter forwards each result, and the view shows news, adverts or one
 * of several error states. Numbered messages from the model reach the view through
 * dispatchMessage.
 */
package com.elledor.webtv.module_news.news.information.info.fragment;

import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface InformationFragmentContract {
    interface InformationFragmentPresenter {
        /**
         * The id decides paging. In InformationFragmentModel, "0" or "1" means a first page and
         * any other value means loading more.
         */
        void loadNews(String innerCode, String id);

        void loadAdvs(String catalogId);

        void loadTopArticle(String catalogId);

        void showNews(List<NewsBean> newsList, boolean loadMore);

        void showAdvs(List<AdvHomeBean> advHomeList);

        void dispatchMessage(int type, String msg);

        void showAdvMessage(String msg);

        /**
         * resultQty is the integer read from the queryTopArticle response.
         */
        void showTopArticle(int resultQty);

        void showTopArticleError();
    }

    interface InformationFragmentView {
        void showNetworkError(String msg);

        void showNews(List<NewsBean> newsList, boolean loadMore);

        void showParseError(String msg);

        void showFailure(String msg);

        void showError(String msg);

        void showNoMore(String msg);

        void showAdvs(List<AdvHomeBean> advHomeList);

        void showAdvMessage(String msg);

        void showTopArticle(int resultQty);

        void showTopArticleError();
    }

    interface InformationFragmentModel {

        void loadNews(String innerCode, String id);

        void loadAdvs(String catalogId);

        void loadTopArticle(String catalogId);
    }
}
