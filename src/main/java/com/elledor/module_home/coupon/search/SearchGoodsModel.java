/*
 * Sends the search as a POST to the goods search URL, with the keyword, page and sort as
 * parameters q, page and sort. It hands the parsed list, or the failure, back to the presenter it
 * was built with. The isBotton flag is never sent to the server; it only passes through to the
 * callback, so the view knows whether the result belongs to a first load or to an append.
 */
package com.elledor.module_home.coupon.search;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import java.util.List;


public class SearchGoodsModel implements SearGoodsContract.SearchGoodsModel{

    private final SearGoodsContract.SearchGoodsPresenter mPresenter;

    SearchGoodsModel(SearGoodsContract.SearchGoodsPresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void searchGoods(String keyword, String page, String sort,final boolean isBotton) {
        EasyHttp.post(CouponUrl.GOODS_SEARCH)
                .params("q", keyword)
                .params("page",page)
                .params("sort",sort)
                .execute(new SimpleCallBack<List<ShopDetailsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                            mPresenter.error(isBotton);
                    }

                    @Override
                    public void onSuccess(List<ShopDetailsBean> jsonSearchGoods) {
                        mPresenter.success(jsonSearchGoods, isBotton);
                    }
                });
    }
}
