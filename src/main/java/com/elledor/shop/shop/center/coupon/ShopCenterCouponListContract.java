/*
 * Declares the view, presenter and model roles of a coupon list: a load goes from the view to the
 * presenter to the model, and results come back through the presenter's showCoupons or showError
 * to the view.
 */
package com.elledor.shop.shop.center.coupon;

import com.elledor.webtv.commonlib.entity.shop.ShopCenterCouponBean;

import java.util.List;

public interface ShopCenterCouponListContract {
    interface ShopCenterCouponListView {
        void showError(String msg);

        void showCoupons(List<ShopCenterCouponBean> beans);
    }

    interface ShopCenterCouponListPresenter {
        void showError(String msg);

        void loadCoupons(int type, int page, String phoneNum);

        void showCoupons(List<ShopCenterCouponBean> beans);
    }

    interface ShopCenterCouponListModel {
        void loadCoupons(int type, int page, String phoneNum);
    }
}
