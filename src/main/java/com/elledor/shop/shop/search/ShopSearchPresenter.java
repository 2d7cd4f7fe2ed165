/*
 * Sits between the view and the model: loadShops forwards to a model that is created with this
 * presenter as its callback, and results come back through showShops and showError to the view.
 */
package com.elledor.shop.shop.search;

import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public class ShopSearchPresenter implements ShopSearchContract.ShopSearchPresenter {
    private ShopSearchContract.ShopSearchView view;
    private ShopSearchModel model;

    public ShopSearchPresenter(ShopSearchContract.ShopSearchView view) {
        this.view = view;
        model = new ShopSearchModel(this);
    }

    @Override
    public void showError(String errorMsg) {
        view.showError(errorMsg);
    }

    @Override
    public void loadShops(String keyword, int page) {
        model.requestShops(keyword,page);
    }

    @Override
    public void showShops(List<ShopListBean> shopListBeans) {
        // Null and empty lists are both sent on as null, so the view has a single no-content case.
        if (shopListBeans == null || shopListBeans.size() < 1) {
            view.showShops(null);
        } else {
            view.showShops(shopListBeans);
        }
    }
}
