/*
 * Posts the coupon-detail request and reports its outcome to the presenter it was built with. The
 * site id, phone number and coupon id are sent as string parameters. A parsed ShopCouponBean goes
 * to showCouponDetail, and any ApiException becomes a showError call with a fixed message, so the
 * exception's own details are not passed on.
 */
package com.elledor.shop.shop.center.coupon.detail;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;

public class ShopCenterCouponDetailModel implements ShopCenterCouponDetailContract.ShopCenterCouponDetailModel {
    private ShopCenterCouponDetailPresenter presenter;

    public ShopCenterCouponDetailModel(ShopCenterCouponDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestCouponDetail(String phoneNum, int userCouponId) {
        // siteId is read from the shared CommonUtils instance at call time, while the phone number
        // and coupon id come from the caller. The int id is turned into text by the empty-string
        // concatenation.
        EasyHttp.post(ShopUrl.couponDetailUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("phoneNum", phoneNum)
                .params("userCouponId", "" + userCouponId)
                .execute(new SimpleCallBack<ShopCouponBean>() {
                    @Override
                    public void onError(ApiException e) {
                        //错误提示
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(ShopCouponBean couponBean) {
                        presenter.showCouponDetail(couponBean);
                    }
                });
    }
}
