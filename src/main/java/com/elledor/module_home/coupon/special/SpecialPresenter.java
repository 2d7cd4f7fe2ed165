/*
 * Passes tag-list requests from the view to a SpecialModel built with this presenter as its
 * argument, and forwards the model's error or list of shop tags to the view unchanged.
 */
package com.elledor.module_home.coupon.special;

import com.elledor.module_home.coupon.entity.ShopTagsBean;

import java.util.List;

public class SpecialPresenter implements SpecialContract.SpecialPresenter {

  private final SpecialContract.SpecialView mView;
  private final SpecialModel mModel;

  SpecialPresenter(SpecialContract.SpecialView view) {
    this.mView = view;
    mModel = new SpecialModel(this);
  }

  @Override public void error() {
    mView.onError();
  }

  @Override public void success(List<ShopTagsBean> shopTagsBeanList) {
    mView.onSuccess(shopTagsBeanList);
  }

  @Override public void getTagList() {
    mModel.getTagList();
  }
}
