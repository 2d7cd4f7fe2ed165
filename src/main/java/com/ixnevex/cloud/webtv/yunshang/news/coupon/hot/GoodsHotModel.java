package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Model for the hot goods list. It fetches one page of the album shop list and reports the result
 * to the presenter.
 */
public class GoodsHotModel implements GoodsHotContract.GoodsHotModel {

    private final GoodsHotContract.GoodsHotPresenter mPresenter;

    GoodsHotModel(GoodsHotContract.GoodsHotPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getAlbumShop(String tag, String sec_tag, String sort, String cat, int page, final boolean isTop, final boolean isRefresh) {
        // Every filter is sent as a query parameter. sec_tag is sent even when empty, and page is
        // sent as a decimal string.
        OkHttpUtils
                .get()
                .url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", tag)
                .addParams("sec_tag", sec_tag)
                .addParams("page", page + "")
                .addParams("sort", sort)
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .addParams("cat", cat)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled requests are ignored, so the view keeps its current state.
                        if (!call.isCanceled()) {
                            mPresenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        // A non-200 code is treated as a failed request. On 200 the inner data
                        // list is passed on.
                        if (response.getCode() == 200) {
                            mPresenter.success(response.getData().getData(), isTop, isRefresh);
                        } else {
                            mPresenter.error(isRefresh);
                        }
                    }
                });
    }
}
