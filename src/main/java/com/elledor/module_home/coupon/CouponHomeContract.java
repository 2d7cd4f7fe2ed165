/*
 * Declares the view, presenter and model roles for loading coupon home tags; the isFirstLoad
 * flag goes from getHomeTagList down to getTagList and comes back through success to onSuccess.
 */
package com.elledor.module_home.coupon;

import com.elledor.module_home.coupon.entity.ShopTagsBean;

import java.util.List;

public interface CouponHomeContract {
    interface CouponHomeView {
        void onSuccess(List<ShopTagsBean> tagsData, boolean isFirstLoad);

        void onError();
    }

    interface CouponHomePresenter {
        void success(List<ShopTagsBean> tagsData, boolean isFirstLoad);

        void error();

        void getHomeTagList(boolean isFirstLoad);
    }

    interface CouponHomeModel {
        void getTagList(boolean isFirstLoad);
    }
}
