/*
 * Connects the list activity to a model it creates for itself, passing load requests down and
 * results back up.
 */
package com.elledor.shop.shop.news;

import com.elledor.webtv.commonlib.entity.shop.ShopDetailNewsBean;

import java.util.List;

public class ShopNewsListPresenter implements ShopNewsListContract.ShopNewsListPresenter {
    private ShopNewsListContract.ShopNewsListView view;
    private ShopNewsListModel model;

    public ShopNewsListPresenter(ShopNewsListContract.ShopNewsListView view) {
        this.view = view;
        model = new ShopNewsListModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showNewsList(List<ShopDetailNewsBean> newsList) {
        // Null and empty results both become null, so the view has only one no-content case to
        // check.
        if (newsList == null || newsList.size() < 1) {
            view.showNewsList(null);
        } else {
            view.showNewsList(newsList);
        }
    }

    @Override
    public void loadNews(int page) {
        model.loadNews(page);
    }
}
