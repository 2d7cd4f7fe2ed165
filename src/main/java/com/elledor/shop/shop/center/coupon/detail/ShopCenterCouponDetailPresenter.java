/*
 * Passes calls between the coupon-detail view and the model without changing them.
 * loadCouponDetail forwards to the model, and the model's results come back through showError and
 * showCouponDetail to the view. The constructor creates the model with this presenter, so each
 * presenter owns one model that calls back into it.
 */
package com.elledor.shop.shop.center.coupon.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;

public class ShopCenterCouponDetailPresenter implements ShopCenterCouponDetailContract.ShopCenterCouponDetailPresenter {
    private ShopCenterCouponDetailContract.ShopCenterCouponDetailView view;
    private ShopCenterCouponDetailModel model;

    public ShopCenterCouponDetailPresenter(ShopCenterCouponDetailContract.ShopCenterCouponDetailView view) {
        this.view = view;
        this.model = new ShopCenterCouponDetailModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void loadCouponDetail(String phoneNum, int userCouponId) {
        model.requestCouponDetail(phoneNum, userCouponId);
    }

    @Override
    public void showCouponDetail(ShopCouponBean couponBean) {
        view.showCouponDetail(couponBean);
    }
}
