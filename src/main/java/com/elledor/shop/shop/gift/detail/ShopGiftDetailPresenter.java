/*
 * Relays between the gift-detail view and a model it creates itself: loadDetail goes down to the
 * model, and the model's callbacks come back up through showDetail and showError to the view.
 */
package com.elledor.shop.shop.gift.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;

public class ShopGiftDetailPresenter implements ShopGiftDetailContract.ShopGiftDetailPresenter{

    private ShopGiftDetailContract.ShopGiftDetailView view;
    private ShopGiftDetailModel model;

    public ShopGiftDetailPresenter(ShopGiftDetailContract.ShopGiftDetailView view) {
        this.view = view;
        // Passing this lets the model's callbacks reach the view.
        this.model = new ShopGiftDetailModel(this);
    }

    @Override
    public void showDetail(ShopGiftDetailBean shopGiftDetail) {
        view.showDetail(shopGiftDetail);
    }

    @Override
    public void showError(String err) {
        view.showError(err);
    }

    @Override
    public void loadDetail(int userGiftId) {
        model.loadGiftDetail(userGiftId);
    }
}
