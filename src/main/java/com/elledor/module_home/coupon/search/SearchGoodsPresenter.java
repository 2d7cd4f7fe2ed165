/*
 * Relays each request from the view to a model that it builds with itself as the callback target.
 * It then passes the model's success and error results straight back to the view with the isBotton
 * flag unchanged, and keeps no state beyond these two references.
 */
package com.elledor.module_home.coupon.search;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public class SearchGoodsPresenter implements SearGoodsContract.SearchGoodsPresenter{

    private final SearGoodsContract.SearchGoodsView mView;
    private final SearchGoodsModel mMoel;

    SearchGoodsPresenter(SearGoodsContract.SearchGoodsView view) {
        mView = view;
        mMoel = new SearchGoodsModel(this);
    }


    @Override
    public void searchGoods(String keyword, String page, String sort,boolean isBotton) {
        mMoel.searchGoods(keyword,page,sort,isBotton);
    }

    @Override
    public void error(boolean isBotton) {
        mView.error(isBotton);
    }

    @Override
    public void success(List<ShopDetailsBean> list, boolean isBotton) {
        mView.success(list, isBotton);
    }
}
