/*
 * Requests the tag list over HTTP and hands the outcome to the presenter given at construction: a
 * failure calls its error(), and a response calls its success() with the parsed list.
 */
package com.elledor.module_home.coupon.special;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.module_home.coupon.entity.ShopTagsBean;
import java.util.ArrayList;


/**
 * Loads the tag list, filtered by the stored coupon_sex value.
 */
public class SpecialModel implements SpecialContract.SpecialModel {

  /**
   * Final and set once, so every callback of every request reports to the same presenter.
   */
  private final SpecialContract.SpecialPresenter mPresenter;

  SpecialModel(SpecialContract.SpecialPresenter presenter) {
    this.mPresenter = presenter;
  }

  @Override public void getTagList() {
    // The sex value is read anew on each call, so a changed coupon_sex setting applies from the
    // next request on.
    EasyHttp.get(CouponUrl.TAG_URL)
        .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
        .execute(new SimpleCallBack<ArrayList<ShopTagsBean>>() {
          @Override
          public void onError(ApiException e) {
              // The ApiException is dropped, so the presenter only learns that the request failed,
              // not why.
              mPresenter.error();
          }

          // The data is passed on as it is.
          @Override
          public void onSuccess(ArrayList<ShopTagsBean> jsonShopTag) {
            mPresenter.success(jsonShopTag);
          }
        });
  }
}
