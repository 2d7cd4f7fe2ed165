/*
 * Declares the three roles of the shop detail screen. The view receives display results. The
 * presenter takes requests from the view and relays results back to it. The model performs the
 * requests. The presenter's show methods mirror the view's, and its request methods mirror the
 * model's.
 */
package com.elledor.shop.shop.shop;

import com.elledor.webtv.commonlib.entity.shop.ShopDetailBean;

public interface ShopDetailContract {
  interface ShopDetailView {
    void showToastMessage(String content);

    void showError(String errorStr);

    void showShopDetail(ShopDetailBean shopDetail);

    /**
     * In the model's implementation isFollow says which request answered (true for follow, false
     * for unfollow), not whether it succeeded.
     */
    void showFollowResult(String msg, boolean isFollow);
  }

  interface ShopDetailPresenter {
    void showToast(String content);

    void showError(String errorStr);

    void showShopDetail(ShopDetailBean shopDetail);

    void showFollowResult(String msg, boolean isFollow);

    void receiveCoupon(String phoneNum, int couponId, String sign);

    void loadShopDetail(int shopId, String phoneNum);

    void followShop(String phoneNum, int shopId, String sign);

    void unfollowShop(String phoneNum, int shopId, String sign);
  }

  interface ShopDetailModel {
    void receiveCoupon(String phoneNum, int couponId, String sign);

    void loadShopDetail(int shopId, String phoneNum);

    void followShop(String phoneNum, int shopId, String sign);

    void unfollowShop(String phoneNum, int shopId, String sign);
  }
}
