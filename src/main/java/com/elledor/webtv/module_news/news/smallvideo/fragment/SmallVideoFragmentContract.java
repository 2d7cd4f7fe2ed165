/*
 * Declares the view, model and presenter roles for the small-video list. The view renders lists
 * and states, the model fetches pages by section, and the presenter links them, passing load
 * outcomes to setLoadStatus as a numeric status.
 */
package com.elledor.webtv.module_news.news.smallvideo.fragment;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface SmallVideoFragmentContract {
    interface SVFragmentView {
        /**
         * isLoadMore true means append newslists to the rows already shown; false means replace
         * them.
         */
        void showNewsList(List<NewsBean> newslists, boolean isLoadMore);
        void showError(String msg);
        void showNetworkError(String msg);
        void showEmpty(String msg);
        void showToast(String msg);
        void showNoMore(String msg);
    }

    interface SVFragmentModel {
        void requestNews(String sectionId, String page);
    }

    interface SVFragmentPresenter {
        void setLoadStatus(int status, String msg);
        void requestNews(String sectionId, String page);

        void onNewsLoaded(List<NewsBean> newslists, boolean isLoadMore);
    }
}
