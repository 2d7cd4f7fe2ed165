/*
 * Relays the view's page requests to its own model, and passes errors and lists back to the view.
 */
package com.elledor.shop.shop.gift;

import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;

import java.util.List;

public class ShopGiftListPresenter implements ShopGiftListContract.ShopGiftListPresenter {

    private ShopGiftListContract.ShopGiftListView view;
    private ShopGiftListModel model;

    public ShopGiftListPresenter(ShopGiftListContract.ShopGiftListView view) {
        this.view = view;
        // The model is given this presenter, so each response of this model reaches this
        // presenter's view.
        model = new ShopGiftListModel(this);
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
    public void showList(List<ShopRushListBean> list) {
        // An empty result is reported to the view as null
        if (list == null || list.size() < 1) {
            view.showList(null);
        } else {
            view.showList(list);
        }
    }
}
