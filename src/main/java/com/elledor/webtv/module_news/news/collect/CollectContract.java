/*
 * Declares the three roles of the collection list: the view shows pages and states, the presenter
 * relays between view and model, and the model loads and deletes over the network. Results flow
 * from model to presenter to view, and the presenter's showStateMessage number decides which view
 * state method runs.
 */
package com.elledor.webtv.module_news.news.collect;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

/**
 * @des 收藏列表相关功能契约类
 */
public interface CollectContract {

    /**
     * View层
     */
    interface CollectView {
        void showNoNetworkState(String title);

        void showEmptyState(String title);

        void showErrorState(String title);

        void showErrorToast(String title);

        void showToast(String title);

        void showNewsList(List<NewsBean> newsList, boolean isMore);

        void finishRefresh(String title);

        void reloadCollection();

        void hideLoading();
    }

    /**
     * Presenter层
     */
    interface CollectPresenter {

        void showToast(String title);

        void showStateMessage(int status, String title);

        void loadCollectList(String lastNewsId);

        void deleteCollect(String newsId);

        void showNewsList(List<NewsBean> newItems, boolean isLoadMore);

        void reloadCollection();

        void onDetach();

    }

    /**
     * Model层
     */
    interface CollectModel {

        void loadCollectList(String lastNewsId);

        void deleteCollect(String newsId);

    }

}
