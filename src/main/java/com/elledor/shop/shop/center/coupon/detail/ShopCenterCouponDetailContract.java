/*
 * Declares the three roles of the coupon-detail screen. The model requests a coupon by phone
 * number and id, and the presenter starts that request and relays its success or error to the
 * view.
 */
package com.elledor.shop.shop.center.coupon.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;

public interface ShopCenterCouponDetailContract {

    /**
     * 优惠券详情接口
     */
    interface ShopCenterCouponDetailModel {
        void requestCouponDetail(String phoneNum, int userCouponId);
    }

    /**
     * 优惠券详情接口
     */
    interface ShopCenterCouponDetailView {

        void showError(String error);

        void showCouponDetail(ShopCouponBean couponBean);
    }

    interface ShopCenterCouponDetailPresenter {

        void loadCouponDetail(String phoneNum, int userCouponId);

        void showError(String error);

        void showCouponDetail(ShopCouponBean couponBean);
    }

}
