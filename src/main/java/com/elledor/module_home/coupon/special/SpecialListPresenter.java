/*
 * Relays special-list requests from a view to a model and sends the model's results back. The
 * constructor creates the model with this presenter as its callback target. As a result, every
 * success or error from getSpeList reaches the view with the same refresh and top flags that
 * started it.
 */
package com.elledor.module_home.coupon.special;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public class SpecialListPresenter implements SpecialContract.SpecialListPresenter {

    private final SpecialContract.SpeciaListlView mView;
    private final SpecialListModel mModel;
    SpecialListPresenter(SpecialContract.SpeciaListlView view) {
        this.mView = view;
        mModel = new SpecialListModel(this);
    }

    @Override
    public void error(boolean isRefresh) {
        mView.error(isRefresh);
    }

    @Override
    public void success(List<ShopDetailsBean> list, boolean isRefresh, boolean isTop) {
        mView.success(list, isRefresh, isTop);
    }

    @Override
    public void getSpeList(String cat, int page, boolean isRefresh, boolean isTop) {
        mModel.getSpeList(cat, page, isRefresh, isTop);
    }
}
