/*
 * Relays calls between the coupon-ad view and its model. The constructor creates a model bound to
 * this presenter; requests pass down unchanged, and model callbacks go straight to the view.
 * Nothing is cached, so each loadDetail call triggers a fresh request.
 */
package com.elledor.shop.shop.coupon.adv;

import com.elledor.webtv.commonlib.entity.shop.ShopAdvDetailBean;

public class ShopCouponAdvPresenter implements ShopCouponAdvContract.ShopCouponAdvPresenter {
    private ShopCouponAdvContract.ShopCouponAdvView view;
    private ShopCouponAdvModel model;

    public ShopCouponAdvPresenter(ShopCouponAdvContract.ShopCouponAdvView view) {
        this.view = view;
        this.model = new ShopCouponAdvModel(this);
    }

    @Override
    public void showDetail(ShopAdvDetailBean bean) {
        view.showDetail(bean);
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void showLoadError(String msg) {
        view.showLoadError(msg);
    }

    @Override
    public void getCoupon(String userPhone, int couponId, String sign) {
        model.getCoupon(userPhone, couponId, sign);
    }

    @Override
    public void loadDetail(int advId, boolean isAdv) {
        model.loadDetail(advId, isAdv);
    }
}
