/*
 * Relays list requests from the hot goods view to its model and relays results back to the view
 * unchanged. It keeps no state beyond those two references.
 */
package com.elledor.module_home.coupon.hot;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public class GoodsHotPresenter implements GoodsHotContract.GoodsHotPresenter {

    private final GoodsHotContract.GoodsHotView mView;
    private final GoodsHotModel mModel;

    /**
     * The model is built with this presenter, so its callbacks return here and then go on to
     * mView.
     */
    GoodsHotPresenter(GoodsHotContract.GoodsHotView view) {
        this.mView = view;
        mModel = new GoodsHotModel(this);
    }

    @Override
    public void getAlbumShop(String tag, String sec_tag, String sort, String cat, int page, boolean isTop, boolean isRefresh) {
        mModel.getAlbumShop(tag, sec_tag, sort, cat, page, isTop, isRefresh);
    }

    @Override
    public void error(boolean isRefresh) {
        mView.error(isRefresh);
    }

    @Override
    public void success(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh) {
        mView.success(data, isTop, isRefresh);
    }
}
