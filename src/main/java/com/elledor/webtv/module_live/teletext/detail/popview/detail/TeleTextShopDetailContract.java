/*
 * Declares the three roles of the shop item detail screen. The view receives loaded items, stock,
 * user info, errors and order outcomes, and the model issues the network requests. The presenter
 * carries both sets of methods, so it can take requests from the view and results from the model.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.detail;

import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingUserInfoBean;

public interface TeleTextShopDetailContract {

    interface TeleTextShopDetailView {
        void showItemDetail(ShoppingListBean item);

        void showError(String error);

        void showOrderSuccess(String id);

        void showOrderError(String error);

        void onUserInfoLoaded(ShoppingUserInfoBean info);

        void onStockLoaded(int stock);
    }

    interface TeleTextShopDetailModel {
        /**
         * The phone argument is sent as the request's phone parameter; the pop view passes the
         * logged-in user name here.
         */
        void loadUserInfo(String phone);

        void placeOrder(String name, String phone, String itemId, String ticketNum);

        void loadItemDetail(String itemId);

        void loadStock(String itemId);
    }

    interface TeleTextShopDetailPresenter{
        void showItemDetail(ShoppingListBean item);

        void showError(String error);

        void showOrderSuccess(String id);

        void showOrderError(String error);

        void onUserInfoLoaded(ShoppingUserInfoBean info);

        void loadUserInfo(String phone);

        void placeOrder(String name, String phone, String itemId, String ticketNum);

        void loadItemDetail(String itemId);

        void loadStock(String itemId);

        void onStockLoaded(int stock);
    }
}
