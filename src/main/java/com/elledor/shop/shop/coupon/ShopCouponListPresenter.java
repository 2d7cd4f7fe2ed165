/*
 * Relays between the coupon list view and a model it creates for itself, passing requests down
 * unchanged and results back up.
 */
package com.elledor.shop.shop.coupon;

import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;

import java.util.List;

public class ShopCouponListPresenter implements ShopCouponListContract.ShopCouponListPresenter{

    private ShopCouponListContract.ShopCouponListView view;
    private ShopCouponListModel model;

    public ShopCouponListPresenter(ShopCouponListContract.ShopCouponListView view) {
        this.view = view;
        this.model = new ShopCouponListModel(this);
    }

    @Override
    public void onReceiveResult(String msg) {
        view.onReceiveResult(msg);
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
    }

    @Override
    public void receiveCoupon(String userName, int couponId, String sign) {
        model.receiveCoupon(userName, couponId, sign);
    }

    @Override
    public void onCouponsLoaded(List<ShopCouponBean> couponList) {
        // Null and empty pages both reach the view as null, which it treats as the end of the
        // data; an empty page 3, for example, only closes the load-more footer.
        if (couponList == null || couponList.size() < 1) {
            view.showCoupons(null);
        } else {
            view.showCoupons(couponList);
        }
    }

    @Override
    public void loadCoupons(int pageIndex) {
        model.loadCoupons(pageIndex);
    }
}
