/*
 * Relays between the detail view and the model. loadRushDetail and purchaseTicket go straight to
 * the model, and the four show methods pass model results unchanged to the view. It holds no state
 * beyond these two references.
 */
package com.elledor.shop.shop.rush.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopRushDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushPurchaseTicketBean;

public class ShopRushPurchaseDetailPresenter implements ShopRushPurchaseDetailContract.ShopRushPurchaseDetailPresenter {
    private ShopRushPurchaseDetailContract.ShopRushPurchaseDetailView view;
    private ShopRushPurchaseDetailModel model;

    public ShopRushPurchaseDetailPresenter(ShopRushPurchaseDetailContract.ShopRushPurchaseDetailView view) {
        this.view = view;
        // The model is built with this presenter so its callbacks come back here. The view is then
        // called without checks whenever a request finishes.
        model = new ShopRushPurchaseDetailModel(this);
    }

    @Override
    public void showPurchaseTicket(ShopRushPurchaseTicketBean bean) {
        view.showPurchaseTicket(bean);
    }

    @Override
    public void showPurchaseError(int code, String message) {
        view.showPurchaseError(code, message);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void loadRushDetail(int giftId) {
        model.requestRushDetail(giftId);
    }

    @Override
    public void purchaseTicket(int giftId, String phoneNum, String sign) {
        model.requestPurchase(giftId, phoneNum, sign);
    }

    @Override
    public void showRushDetail(ShopRushDetailBean bean) {
        view.showRushDetail(bean);
    }
}
