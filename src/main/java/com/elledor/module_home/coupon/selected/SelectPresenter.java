/*
 * Sits between the view and the model. It passes each request straight to the model and each
 * result straight to the view, with no transformation and no state of its own.
 */
package com.elledor.module_home.coupon.selected;

import com.elledor.module_home.coupon.entity.AlbumShopBean;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public class SelectPresenter implements SelectContract.SelectPresenter {
    private final SelectModel mModel;
    private final SelectContract.SelectView mView;

    SelectPresenter(SelectContract.SelectView view) {
        // The model's constructor only stores this reference, and results come only from request
        // methods called later, so mView is always set before any result arrives.
        mModel = new SelectModel(this);
        mView = view;
    }

    @Override
    public void error(boolean isRefresh) {
        mView.error(isRefresh);
    }

    @Override
    public void success(List<ShopDetailsBean> list, boolean isTop, boolean isRefresh) {
        mView.success(list, isTop, isRefresh);
    }

    @Override
    public void getSelctList(String tag, int page, boolean isTop, boolean isRefresh) {
        mModel.getSelctList(tag, page, isTop, isRefresh);
    }

    @Override
    public void getSpeError() {
        // The view method has a different name but maps one to one.
        mView.getSpeErrpr();
    }

    @Override
    public void getSpeSuccess(AlbumShopBean bean) {
        mView.getSpeSuccess(bean);
    }

    @Override
    public void getSpecialList() {
        mModel.getSpecialList();
    }

    @Override
    public void getRankError() {
        mView.getRankError();
    }

    @Override
    public void getRankListSuccess(AlbumShopBean bean) {
        mView.getRankSuccess(bean);
    }

    @Override
    public void getRankGoodsList() {
        mModel.getRankGoodsList();
    }
}
