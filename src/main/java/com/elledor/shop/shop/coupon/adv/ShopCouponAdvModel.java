/*
 * Makes the two network calls for the coupon-ad screen and reports each outcome through the
 * presenter given to the constructor. getCoupon posts a claim and ends in showMessage whether it
 * succeeds or fails. loadDetail fetches the detail from one of two endpoints and ends in
 * showDetail or showLoadError.
 */
package com.elledor.shop.shop.coupon.adv;

import com.google.gson.Gson;
import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.base.BaseStringBean;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopAdvDetailBean;

public class ShopCouponAdvModel implements ShopCouponAdvContract.ShopCouponAdvModel {
    private ShopCouponAdvPresenter presenter;

    public ShopCouponAdvModel(ShopCouponAdvPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCoupon(String userPhone, int couponId, String sign) {
        // siteId and couponId are sent as strings, and the activity builds the sign from these
        // same coupon id, phone and site id values.
        PostRequest request = EasyHttp.post(ShopUrl.couponReceiveUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", userPhone)
                .params("couponId", couponId + "")
                .params("sign", sign);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showMessage(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // The response is parsed into BaseStringBean only to pass its msg on, so a success
                // shows the server's message text.
                BaseStringBean bean = new Gson().fromJson(s, BaseStringBean.class);
                presenter.showMessage(bean.getMsg());
            }
        });
    }

    @Override
    public void loadDetail(int advId, boolean isAdv) {
        // isAdv picks both the endpoint and the parameter name: the same advId goes out as
        // advertisePutId to the ad detail URL or as couponId to the coupon info URL.
        if (isAdv) {
            PostRequest request = EasyHttp.post(ShopUrl.advDetailUrl)
                    .params("advertisePutId", "" + advId);
            request.execute(new SimpleCallBack<ShopAdvDetailBean>() {
                @Override
                public void onError(ApiException e) {
                    presenter.showLoadError("");
                }

                @Override
                public void onSuccess(ShopAdvDetailBean bean) {
                    presenter.showDetail(bean);
                }
            });
        } else {
            PostRequest request = EasyHttp.post(ShopUrl.couponInfoUrl)
                    .params("couponId", "" + advId);
            // This branch handles results the same way as the ad branch, with the response parsed
            // directly into ShopAdvDetailBean.
            request.execute(new SimpleCallBack<ShopAdvDetailBean>() {
                @Override
                public void onError(ApiException e) {
                    presenter.showLoadError("");
                }

                @Override
                public void onSuccess(ShopAdvDetailBean bean) {
                    presenter.showDetail(bean);
                }
            });
        }
    }
}
