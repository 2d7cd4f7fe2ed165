/*
 * Passes calls between the gift order view and ShopOrderModel without changing them: request calls
 * go to the model, and result calls from the model go to the view.
 */
package com.elledor.shop.shop.rush.detail.order;

import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopPayResultBean;

public class ShopOrderPresenter implements ShopOrderContract.ShopOrderPresenter{
    private ShopOrderContract.ShopOrderView view;
    private ShopOrderModel model;
    public ShopOrderPresenter(ShopOrderContract.ShopOrderView view){
        this.view = view;
        // The model receives this presenter as its callback target, so the presenter and the model
        // hold references to each other.
        model = new ShopOrderModel(this);
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void requestDetail(int userGiftId) {
        model.requestDetail(userGiftId);
    }

    @Override
    public void requestPay(int userGiftId, String userName, String sign, int payType) {
        model.requestPay(userGiftId, userName, sign, payType);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void showDetail(ShopGiftDetailBean giftDetail) {
        view.showDetail(giftDetail);
    }

    @Override
    public void showPayInfo(ShopPayResultBean payResult) {
        view.showPayInfo(payResult);
    }
}
