/*
 * Declares the three roles of the column list screen: the view renders states and news, the model
 * issues the two requests, and the presenter relays between them. Requests go from view to
 * presenter to model, and results come back through showState, onNewsLoaded, onReset and
 * onBannerCount to the matching view method.
 */
package com.elledor.webtv.module_news.news.goodlife.list;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface GoodLifeListContract {
    interface GoodLifeListView {
        void showErrorView(String msg);

        void showNetworkError(String msg);

        void showNoContent(String msg);

        void showNews(List<NewsBean> newsList,boolean isAddMore);

        void showLoadMoreError(String error);

        void showToast(String msg);

        void reloadFromStart();

        void setBannerCount(int bannerCount);


    }

    interface GoodLifeListModel {
        void loadNews(String columnId, String lastId);

        void loadTopArticles(String columnId);

    }

    interface GoodLifeListPresenter {
        void loadTopArticles(String columnId);
        void loadNews(String columnId,String lastId);

        void showState(int state, String msg);

        void onNewsLoaded(List<NewsBean> newsList, boolean isLoadMore);

        void onReset();

        void onBannerCount(int bannerCount);



    }
}
