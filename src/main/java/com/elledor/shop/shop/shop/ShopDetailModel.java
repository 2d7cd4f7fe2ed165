/*
 * Sends the shop detail screen's four requests as POSTs through EasyHttp and reports each outcome
 * asynchronously to the presenter; none of the methods returns a result. Every request carries the
 * current site id from CommonUtils, and numeric ids are sent as strings by concatenating them with
 * an empty string. The detail response arrives already parsed as a ShopDetailBean. The coupon,
 * follow and unfollow responses are parsed with Gson into a BaseStringBean, and only its msg is
 * passed on.
 */
package com.elledor.shop.shop.shop;

import com.google.gson.Gson;
import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.base.BaseStringBean;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopDetailBean;

public class ShopDetailModel implements ShopDetailContract.ShopDetailModel {
    /**
     * The concrete presenter, not the contract interface; every callback outcome is reported to
     * it.
     */
    private ShopDetailPresenter presenter;

    public ShopDetailModel(ShopDetailPresenter presenter) {
        // 初始化
        this.presenter = presenter;
    }

    @Override
    public void receiveCoupon(String phoneNum, int couponId, String sign) {
        // The coupon is identified by couponId alone; no shop id is sent with this request.
        EasyHttp.post(ShopUrl.couponReceiveUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", phoneNum)
                .params("couponId", couponId + "")
                .params("sign", sign)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // Errors and successes both end as a toast, so the view gets only a
                        // message and cannot tell which one happened.
                        presenter.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        // A new Gson is built per response; only getMsg of the parsed bean is
                        // used.
                        BaseStringBean baseBean = gson.fromJson(s, BaseStringBean.class);
                        presenter.showToast(baseBean.getMsg());
                    }
                });
    }

    @Override
    public void loadShopDetail(int shopId, String phoneNum) {
        // The callback's type parameter makes EasyHttp deliver the body already converted to
        // ShopDetailBean, so no manual parsing is done here.
        EasyHttp.post(ShopUrl.shopDetailUrl)
                .params("shopId", shopId + "")
                .params("phoneNum", phoneNum)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<ShopDetailBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // The exception's details are dropped and an empty string is passed, so
                        // the view decides on its own what to show for a failed load.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(ShopDetailBean shopDetailBean) {
                        presenter.showShopDetail(shopDetailBean);
                    }
                });
    }

    @Override
    public void followShop(String phoneNum, int shopId, String sign) {
        EasyHttp.post(ShopUrl.shopFollowUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", phoneNum)
                .params("shopId", shopId + "")
                .params("sign", sign)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both branches pass true, marking the answer as coming from a follow
                        // request whether it failed or succeeded.
                        presenter.showFollowResult(e.getMessage(), true);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        BaseStringBean baseBean = gson.fromJson(s, BaseStringBean.class);
                        presenter.showFollowResult(baseBean.getMsg(), true);
                    }
                });
    }

    @Override
    public void unfollowShop(String phoneNum, int shopId, String sign) {
        EasyHttp.post(ShopUrl.shopUnfollowUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", phoneNum)
                .params("shopId", shopId + "")
                .params("sign", sign)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both branches pass false, marking the answer as coming from an unfollow
                        // request.
                        presenter.showFollowResult(e.getMessage(), false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        BaseStringBean baseBean = gson.fromJson(s, BaseStringBean.class);
                        presenter.showFollowResult(baseBean.getMsg(), false);
                    }
                });
    }
}
