package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSearchGoods;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Sends one search request per call. The isBotton flag is passed back with the result so the view
 * can tell appends apart from replacements.
 */
public class SearchGoodsModel implements SearGoodsContract.SearchGoodsModel{

    private final SearGoodsContract.SearchGoodsPresenter mPresenter;

    SearchGoodsModel(SearGoodsContract.SearchGoodsPresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void searchGoods(String keyword, String page, String sort,final boolean isBotton) {
        OkHttpUtils.post().url(Url.GOODS_SEARCH)
                .addParams("q", keyword)
                .addParams("page",page)
                .addParams("sort",sort)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSearchGoods>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Cancelled calls are skipped so cancelling a request does not show the
                        // error UI.
                        if (!call.isCanceled()){
                            mPresenter.error(isBotton);
                        }
                    }

                    @Override
                    public void onResponse(JsonSearchGoods jsonSearchGoods, int i) {
                        // Only a body code of 200 counts as success. Any other code is reported as
                        // an error, even though the HTTP call itself succeeded.
                        if (jsonSearchGoods.getCode() == 200) {
                            mPresenter.success(jsonSearchGoods.getData(), isBotton);
                        } else {
                            mPresenter.error(isBotton);
                        }
                    }
                });
    }
}
