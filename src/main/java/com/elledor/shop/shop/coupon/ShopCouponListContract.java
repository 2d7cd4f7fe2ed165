/*
 * Declares the three roles of the coupon list screen: the view receives loaded pages, load errors
 * and claim results; the presenter relays between view and model; the model performs the paged
 * load and the signed claim request.
 */
package com.elledor.shop.shop.coupon;

import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;

import java.util.List;

public interface ShopCouponListContract {
    interface ShopCouponListView {
        void onReceiveResult(String msg);

        void onLoadError(String error);

        void showCoupons(List<ShopCouponBean> couponList);
    }

    interface ShopCouponListPresenter {
        void onReceiveResult(String msg);

        void onLoadError(String error);

        void receiveCoupon(String userName, int couponId, String sign);

        void onCouponsLoaded(List<ShopCouponBean> couponList);

        void loadCoupons(int pageIndex);
    }

    interface ShopCouponListModel {
        void receiveCoupon(String userName, int couponId, String sign);

        void loadCoupons(int pageIndex);
    }
}
