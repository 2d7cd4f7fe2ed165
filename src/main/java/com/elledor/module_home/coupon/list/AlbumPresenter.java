/*
 * Links an AlbumView to an AlbumModel. Each get method passes its arguments straight to the model,
 * and each success or error callback from the model goes straight to the view, with no caching,
 * transformation or thread switching in between.
 */
package com.elledor.module_home.coupon.list;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.entity.AlbumShopBean;

import java.util.List;

public class AlbumPresenter implements AlbumContract.AlbumPresenter{

    private final AlbumContract.AlbumView mView;
    private final AlbumModel mModel;

    /**
     * Package-private. The model is built with this presenter so it can report results back; both
     * references are final and held for the presenter's lifetime.
     */
    AlbumPresenter(AlbumContract.AlbumView view){
        this.mView = view;
        mModel = new AlbumModel(this);
    }

    @Override
    public void error(boolean isRefresh) {
        mView.onError(isRefresh);
    }

    @Override
    public void success(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh) {
        mView.onSuccess(data,isTop,isRefresh);
    }

    @Override
    public void getAlbumShop(String channel, boolean isTop, int page, boolean isRefresh) {
        // The arguments keep their order, so isTop and isRefresh reach the model unchanged and
        // come back through success or error.
        mModel.getAlbumShop(channel, isTop, page,isRefresh);
    }

    @Override
    public void errorGoods99() {
        mView.errorGoods99();
    }

    @Override
    public void successGoods99(AlbumShopBean data) {
        mView.successGoods99(data);
    }

    @Override
    public void getGoods99List(String tag) {
        mModel.getGoods99List(tag);
    }

    @Override
    public void errorRank() {
        mView.errorRank();
    }

    @Override
    public void successRank(AlbumShopBean data) {
        mView.successRank(data);
    }

    @Override
    public void getRankList(String tag){
        mModel.getRankList(tag);
    }



}
