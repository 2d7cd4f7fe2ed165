/*
 * Declares the three roles behind the rush-purchase list: the view shows results or errors, the
 * presenter starts loads and receives the replies, and the model sends the page requests.
 */
package com.elledor.shop.shop.rush;

import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;

import java.util.List;

public interface ShopRushPurchaseContract {
    interface ShopRushPurchaseView {
        void showError(String msg);
        void showList(List<ShopRushListBean> giftList);
    }

    /**
     * onError and onListLoaded are the model's return path; the two load methods are the view's
     * entry points.
     */
    interface ShopRushPurchasePresenter {
        void onError(String msg);
        void onListLoaded(List<ShopRushListBean> giftList);
        void loadListByShop(int shopId, int page);
        void loadList(int page);
    }

    interface ShopRushPurchaseModel {
        void requestListByShop(int shopId, int page);
        void requestList(int page);
    }
}
