/*
 * Sits between the view and a model it creates itself: loadShops goes to the model, and the
 * model's results come back here to be passed on to the view.
 */
package com.elledor.shop.shop.list;

import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public class ShopListPresenter implements ShopListContract.ShopListPresenter {
    private ShopListContract.ShopListView view;
    private ShopListModel model;

    public ShopListPresenter(ShopListContract.ShopListView view) {
        this.view = view;
        model = new ShopListModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showList(List<ShopListBean> list) {
        // Null and empty lists both reach the view as null, which it treats as no results.
        if (list == null || list.size() < 1) {
            view.showList(null);
        } else {
            view.showList(list);
        }
    }

    @Override
    public void loadShops(int typeId, int page) {
        model.loadShops(typeId, page);
    }
}
