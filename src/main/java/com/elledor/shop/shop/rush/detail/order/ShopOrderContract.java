/*
 * Declares the three roles of the gift order page: the view shows results, the model makes the
 * detail and pay requests, and the presenter sits between them.
 */
package com.elledor.shop.shop.rush.detail.order;

import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopPayResultBean;

public interface ShopOrderContract {
    interface ShopOrderView{
        void showMessage(String message);
        void showError(String message);
        void showDetail(ShopGiftDetailBean giftDetail);
        void showPayInfo(ShopPayResultBean payResult);
    }
    interface ShopOrderModel{
        void requestDetail(int userGiftId);
        void requestPay(int userGiftId, String userName, String sign, int payType);
    }

    /**
     * The presenter mirrors both sides: its request methods go down to the model, and its show
     * methods go up to the view.
     */
    interface ShopOrderPresenter{
        void showMessage(String message);
        void requestDetail(int userGiftId);
        void requestPay(int userGiftId, String userName, String sign, int payType);
        void showError(String message);
        void showDetail(ShopGiftDetailBean giftDetail);
        void showPayInfo(ShopPayResultBean payResult);
    }
}
