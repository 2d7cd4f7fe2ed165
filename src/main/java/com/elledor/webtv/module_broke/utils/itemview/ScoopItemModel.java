/*
 * Sends follow and unfollow requests for one scoop and reports a boolean result, with the same
 * brokeId, back to the presenter. Both methods have the same shape: a GET request with the current
 * user name and the id, a transport error mapped to false, and a successful body parsed to read
 * its code. They differ only in the endpoint and in the presenter callback they call.
 */
package com.elledor.webtv.module_broke.utils.itemview;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_broke.common.BrokeUrl;

/**
 * Model for item follow and unfollow requests; success means HTTP success and a response code of
 * 200.
 */
public class ScoopItemModel implements ScoopItemContract.ScoopItemModel {

  private ScoopItemPresenter presenter;

  public ScoopItemModel(ScoopItemPresenter presenter){
    this.presenter = presenter;
  }

  @Override
  public void unfollowScoop(String brokeId) {
    // Read from the CommonUtils singleton on every call, so the request carries whatever user name
    // is set at that moment.
    String userName = CommonUtils.getInstance().getUserName();
    EasyHttp.get(BrokeUrl.attentionUnsubscribeUrl)
      .params("userName", userName)
      .params("borkeId", brokeId)
      .execute(new SimpleCallBack<String>() {
        @Override
        public void onError(ApiException e) {
          presenter.onUnfollowResult(false, brokeId);
        }

        @Override
        public void onSuccess(String s) {
          final Gson gson = new Gson();
          // A new Gson parses the body into ApiResult only to read its code field.
          ApiResult apiResult = gson.fromJson(s, ApiResult.class);
          if(apiResult.getCode() == 200){
            presenter.onUnfollowResult(true, brokeId);
          } else{
            presenter.onUnfollowResult(false, brokeId);
          }
        }
      });
  }



  @Override
  public void followScoop(String brokeId) {
    String userName = CommonUtils.getInstance().getUserName();
    // Follow uses the attention add endpoint while unfollow uses the attention unsubscribe
    // endpoint.
    EasyHttp.get(BrokeUrl.attentionAddUrl)
      .params("userName", userName)
      .params("borkeId", brokeId)
      .execute(new SimpleCallBack<String>() {
        @Override
        public void onError(ApiException e) {
          presenter.onFollowResult(false, brokeId);
        }

        @Override
        public void onSuccess(String s) {
          final Gson gson = new Gson();
          ApiResult apiResult = gson.fromJson(s, ApiResult.class);
          if(apiResult.getCode() == 200){
            presenter.onFollowResult(true, brokeId);
          } else{
            presenter.onFollowResult(false, brokeId);
          }
        }
      });
  }
}
