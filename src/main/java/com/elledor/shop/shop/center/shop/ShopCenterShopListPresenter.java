/*
 * Passes the view's page requests to a model it creates, and passes the model's results back to
 * the view. Errors go through unchanged, while empty lists are turned into null before they reach
 * the view.
 */
package com.elledor.shop.shop.center.shop;

import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public class ShopCenterShopListPresenter implements ShopCenterShopListContract.ShopCenterShopListPresenter {

    private ShopCenterShopListContract.ShopCenterShopListView view;
private ShopCenterShopListModel model;

    public ShopCenterShopListPresenter(ShopCenterShopListContract.ShopCenterShopListView view) {
        this.view = view;
        // The model is given this presenter so that its callbacks return here.
        model = new ShopCenterShopListModel(this);
    }

    @Override
    public void requestList(String phoneNum, int page) {
        model.requestList(phoneNum, page);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showList(List<ShopListBean> list) {
        // An empty result is reported to the view as null
        if (list == null || list.size() < 1) {
            // A page with 0 items becomes null, which the view treats as a failure, so a load-more
            // past the last page adds no rows and leaves page unchanged.
            view.showList(null);
        } else {
            view.showList(list);
        }
    }
}
