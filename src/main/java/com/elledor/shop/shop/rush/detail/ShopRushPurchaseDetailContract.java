/*
 * Declares the three roles of the rush-purchase detail screen: the view shows results, the
 * presenter takes load and purchase requests and relays outcomes, and the model sends the network
 * calls.
 */
package com.elledor.shop.shop.rush.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopRushDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushPurchaseTicketBean;

public interface ShopRushPurchaseDetailContract {
    // view
    interface ShopRushPurchaseDetailView {
        void showRushDetail(ShopRushDetailBean bean);

        void showError(String message);

        void showPurchaseTicket(ShopRushPurchaseTicketBean bean);

        /**
         * code carries the failure code from the purchase request alongside its message.
         */
        void showPurchaseError(int code, String message);
    }

    // presenter
    interface ShopRushPurchaseDetailPresenter {
        void loadRushDetail(int giftId);

        /**
         * The presenter repeats the view's four display methods so that model callbacks reach the
         * view only through it.
         */
        void showError(String message);

        void purchaseTicket(int giftId, String phoneNum, String sign);

        void showPurchaseTicket(ShopRushPurchaseTicketBean bean);

        void showPurchaseError(int code, String message);

        void showRushDetail(ShopRushDetailBean bean);
    }

    // model
    interface ShopRushPurchaseDetailModel {
        void requestRushDetail(int giftId);

        void requestPurchase(int giftId, String phoneNum, String sign);
    }
}
