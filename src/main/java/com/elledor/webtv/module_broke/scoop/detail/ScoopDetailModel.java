/*
 * Handles the network side of the scoop detail screen: liking and unliking an item and loading its
 * detail. Each method reads the current user name, builds a GET request with the item id, and runs
 * it asynchronously. The results go back to the presenter that created this model. Like and unlike
 * read the raw response body and treat only a result code of 200 as success. Detail loading lets
 * the network layer parse the body into a ScoopListBean and sends any failure to the presenter's
 * handleResult as type 1.
 */
package com.elledor.webtv.module_broke.scoop.detail;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.module_broke.common.BrokeUrl;

public class ScoopDetailModel implements ScoopDetailContract.ScoopDetailModel {

  /**
   * Set once in the constructor, so every callback below reports to the presenter that built this
   * model.
   */
  private ScoopDetailPresenter presenter;

  public ScoopDetailModel(ScoopDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void unlike(String id) {
    String userName = CommonUtils.getInstance().getUserName();
    // The item id is sent under the parameter name borkeId, unlike the brokeId used by loadDetail.
    GetRequest getRequest = EasyHttp.get(BrokeUrl.attentionUnsubscribeUrl);
    getRequest.params("userName", userName);
    getRequest.params("borkeId", id);
    getRequest.execute(new SimpleCallBack<String>() {


      @Override
      public void onError(ApiException e) {
        presenter.onUnlikeError("");
      }

      @Override
      public void onSuccess(String s) {
        // The body comes in as a String and is parsed here into ApiResult, so a reply counts as
        // success only if the transport succeeds and the code is 200. Any other code, such as 500,
        // goes to the same error callback as a network failure.
        Gson gson = new Gson();
        ApiResult result = gson.fromJson(s, ApiResult.class);
        int code = result.getCode();
        if (code == 200) {
          presenter.onUnlikeSuccess();
        } else {
          presenter.onUnlikeError("");
        }
      }
    });
  }

  @Override
  public void like(String id) {
    String userName = CommonUtils.getInstance().getUserName();
    // Mirrors unlike: it differs only in the URL and in which presenter callbacks it triggers.
    GetRequest getRequest = EasyHttp.get(BrokeUrl.attentionAddUrl);
    getRequest.params("userName", userName);
    getRequest.params("borkeId", id);
    getRequest.execute(new SimpleCallBack<String>() {


      @Override
      public void onError(ApiException e) {
        presenter.onLikeError("");
      }

      @Override
      public void onSuccess(String s) {
        Gson gson = new Gson();
        ApiResult result = gson.fromJson(s, ApiResult.class);
        int code = result.getCode();
        if (code == 200) {
          presenter.onLikeSuccess();
        } else {
          presenter.onLikeError("");
        }
      }
    });
  }

  @Override
  public void loadDetail(String id) {
    String userName = CommonUtils.getInstance().getUserName();
    GetRequest getRequest = EasyHttp.get(BrokeUrl.brokeDetailUrl);
    // The site id is joined with an empty string to turn it into the String that params takes.
    getRequest.params("siteId", CommonUtils.getInstance().getSiteId()+"");
    getRequest.params("brokeId", id);
    getRequest.params("userName", userName);
    // The typed callback lets the network layer turn the response into a ScoopListBean before
    // onSuccess runs, so no Gson parsing is needed here.
    getRequest.execute(new SimpleCallBack<ScoopListBean>() {


      @Override
      public void onError(ApiException e) {
        presenter.handleResult(1,"");
      }

      @Override
      public void onSuccess(ScoopListBean scoopListBean) {
        presenter.onDetailLoaded(scoopListBean);
      }
    });
  }


}
