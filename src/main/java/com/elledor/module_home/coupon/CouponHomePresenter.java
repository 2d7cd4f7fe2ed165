package com.elledor.module_home.coupon;

import com.elledor.module_home.coupon.entity.ShopTagsBean;

import java.util.List;

/**
 * Loads the coupon shop's tags for the coupon home and the hot ranking; passes the results on
 * with the isFirstLoad flag unchanged.
 */
public class CouponHomePresenter implements CouponHomeContract.CouponHomePresenter {
    private final CouponHomeContract.CouponHomeView mView;
    private final CouponHomeModel mModel;

    public CouponHomePresenter(CouponHomeContract.CouponHomeView view) {
        mView = view;
        mModel = new CouponHomeModel(this);
    }

    @Override
    public void success(List<ShopTagsBean> tagsData, boolean isFirstLoad) {
        mView.onSuccess(tagsData, isFirstLoad);
    }

    @Override
    public void error() {
        mView.onError();
    }

    @Override
    public void getHomeTagList(boolean isFirstLoad) {
        mModel.getTagList(isFirstLoad);
    }
}
