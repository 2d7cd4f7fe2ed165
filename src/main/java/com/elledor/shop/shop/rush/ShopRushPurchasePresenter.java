/*
 * Links the list activity to ShopRushPurchaseModel without any logic of its own. The load calls go
 * straight to the model, and the model's replies go straight back to the view.
 */
package com.elledor.shop.shop.rush;

import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;

import java.util.List;

public class ShopRushPurchasePresenter implements ShopRushPurchaseContract.ShopRushPurchasePresenter {
    private ShopRushPurchaseContract.ShopRushPurchaseView view;
    private ShopRushPurchaseModel model;
    public ShopRushPurchasePresenter(ShopRushPurchaseContract.ShopRushPurchaseView view) {
        this.view = view;
        // The model gets this presenter as its callback target, so both must live as long as any
        // request they have in flight.
        model = new ShopRushPurchaseModel(this);
    }
    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    @Override
    public void onListLoaded(List<ShopRushListBean> giftList) {
        view.showList(giftList);
    }

    @Override
    public void loadListByShop(int shopId, int page) {
        model.requestListByShop(shopId, page);
    }

    @Override
    public void loadList(int page) {
        model.requestList(page);
    }
}
