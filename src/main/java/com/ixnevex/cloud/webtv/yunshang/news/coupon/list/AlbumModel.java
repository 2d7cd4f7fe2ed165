package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Runs the album list requests and passes their results to the presenter. Requests carrying the
 * tag from ContextUtilts can be cancelled together; a cancelled call does not report an error.
 */
public class AlbumModel implements AlbumContract.AlbumModel {

    private final AlbumContract.AlbumPresenter mPresenter;


    AlbumModel(AlbumContract.AlbumPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getGoods99List(String tag) {
        // Always asks for page 1 of the fixed "9.9包邮" tag, with the shop tag sent as "cat" and
        // sorted by newest.
        OkHttpUtils.get()
                .url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", "9.9包邮")
                .addParams("page", "1")
                .addParams("sort", "new")
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .addParams("cat", tag)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled request is not treated as a failure and reports nothing.
                        if (!call.isCanceled()) {
                            mPresenter.errorGoods99();
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        // Only code 200 counts as success. Any other code goes to the same error
                        // path as a network failure.
                        if (response.getCode() == 200) {
                            mPresenter.successGoods99(response);
                        } else {
                            mPresenter.errorGoods99();
                        }
                    }
                });

    }

    @Override
    public void getRankList(String tag) {
        // Always asks for page 1 of the "hot" tag, sorted by popularity and filtered by "cat".
        OkHttpUtils.get()
                .url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", "hot")
                .addParams("page", "1")
                .addParams("sort", "hot")
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .addParams("cat", tag)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.errorRank();
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.successRank(response);
                        } else {
                            mPresenter.errorRank();
                        }
                    }
                });
    }

    @Override
    public void getAlbumShop(String tag, final boolean isTop, int page, final boolean isRefresh) {
        // The shop tag is sent as "tag" here, with no "cat" parameter. "sex" comes from app config
        // and must not be null, because toString is called on it.
        OkHttpUtils.get()
                .url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", tag)
                .addParams("page", page + "")
                .addParams("sort", "new")
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum response, int id) {
                        // The response code is not checked here. The nested data is passed on as
                        // it is, and the fragment then iterates it.
                        mPresenter.success(response.getData().getData(), isTop, isRefresh);
                    }
                });
    }


}
