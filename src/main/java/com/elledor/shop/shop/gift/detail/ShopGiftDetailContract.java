package com.elledor.shop.shop.gift.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;

public interface ShopGiftDetailContract {

    interface ShopGiftDetailModel {
        void loadGiftDetail(int giftId);
    }

    interface ShopGiftDetailPresenter {
        void loadDetail(int giftId);
        void showDetail(ShopGiftDetailBean shopGiftDetail);
        void showError(String err);
    }

    interface ShopGiftDetailView {
        void showDetail(ShopGiftDetailBean shopGiftDetail);
        void showError(String err);
    }

}
