/*
 * Connects the shop detail view and model. It passes each request from the view unchanged to the
 * model and each result from the model unchanged to the view. Apart from those two references it
 * holds no state.
 */
package com.elledor.shop.shop.shop;

import com.elledor.webtv.commonlib.entity.shop.ShopDetailBean;

public class ShopDetailPresenter implements ShopDetailContract.ShopDetailPresenter {
    private ShopDetailContract.ShopDetailView view;
    private ShopDetailModel model;

    public ShopDetailPresenter(ShopDetailContract.ShopDetailView view) {
        // 初始化
        this.view = view;
        // The model gets this presenter as its callback target, so its results return here; the
        // view must be ready for callbacks before any request is issued.
        model = new ShopDetailModel(this);
    }

    @Override
    public void showShopDetail(ShopDetailBean shopDetail) {
        view.showShopDetail(shopDetail);
    }

    @Override
    public void showToast(String content) {
        // The presenter's showToast maps to the view's differently named showToastMessage.
        view.showToastMessage(content);
    }

    @Override
    public void showError(String errorStr) {
        view.showError(errorStr);
    }

    @Override
    public void receiveCoupon(String phoneNum, int couponId, String sign) {
        model.receiveCoupon(phoneNum, couponId, sign);
    }

    @Override
    public void loadShopDetail(int shopId, String phoneNum) {
        model.loadShopDetail(shopId, phoneNum);
    }

    @Override
    public void followShop(String phoneNum, int shopId, String sign) {
        model.followShop(phoneNum, shopId, sign);
    }

    @Override
    public void unfollowShop(String phoneNum, int shopId, String sign) {
        model.unfollowShop(phoneNum, shopId, sign);
    }

    @Override
    public void showFollowResult(String msg, boolean isFollow) {
        view.showFollowResult(msg, isFollow);
    }
}
