/*
 * Declares the three roles of the gift-detail screen: the model fetches by user gift id, the
 * presenter passes requests down and results up, and the view shows a bean or an error.
 */
package com.elledor.shop.shop.gift.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;

public interface ShopGiftDetailContract {

    interface ShopGiftDetailModel {
        void loadGiftDetail(int userGiftId);
    }

    interface ShopGiftDetailPresenter {
        void loadDetail(int userGiftId);
        void showDetail(ShopGiftDetailBean shopGiftDetail);
        void showError(String err);
    }

    interface ShopGiftDetailView {
        void showDetail(ShopGiftDetailBean shopGiftDetail);
        void showError(String err);
    }

}
