/*
 * Declares the three roles of the coupon-ad screen: the view displays results, the presenter takes
 * requests and relays results, and the model makes the two network calls. getCoupon and loadDetail
 * travel down toward the model, and the show methods travel back up to the view.
 */
package com.elledor.shop.shop.coupon.adv;

import com.elledor.webtv.commonlib.entity.shop.ShopAdvDetailBean;

public interface ShopCouponAdvContract {
    interface ShopCouponAdvView {
        void showDetail(ShopAdvDetailBean bean);

        void showMessage(String msg);

        void showLoadError(String msg);
    }

    interface ShopCouponAdvPresenter {
        void showDetail(ShopAdvDetailBean bean);

        void showMessage(String msg);

        void showLoadError(String msg);

        void getCoupon(String userPhone, int couponId, String sign);

        void loadDetail(int advId, boolean isAdv);
    }

    interface ShopCouponAdvModel {
        void getCoupon(String userPhone, int couponId, String sign);

        void loadDetail(int advId, boolean isAdv);
    }
}
