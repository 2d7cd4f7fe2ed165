/*
 * Relays calls between the tag screen's view and a TagShopModel that the constructor builds with
 * this presenter as its argument. getAlbumShop and getTagDetail pass their arguments to the model
 * unchanged. error, success, getTagerror and getTagSuccess pass the model's replies to the view,
 * with the same refresh and top flags given in the request.
 */
package com.elledor.module_home.coupon.tag;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public class TagShopPresenter implements TagShopContract.TagShopPresenter{
    private final TagShopContract.TagShopView mView;
    private final TagShopModel mModel;

    TagShopPresenter(TagShopContract.TagShopView view) {
        this.mView = view;
        mModel = new TagShopModel(this);
    }

    @Override
    public void error(boolean isRefresh) {
        mView.onError(isRefresh);
    }

    @Override
    public void success(List<ShopDetailsBean> list, boolean isRefresh, boolean isTop) {
        mView.onSuccess(list, isRefresh, isTop);
    }

    @Override
    public void getAlbumShop(String tag, String cat, String sort, int page, boolean isRefresh, boolean isTop) {
        mModel.getAlbumShop(tag, cat, sort, page, isRefresh, isTop);
    }

    @Override
    public void getTagerror() {
        mView.getTagError();
    }

    @Override
    public void getTagSuccess(ShopDetailsBean shopDetailsBean) {
        mView.getTagSuccess(shopDetailsBean);
    }

    @Override
    public void getTagDetail(String tagid) {
        mModel.getTagDetail(tagid);
    }
}
