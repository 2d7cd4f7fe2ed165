/*
 * Sends the coupon list and claim requests over HTTP and reports each outcome back to the
 * presenter it was built with. Both requests carry the site id from CommonUtils and the user name
 * as phoneNum; results arrive later in the callbacks.
 */
package com.elledor.shop.shop.coupon;

import com.google.gson.Gson;
import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.base.BaseStringBean;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;

import java.util.List;

public class ShopCouponListModel implements ShopCouponListContract.ShopCouponListModel{

    private ShopCouponListPresenter presenter;

    public ShopCouponListModel(ShopCouponListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void receiveCoupon(String userName, int couponId, String sign) {
        // The sign passed in is computed by the caller from the same coupon id, user name and site
        // id sent as parameters here.
        EasyHttp.post(ShopUrl.couponReceiveUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", userName)
                .params("couponId", couponId + "")
                .params("sign", sign)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Errors also go to onReceiveResult, so the activity dismisses its loading
                        // dialog and reloads after a failure too.
                        presenter.onReceiveResult(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The response body is parsed as a BaseStringBean and only its msg reaches
                        // the user.
                        BaseStringBean bean = new Gson().fromJson(s, BaseStringBean.class);
                        presenter.onReceiveResult(bean.getMsg());
                    }
                });
    }

    @Override
    public void loadCoupons(int pageIndex) {
        EasyHttp.post(ShopUrl.couponListBySiteUrl)
                .params("phoneNum", CommonUtils.getInstance().getUserName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", pageIndex +"")
                .execute(new SimpleCallBack<List<ShopCouponBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure passes a fixed text instead of e's message; the activity chooses
                        // what to show from pageIndex and network state.
                        presenter.onLoadError("");
                    }

                    @Override
                    public void onSuccess(List<ShopCouponBean> couponList) {
                        // Null or empty lists are forwarded unchanged; the presenter turns both
                        // into null.
                        presenter.onCouponsLoaded(couponList);
                    }
                });
    }
}
