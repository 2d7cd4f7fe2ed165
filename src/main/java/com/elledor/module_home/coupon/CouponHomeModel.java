/*
 * Asks the coupon tags endpoint for the list and reports back to the presenter, which passes it on
 * to the view.
 */
package com.elledor.module_home.coupon;

import com.elledor.module_home.coupon.entity.ShopTagsBean;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

import java.util.ArrayList;

/**
 * Requests the tag list for the stored coupon_sex value.
 */
public class CouponHomeModel implements CouponHomeContract.CouponHomeModel {
    private final CouponHomeContract.CouponHomePresenter mPresenter;

    CouponHomeModel(CouponHomeContract.CouponHomePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getTagList(final boolean isFirstLoad) {
        // coupon_sex is read from the app config at each call, so a changed value takes effect on
        // the next load.
        EasyHttp.get(CouponUrl.TAG_URL)
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<ArrayList<ShopTagsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is dropped, and the presenter is only told that the
                        // load failed.
                        mPresenter.error();
                    }

                    @Override
                    public void onSuccess(ArrayList<ShopTagsBean> tags) {
                        // isFirstLoad is captured from the call and sent back unchanged, so the
                        // view can tell a first load from a reload.
                        mPresenter.success(tags, isFirstLoad);
                    }
                });
    }
}
