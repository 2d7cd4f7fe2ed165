/*
 * Sits between the showcase list view and a ShopShowcaseListModel, which it creates in its
 * constructor and passes itself to. Load calls go straight to the model, and the model's callbacks
 * come back through the show methods, which forward to the view.
 */
package com.elledor.shop.shop.showcase;

import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseNoticeBean;

import java.util.List;

public class ShopShowcaseListPresenter implements ShopShowcaseListContract.ShopShowcaseListPresenter {
    private ShopShowcaseListContract.ShopShowcaseListView view;
    private ShopShowcaseListModel model;

    public ShopShowcaseListPresenter(ShopShowcaseListContract.ShopShowcaseListView view) {
        this.view = view;
        model = new ShopShowcaseListModel(this);
    }

    @Override
    public void loadNotice(int shopId) {
        model.loadNotice(shopId);
    }

    @Override
    public void showNotice(ShopShowcaseNoticeBean data) {
        view.showNotice(data);
    }

    @Override
    public void loadShowcases(int shopId, int page) {
        model.loadShowcases(shopId, page);
    }

    @Override
    public void showShowcases(List<ShopShowcaseBean> data) {
        // A null list and an empty list both reach the view as null, so the view needs only one
        // check for no results; a list of one or more items passes through unchanged.
        if (null != data && data.size() >= 1) {
            view.showShowcases(data);
        } else {
            view.showShowcases(null);
        }
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }
}
