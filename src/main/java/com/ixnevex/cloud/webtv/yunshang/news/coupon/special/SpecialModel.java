package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShopTag;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Loads the tag list, filtered by the stored coupon_sex value.
 */
public class SpecialModel implements SpecialContract.SpecialModel {

  private final SpecialContract.SpecialPresenter mPresenter;

  SpecialModel(SpecialContract.SpecialPresenter presenter) {
    this.mPresenter = presenter;
  }

  @Override public void getTagList() {
    OkHttpUtils.get()
        .url(Url.TAG_URL)
        .addParams("sex", AppContext.getApp().getConValue("coupon_sex").toString())
        .tag(ContextUtilts.getInstance().getmContext())
        .build()
        .execute(new GenericsCallback<JsonShopTag>(new JsonGenericsSerializator()) {
          // Errors from a cancelled call are dropped so no callback reaches a closed screen.
          @Override
          public void onError(Call call, Exception e, int id) {
            if (!call.isCanceled()) {
              mPresenter.error();
            }
          }

          // Unlike the list model, the response code is not checked here; the data is passed on as
          // it is.
          @Override
          public void onResponse(JsonShopTag jsonShopTag, int id) {
            mPresenter.success(jsonShopTag.getData());
          }
        });
  }
}
