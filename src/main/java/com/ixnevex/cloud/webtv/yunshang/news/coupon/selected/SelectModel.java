package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * All three requests hit the same album list endpoint and differ only in tag, page and sort.
 */
public class SelectModel implements SelectContract.SelectModel {
    private final SelectContract.SelectPresenter mPresenter;

    SelectModel(SelectContract.SelectPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSelctList(String tag, int page, final boolean isTop, final boolean isRefresh) {
        // The tag argument is ignored; the request always sends "all" with sort "new", so only
        // page varies between calls.
        OkHttpUtils.get().url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", "all")
                .addParams("page", page + "")
                .addParams("sort", "new")
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls report nothing, so cancelling a load never shows an
                        // error.
                        if (!call.isCanceled()) {
                            mPresenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        // Only code 200 counts as success; any other code, even with a body, is
                        // reported the same way as a network failure.
                        if (response.getCode() == 200) {
                            // Only the inner list is passed on, with isTop and isRefresh echoed
                            // back unchanged.
                            mPresenter.success(response.getData().getData(), isTop, isRefresh);
                        } else {
                            mPresenter.error(isRefresh);
                        }
                    }
                });
    }

    @Override
    public void getSpecialList() {
        // Always fetches only the first page of the brand-special tag, newest first.
        OkHttpUtils.get().url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", "品牌专场")
                .addParams("page", "1")
                .addParams("sort", "new")
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.getSpeError();
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            // The whole data object is passed on, not just its list, unlike
                            // getSelctList.
                            mPresenter.getSpeSuccess(response.getData());
                        } else {
                            mPresenter.getSpeError();
                        }
                    }
                });
    }

    @Override
    public void getRankGoodsList() {
        // Always fetches the first page of hot items sorted by popularity.
        OkHttpUtils.get().url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", "hot")
                .addParams("page", "1")
                .addParams("sort", "hot")
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.getRankError();
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.getRankListSuccess(response.getData());
                        } else {
                            mPresenter.getRankError();
                        }
                    }
                });
    }

}
