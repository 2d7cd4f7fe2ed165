package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Fetches one page of shops for a category and reports the result to the presenter, carrying
 * isRefresh and isTop through unchanged.
 */
public class SpecialListModel implements SpecialContract.SpecialListModel {

    private final SpecialContract.SpecialListPresenter mpresenter;

    SpecialListModel(SpecialContract.SpecialListPresenter presenter) {
        this.mpresenter = presenter;
    }

    @Override
    public void getSpeList(String cat, int page, final boolean isRefresh, final boolean isTop) {
        // The tag and sort values are fixed, so only cat, page and the stored coupon_sex value
        // vary between requests.
        OkHttpUtils.get()
                .url(Url.ALBUM_SHOP_LIST)
                .addParams("tag", "品牌专场")
                .addParams("page", page+"")
                .addParams("sort", "new")
                .addParams("cat", cat)
                .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonAlbum>(new JsonGenericsSerializator()) {
                    // Cancelled calls report nothing, so a request dropped with its tag's context
                    // does not reach a view that is gone.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mpresenter.error(isRefresh);
                        }
                    }

                    @Override
                    public void onResponse(JsonAlbum shopDetailsBean, int id) {
                        // Only code 200 counts as success; any other code is reported the same way
                        // as a network error.
                        if (shopDetailsBean.getCode() == 200){
                            mpresenter.success(shopDetailsBean.getData().getData(), isRefresh, isTop);
                        }  else {
                            mpresenter.error(isRefresh);
                        }
                    }
                });
    }
}
