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
    private ShopDetailPresenter presenter;

    public ShopDetailModel(ShopDetailPresenter presenter) {
        // 初始化
        this.presenter = presenter;
    }

    @Override
    public void receiveCoupon(String phoneNum, int couponId, String sign) {
        EasyHttp.J(ShopUrl.couponReceiveUrl)
                .E("siteId", CommonUtils.getInstance().getSiteId() + "")
                .E("phoneNum", phoneNum)
                .E("couponId", couponId + "")
                .E("sign", sign)
                .o0(new SimpleCallBack<String>() {

                    @Override
                    public void d(ApiException e) {
                        presenter.showToast(e.getMsg());
                    }

                    @Override
                    public void f(String s) {
                        Gson gson = new Gson();
                        BaseStringBean baseBean = gson.fromJson(s, BaseStringBean.class);
                        presenter.showToast(baseBean.getMsg());
                    }
                });
    }

    @Override
    public void loadShopDetail(int shopId, String phoneNum) {
        EasyHttp.J(ShopUrl.shopDetailUrl)
                .E("shopId", shopId + "")
                .E("phoneNum", phoneNum)
                .E("siteId", CommonUtils.getInstance().getSiteId() + "")
                .o0(new SimpleCallBack<ShopDetailBean>() {

                    @Override
                    public void d(ApiException e) {
                        presenter.showError("");
                    }

                    @Override
                    public void f(ShopDetailBean shopDetailBean) {
                        presenter.showShopDetail(shopDetailBean);
                    }
                });
    }

    @Override
    public void followShop(String phoneNum, int shopId, String sign) {
        EasyHttp.J(ShopUrl.shopFollowUrl)
                .E("siteId", CommonUtils.getInstance().getSiteId() + "")
                .E("phoneNum", phoneNum)
                .E("shopId", shopId + "")
                .E("sign", sign)
                .o0(new SimpleCallBack<String>() {
                    @Override
                    public void d(ApiException e) {
                        presenter.showFollowResult(e.getMsg(), true);
                    }

                    @Override
                    public void f(String s) {
                        Gson gson = new Gson();
                        BaseStringBean baseBean = gson.fromJson(s, BaseStringBean.class);
                        presenter.showFollowResult(baseBean.getMsg(), true);
                    }
                });
    }

    @Override
    public void unfollowShop(String phoneNum, int shopId, String sign) {
        EasyHttp.J(ShopUrl.shopUnfollowUrl)
                .E("siteId", CommonUtils.getInstance().getSiteId() + "")
                .E("phoneNum", phoneNum)
                .E("shopId", shopId + "")
                .E("sign", sign)
                .o0(new SimpleCallBack<String>() {
                    @Override
                    public void d(ApiException e) {
                        presenter.showFollowResult(e.getMsg(), false);
                    }

                    @Override
                    public void f(String s) {
                        Gson gson = new Gson();
                        BaseStringBean baseBean = gson.fromJson(s, BaseStringBean.class);
                        presenter.showFollowResult(baseBean.getMsg(), false);
                    }
                });
    }
}
