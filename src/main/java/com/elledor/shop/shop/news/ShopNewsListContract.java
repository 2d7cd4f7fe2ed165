/*
 * Declares the view, model and presenter roles of the news list: the view asks the presenter to
 * loadNews, and the model reports back through the presenter's showError and showNewsList.
 */
package com.elledor.shop.shop.news;

import com.elledor.webtv.commonlib.entity.shop.ShopDetailNewsBean;

import java.util.List;

public interface ShopNewsListContract {
    interface ShopNewsListView {
        void showError(String msg);
        void showNewsList(List<ShopDetailNewsBean> newsList);
    }

    interface ShopNewsListModel {
        void loadNews(int page);
    }

    interface ShopNewsListPresenter {
        void showError(String msg);
        void showNewsList(List<ShopDetailNewsBean> newsList);
        void loadNews(int page);
    }
}
