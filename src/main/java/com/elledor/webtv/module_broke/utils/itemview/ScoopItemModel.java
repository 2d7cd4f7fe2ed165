package com.elledor.webtv.module_broke.utils.itemview;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_broke.common.BrokeUrl;

/**
 * Model for item collect and praise requests; success means HTTP success and a response code of
 * 200.
 */
public class ScoopItemModel implements ScoopItemContract.ScoopItemModel {

  private ScoopItemPresenter presenter;

  public ScoopItemModel(ScoopItemPresenter presenter){
    this.presenter = presenter;
  }

  @Override
  public void collectScoop(String brokeId) {
    String userName = CommonUtils.getInstance().getUserName();
    // The query key is spelled "borkeId" in both requests; changing the spelling changes the
    // parameter sent.
    EasyHttp.get(BrokeUrl.attentionUnsubscribeUrl)
      .params("userName", userName)
      .params("borkeId", brokeId)
      .execute(new SimpleCallBack<String>() {
        @Override
        public void onError(ApiException e) {
          presenter.onCollectResult(false, brokeId);
        }

        @Override
        public void onSuccess(String s) {
          final Gson gson = new Gson();
          // The body is parsed here rather than by the callback so its code field can be checked;
          // a non-200 code counts as failure even though the request itself succeeded.
          ApiResult apiResult = gson.fromJson(s, ApiResult.class);
          if(apiResult.getCode() == 200){
            presenter.onCollectResult(true, brokeId);
          } else{
            presenter.onCollectResult(false, brokeId);
          }
        }
      });
  }



  @Override
  public void praiseScoop(String brokeId) {
    String userName = CommonUtils.getInstance().getUserName();
    // Praise uses the attention add endpoint while collect uses the attention unsubscribe
    // endpoint.
    EasyHttp.get(BrokeUrl.attentionAddUrl)
      .params("userName", userName)
      .params("borkeId", brokeId)
      .execute(new SimpleCallBack<String>() {
        @Override
        public void onError(ApiException e) {
          presenter.onPraiseResult(false, brokeId);
        }

        @Override
        public void onSuccess(String s) {
          final Gson gson = new Gson();
          ApiResult apiResult = gson.fromJson(s, ApiResult.class);
          if(apiResult.getCode() == 200){
            presenter.onPraiseResult(true, brokeId);
          } else{
            presenter.onPraiseResult(false, brokeId);
          }
        }
      });
  }
}
