/*
 * Connects the coupon list view to a ShopCenterCouponListModel, which it creates itself and which
 * holds a reference back to it. Load requests go straight to the model, and results go to the view
 * with empty lists turned into null.
 */
package com.elledor.shop.shop.center.coupon;

import com.elledor.webtv.commonlib.entity.shop.ShopCenterCouponBean;

import java.util.List;

public class ShopCenterCouponListPresenter implements ShopCenterCouponListContract.ShopCenterCouponListPresenter {
    private ShopCenterCouponListContract.ShopCenterCouponListView view;
    private ShopCenterCouponListModel model;
    public ShopCenterCouponListPresenter(ShopCenterCouponListContract.ShopCenterCouponListView view) {
        this.view = view;
        model = new ShopCenterCouponListModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadCoupons(int type, int page, String phoneNum) {
        model.loadCoupons(type, page, phoneNum);
    }

    @Override
    public void showCoupons(List<ShopCenterCouponBean> beans) {
        // Null and empty lists both become null, so the view needs only one check for "nothing
        // returned".
        if (beans == null || beans.size() < 1) {
            view.showCoupons(null);
        } else {
            view.showCoupons(beans);
        }
    }
}
